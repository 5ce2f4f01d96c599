package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' AdSize, which is not served here: an anchored adaptive banner
 * spans the width it is asked for, in dp.
 */
public final class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }

    /**
     * No banner height is kept, so landscape matches portrait, unlike Google Mobile Ads, whose
     * height depends on orientation.
     */
    public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }
}
