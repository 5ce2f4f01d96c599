package com.fyber.fairbid.ads.banner;

import android.view.ViewGroup;

/** Stand-in for the FairBid SDK: where a banner is shown. */
public final class BannerOptions {
    private ViewGroup container;

    public BannerOptions placeInContainer(ViewGroup viewGroup) {
        container = viewGroup;
        return this;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
