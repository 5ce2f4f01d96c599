package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

/** Stand-in for the FairBid SDK's interstitial ads. */
public final class Interstitial {
    private static final FullscreenAd ads = new FullscreenAd(PlacementType.INTERSTITIAL);

    private Interstitial() {}

    public static void setInterstitialListener(InterstitialListener listener) {
        ads.listener = listener;
    }

    public static void request(String placement) {
        ads.request(placement);
    }

    public static boolean isAvailable(String placement) {
        return ads.isAvailable(placement);
    }

    public static void show(String placement, Activity activity) {
        // This stub ignores the activity; the FairBid SDK shows the ad over it.
        ads.show(placement);
    }
}
