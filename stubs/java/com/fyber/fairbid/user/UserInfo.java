package com.fyber.fairbid.user;

import android.content.Context;
import android.util.Log;

import com.fyber.FairBid;

/** Stand-in for the FairBid SDK's user settings: it logs the consent it is given. */
public final class UserInfo {
    private UserInfo() {}

    /**
     * The consent is only logged and not kept, unlike the FairBid SDK.
     */
    public static void setGdprConsent(boolean consent, Context context) {
        Log.d(FairBid.TAG, "GDPR consent: " + consent);
    }

    public static void setLgpdConsent(boolean consent, Context context) {
        Log.d(FairBid.TAG, "LGPD consent: " + consent);
    }
}
