// Stand-in for the ad SDK (not the real one): the members the app calls, serving no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
