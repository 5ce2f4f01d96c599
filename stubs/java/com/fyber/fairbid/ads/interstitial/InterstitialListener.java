package com.fyber.fairbid.ads.interstitial;

import com.fyber.fairbid.ads.FullscreenListener;

/** Stand-in for the FairBid SDK: the events of interstitial ads. */
public interface InterstitialListener extends FullscreenListener {
}
