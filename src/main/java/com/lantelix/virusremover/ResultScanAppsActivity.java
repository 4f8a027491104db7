/*
 * Shows the file paths held by the VirusData singleton in a list, lets the user delete one file
 * per tap through a confirmation dialog, and manages a banner ad plus an occasional interstitial.
 * Each creation raises the shared ADS_COUNTER; from the second creation on an interstitial is
 * loaded, and leaving through the up button or back key shows it if ready, with closing it
 * resetting the counter and finishing. The list object is the one VirusData holds, so removals
 * here also change that shared list.
 */
package com.lantelix.virusremover;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.List;

public class ResultScanAppsActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private AdView mAdView;
    private RecyclerView virusRecyclerView;
    private ImageView malWareImg;
    /**
     * Index of the entry the user tapped, set just before the dialog opens and read by its Remove
     * button; -1 until a tap.
     */
    private int deletePosition = -1;
    private VirusAdapter virusAdapter;
    private List<String> virusList;
    /**
     * Receives taps from the adapter; a fresh dialog is built per tap, and its Remove button reads
     * deletePosition when pressed.
     */
    VirusClickListener listClickListener = new VirusClickListener() {
        @Override
        public void virusClick(int position) {
            deletePosition = position;
            createRemoveDialog().show();
        }
    };

    private final String TAG = ResultScanAppsActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_app_result);

        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // exception is swallowed and the up arrow is simply skipped.
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }

        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.bannerID));

        LinearLayout adContainer = findViewById(R.id.adViewContainer2);
        adContainer.addView(mAdView);

        mAdView.loadAd(new AdRequest.Builder().build());
        // The counter is static and survives across openings: the first opening leaves it at 1
        // with no interstitial, the second brings it to 2 and starts loading one.
        VirusData.ADS_COUNTER++;
        if (VirusData.ADS_COUNTER >= 2) {
            loadInterstitialAd();
        }

        malWareImg = findViewById(R.id.malWareImg);
        virusRecyclerView = findViewById(R.id.virusRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        virusRecyclerView.setLayoutManager(linearLayoutManager);

        // Same list instance VirusData stores, not a copy, since the getter returns its field.
        virusList = VirusData.getInstance().getVirusInstallApksList();
        // An empty result shows the image instead of the list; no adapter is set then.
        if (virusList.size() > 0) {
            malWareImg.setVisibility(View.GONE);
            virusAdapter = new VirusAdapter(virusList, listClickListener);
            virusRecyclerView.setAdapter(virusAdapter);
        } else {
            malWareImg.setVisibility(View.VISIBLE);
            virusRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialID));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reset so that two more openings pass before the next interstitial loads;
                // finishing here is what closes the screen after the ad.
                VirusData.ADS_COUNTER = 0;
                finish();
                super.onAdClosed();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            finishActivity();
        }
        return false;
    }


    /**
     * Shows the interstitial only when one was requested and has finished loading, otherwise
     * finishes at once. When it is shown, finish happens later in onAdClosed.
     */
    protected void finishActivity() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private AlertDialog createRemoveDialog() {
        return new AlertDialog.Builder(this)
                .setTitle("Remove Option!")
                .setMessage("Remove MalWare Virus Threat..")
                .setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deletePosition comes from the tapped row; the path is taken from the
                        // list at that index.
                        File deleteApkFile = new File(virusList.get(deletePosition));
                        // If the file no longer exists or can't be deleted, the list entry stays
                        // and nothing changes.
                        if (deleteApkFile.exists() && deleteApkFile.delete()) {
                            virusList.remove(deletePosition);
                            virusAdapter.notifyDataSetChanged();
                            // Once the last entry is removed, swap the list for the empty-state
                            // image as onCreate does.
                            if (virusList.size() <= 0) {
                                malWareImg.setVisibility(View.VISIBLE);
                                virusRecyclerView.setVisibility(View.GONE);
                            }
                        }
                        dialog.dismiss();
                    }

                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    @Override
    public void onPause() {
        // onCreate always sets mAdView; pause, resume and destroy keep the banner in step with the
        // activity lifecycle.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
