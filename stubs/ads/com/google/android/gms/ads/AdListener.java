// Stand-in for the ad SDK (not the real one): what an interstitial tells its listener.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
