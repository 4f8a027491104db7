/*
 * Row holder that looks up the row's text view once, so binding can set text without searching the
 * layout again.
 */
package com.lantelix.virusremover;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VirusViewHolder extends RecyclerView.ViewHolder {
    TextView virusTxtView;
    public VirusViewHolder(@NonNull View itemView) {
        super(itemView);
        virusTxtView = itemView.findViewById(R.id.virusTxtView);
    }
}
