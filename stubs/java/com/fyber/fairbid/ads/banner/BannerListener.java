package com.fyber.fairbid.ads.banner;

import com.fyber.fairbid.ads.ImpressionData;

/** Stand-in for the FairBid SDK: the events of banner ads. */
public interface BannerListener {
    void onLoad(String placement);

    void onError(String placement, BannerError error);

    void onShow(String placement, ImpressionData impressionData);

    void onClick(String placement);

    void onRequestStart(String placement);
}
