package com.fyber.fairbid.ads;

/** Stand-in for the FairBid SDK: the events that interstitial and rewarded ads share. */
public interface FullscreenListener {
    void onShow(String placement, ImpressionData impressionData);

    void onClick(String placement);

    void onHide(String placement);

    void onShowFailure(String placement, ImpressionData impressionData);

    void onAvailable(String placement);

    void onUnavailable(String placement);

    void onRequestStart(String placement);
}
