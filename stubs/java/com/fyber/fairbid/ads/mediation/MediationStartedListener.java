package com.fyber.fairbid.ads.mediation;

/** Stand-in for the FairBid SDK: told of each mediated network as it starts. */
public interface MediationStartedListener {
    void onNetworkStarted(MediatedNetwork mediatedNetwork);

    void onNetworkFailedToStart(MediatedNetwork mediatedNetwork, String errorMessage);
}
