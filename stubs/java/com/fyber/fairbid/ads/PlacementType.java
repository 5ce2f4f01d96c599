package com.fyber.fairbid.ads;

/** Stand-in for the FairBid SDK: the ad formats, with their internal codes 0, 1 and 2. */
public enum PlacementType {
    BANNER, INTERSTITIAL, REWARDED;

    public int getInternalCode() {
        return ordinal();
    }
}
