// Stand-in for the Google Mobile Ads SDK, which no registry here serves: called members only, no network.
// loadAd makes it loaded; show() tells the listener onAdClosed() at once, as if a blank ad had been shown and closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // Set at once here without any request; in the SDK, loading is asynchronous and can fail.
        loaded = true;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
