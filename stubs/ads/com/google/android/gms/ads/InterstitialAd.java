// Stand-in for the ad SDK (not the real one): loadAd makes the ad loaded at once; show() unloads
// it and tells the listener that the ad was closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener = new AdListener();
    private boolean loaded;
    private int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        shown++;
        listener.onAdClosed();
    }

    /**
     * How many times the ad was shown, for the tests.
     */
    public int getShownCount() {
        return shown;
    }
}
