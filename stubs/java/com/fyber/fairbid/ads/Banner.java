package com.fyber.fairbid.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the FairBid SDK's banner ads. The creative is a plain solid-coloured view that
 * fills the container it is placed in.
 */
public final class Banner {
    private static BannerListener listener;
    private static final Map<String, View> creatives = new HashMap<>();

    private Banner() {}

    public static void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    /** Loads the placement into the container, or moves an already loaded one into it. */
    public static void show(String placement, BannerOptions options, Activity activity) {
        ViewGroup container = options.getContainer();
        View creative = creatives.get(placement);
        if (creative != null) {
            if (creative.getParent() != container) {
                if (creative.getParent() != null)
                    ((ViewGroup) creative.getParent()).removeView(creative);
                container.addView(creative);
            }
            return;
        }

        FairBid.post(() -> listener.onRequestStart(placement));
        if (!FairBid.isOnline()) {
            FairBid.post(() -> listener.onError(placement, new BannerError("no fill: the device is offline")));
            return;
        }
        // The creative here is a plain coloured view added at once, with onLoad and onShow posted
        // together; the FairBid SDK loads a real ad over the network.
        creative = new View(activity);
        creative.setBackgroundColor(Color.rgb(255, 193, 7));
        creatives.put(placement, creative);
        container.addView(creative, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImpressionData data = new ImpressionData(PlacementType.BANNER, placement);
        FairBid.post(() -> listener.onLoad(placement));
        FairBid.post(() -> listener.onShow(placement, data));
    }

    public static void destroy(String placement) {
        View creative = creatives.remove(placement);
        if (creative != null && creative.getParent() != null)
            ((ViewGroup) creative.getParent()).removeView(creative);
    }
}
