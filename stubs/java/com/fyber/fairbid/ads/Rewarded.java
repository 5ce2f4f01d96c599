package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

/** Stand-in for the FairBid SDK's rewarded ads: every rewarded ad shown is watched to the end. */
public final class Rewarded {
    private static final FullscreenAd ads = new FullscreenAd(PlacementType.REWARDED);

    private Rewarded() {}

    public static void setRewardedListener(RewardedListener listener) {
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
