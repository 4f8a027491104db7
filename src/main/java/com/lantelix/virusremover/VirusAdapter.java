/*
 * Binds each path in a list to a row and reports row taps by position to a VirusClickListener. The
 * list is held by reference, so changes made by its owner appear after the owner calls a notify
 * method.
 */
package com.lantelix.virusremover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class VirusAdapter extends RecyclerView.Adapter<VirusViewHolder> {

    private List<String> virusList;
    private VirusClickListener listClickListener;

    public VirusAdapter(List<String> virusStringList, VirusClickListener listClickListener) {
        this.virusList = virusStringList;
        this.listClickListener = listClickListener;
    }

    @NonNull
    @Override
    public VirusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listadapter, parent, false);
        return new VirusViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VirusViewHolder virusViewHolder, final int position) {
        // Row text is the path with a fixed prefix.
        virusViewHolder.virusTxtView.setText("Error . " + virusList.get(position));

        // Position is stored in the tag at bind time and read back on click; a data-set change
        // rebinds rows, refreshing the tags.
        virusViewHolder.itemView.setTag(position);
        virusViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listClickListener.virusClick((int) view.getTag());
            }
        });
    }


    @Override
    public int getItemCount() {
        return virusList.size();
    }
}
