package com.fyber.fairbid.ads;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the FairBid SDK: the request and show cycle of a full-screen format. A placement
 * is available from its fill until it is shown.
 */
final class FullscreenAd {
    private final PlacementType placementType;
    private final Set<String> available = new HashSet<>();
    FullscreenListener listener;

    FullscreenAd(PlacementType placementType) {
        this.placementType = placementType;
    }

    void request(String placement) {
        FairBid.post(() -> listener.onRequestStart(placement));
        FairBid.post(() -> {
            if (FairBid.isOnline()) {
                available.add(placement);
                listener.onAvailable(placement);
            }
            else {
                available.remove(placement);
                listener.onUnavailable(placement);
            }
        });
    }

    boolean isAvailable(String placement) {
        return available.contains(placement);
    }

    void show(String placement) {
        ImpressionData data = new ImpressionData(placementType, placement);
        if (!available.remove(placement)) {
            FairBid.post(() -> listener.onShowFailure(placement, data));
            return;
        }
        FairBid.post(() -> listener.onShow(placement, data));
        // This stub always reports a completed view with true; the FairBid SDK reports false when
        // the user did not earn the reward.
        if (listener instanceof RewardedListener)
            FairBid.post(() -> ((RewardedListener) listener).onCompletion(placement, true));
        FairBid.post(() -> listener.onHide(placement));
    }
}
