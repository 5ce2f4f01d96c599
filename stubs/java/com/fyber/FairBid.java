package com.fyber;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fyber.fairbid.ads.mediation.MediatedNetwork;
import com.fyber.fairbid.ads.mediation.MediationStartedListener;

/**
 * Stand-in for the FairBid SDK, which is not served here: a plain ad service that lets the
 * game's code run. It mediates one network, serves ads only while the device is online and
 * reports every event on the main looper.
 */
public final class FairBid {
    public static final String TAG = "FairBid";
    private static final MediatedNetwork NETWORK = new MediatedNetwork("Fyber", "stand-in");
    private static Context context;

    private final String appId;
    private MediationStartedListener mediationStartedListener;

    private FairBid(String appId) {
        this.appId = appId;
    }

    public static FairBid configureForAppId(String appId) {
        return new FairBid(appId);
    }

    /** The stand-in always logs. */
    public FairBid enableLogs() {
        // This stub changes nothing here, unlike the FairBid SDK, where this call turns on the
        // SDK's logging.
        return this;
    }

    /** The stand-in never requests an ad on its own. */
    public FairBid disableAutoRequesting() {
        return this;
    }

    public FairBid withMediationStartedListener(MediationStartedListener listener) {
        mediationStartedListener = listener;
        return this;
    }

    public void start(Activity activity) {
        context = activity.getApplicationContext();
        Log.d(TAG, "started for app " + appId);
        if (mediationStartedListener != null)
            post(() -> mediationStartedListener.onNetworkStarted(NETWORK));
    }

    /** The network that fills every ad. */
    public static MediatedNetwork network() {
        return NETWORK;
    }

    /** Ads are filled only after start and while the device has a network connection. */
    public static boolean isOnline() {
        if (context == null)
            return false;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Every callback of the SDK reaches the app through the main looper. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static final class Settings {
        private Settings() {}

        /**
         * This stub only logs; the FairBid SDK mutes the sound of its ads.
         */
        public static void setMuted(boolean muted) {
            Log.d(TAG, "ads muted: " + muted);
        }
    }
}
