package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.ads.FullscreenListener;

/** Stand-in for the FairBid SDK: the events of rewarded ads. */
public interface RewardedListener extends FullscreenListener {
    void onCompletion(String placement, boolean userRewarded);
}
