package com.fyber.fairbid.ads;

import com.fyber.FairBid;

/**
 * Stand-in for the FairBid SDK: what is known of one impression. The stand-in's network has no
 * paying demand, so every impression pays 0.
 */
public final class ImpressionData {
    private final PlacementType placementType;
    private final String placement;

    ImpressionData(PlacementType placementType, String placement) {
        this.placementType = placementType;
        this.placement = placement;
    }

    public PlacementType getPlacementType() {
        return placementType;
    }

    public String getDemandSource() {
        return FairBid.network().getName();
    }

    public String getRenderingSdk() {
        return FairBid.network().getName();
    }

    public String getNetworkInstanceId() {
        return placement;
    }

    public double getNetPayout() {
        // This stub always returns 0; the FairBid SDK reports the impression's estimated net
        // payout.
        return 0.0;
    }

    public String getCurrency() {
        return "USD";
    }

    public String getJsonString() {
        return String.format("{\"placement_type\":\"%s\",\"demand_source\":\"%s\",\"rendering_sdk\":\"%s\",\"network_instance_id\":\"%s\",\"net_payout\":%s,\"currency\":\"%s\"}",
                placementType, getDemandSource(), getRenderingSdk(), placement, getNetPayout(), getCurrency());
    }

    @Override
    public String toString() {
        return getJsonString();
    }
}
