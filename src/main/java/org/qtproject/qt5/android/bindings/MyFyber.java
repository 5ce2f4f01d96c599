/*
 * Wraps the FairBid mediation SDK for a Qt Android activity, driving interstitial, rewarded and
 * banner ads and reporting their state back to Qt. initAds starts the SDK once on the UI thread,
 * then creates the interstitial flow and, if one was asked for early, the banner. Each ad type
 * follows the same path: a listener is registered, a request is made, and callbacks flip a static
 * "received" flag before calling MyQtActivity.updateQtAdStatus. The banner lives in a FrameLayout
 * added to the window's root view. showFyberBannerAd stores the rectangle Qt asks for, and
 * positionFyberBannerAd sizes, scales and moves the container to fit it. All state is static and
 * shared, and nearly every SDK or view call is posted through runOnUiThread.
 */
package org.qtproject.qt5.android.bindings;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.mediation.MediatedNetwork;
import com.fyber.fairbid.ads.mediation.MediationStartedListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.user.UserInfo;
import com.google.android.gms.ads.AdSize;

/**
 * Every field and most methods are static; the one instance exists so the SDK start-up in the
 * constructor runs once and so listeners can reach adRevenuePaid through m_instance.
 */
public class MyFyber {
    /**
     * Set by initAds and read by the ad listeners to log revenue, so initAds must run before any
     * ad can be shown.
     */
    public static MyFyber m_instance = null;

    private static InterstitialListener fyberInterstitialListener;
    private static RewardedListener fyberRewardedAdListener;
    /**
     * Limits interstitial retries after onUnavailable; with 3, at most three timed reloads follow
     * one another before retrying stops until an ad arrives.
     */
    private static int allowedRetries = 3;
    /**
     * Counts consecutive interstitial failures. It is reset to 0 in onAvailable and sets the retry
     * delay.
     */
    private static int mInterstitialAdRetries;
    private static int mBannerViewRetries;
    private static int mRewardedAdRetries;

    /**
     * Ad volume in the range the caller passes; any value below 0.01 makes the SDK muted, so 0.005
     * mutes and 0.5 does not.
     */
    public static float myVolume = 0.5f;

    // Ad properties
    public static Display display;
    /**
     * Filled by setUpMetrics. Positioning and logging read it directly, so setUpMetrics must have
     * run first; the constructor calls it before anything else.
     */
    public static DisplayMetrics outMetrics;
    /**
     * Banner container size in pixels, derived from the screen by setUpMetrics; the 320 by 50
     * defaults hold only until then.
     */
    public static int finalAdWidth = 320;
    public static int finalAdHeight = 50;
    /**
     * Last visibility requested by Qt; positionFyberBannerAd shows the banner only when this is
     * true.
     */
    private static boolean doShowBannerAd = false;
    /**
     * Requested banner rectangle in pixels. The defaults of -320, -50 with a 320 by 50 size place
     * it entirely off the top-left edge until Qt sends a real one.
     */
    private static float bannerX = -320.0f;
    private static float bannerY = -50.0f;
    private static float bannerWidth = 320.0f;
    private static float bannerHeight = 50.0f;

    // AdMob fix
    public static boolean adMobBannerReceived = false;
    /**
     * True when the long-to-short screen ratio exceeds 16:9. It adds a small extra scale to AdMob
     * banners in portrait.
     */
    public static boolean isDeviceWithRoundedCorners = false;
    /**
     * Orientation recorded when the SDK starts a banner request; it is logged with the scaling
     * decisions.
     */
    public static boolean portraitBannerRequested = false;

    /**
     * Container the SDK renders the banner into. It is null before createAdBanner and after
     * aboutToQuit, and every banner method checks for that.
     */
    public static FrameLayout bannerView;
    /**
     * Window root view that bannerView is added to; it is set in createAdBanner only when the
     * decor root is a ViewGroup.
     */
    private static ViewGroup viewGroup;
    /**
     * False until the first banner load adds bannerView to the root. Later loads take the
     * hide-then-restore path in onLoad instead.
     */
    private static boolean wasAdBannerAddedToLayout = false;

    /**
     * Widths in pixels of the AdMob anchored adaptive banner for landscape and portrait. Each is
     * only updated on a positioning pass in that orientation, so each stays 0 until such a pass.
     */
    public static int l_adMob_AdBanner_Width;
    public static int p_adMob_AdBanner_Width;
    /**
     * Orientation when the AdMob network finished starting; it picks which branch of the AdMob
     * scale rules applies.
     */
    public static boolean isPortraitWhenAdsInit = false;

    /**
     * Lazy singleton start. The constructor only posts its work, so wasFyberInitialized turns true
     * later on the UI thread, not when this returns.
     */
    public static void initAds(){
        if (m_instance == null)
            m_instance = new MyFyber();
    }

    public MyFyber() {
        // Everything runs on the UI thread because it touches the window manager and starts the
        // SDK with the activity.
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {
                // Metrics come first so outMetrics is filled before any callback or banner code
                // reads it.
                setUpMetrics();
                setConsent(true);

                MediationStartedListener fyberMediationStartedListener = new MediationStartedListener() {
                    @Override
                    public void onNetworkStarted(MediatedNetwork mediatedNetwork) {
                        Log.d("MyApp", String.format("onNetworkStarted (%s,%s)", mediatedNetwork.getName(), mediatedNetwork.getVersion()));
                        // Only the AdMob network start records the orientation, because only AdMob
                        // banners use it for scaling.
                        if (mediatedNetwork.getName().equals("AdMob"))
                            isPortraitWhenAdsInit = isPortrait();
                    }

                    @Override
                    public void onNetworkFailedToStart(MediatedNetwork mediatedNetwork, String errorMessage) {
                        Log.d("MyApp", String.format("onNetworkFailedToStart (%s,%s,%s)", mediatedNetwork.getName(), mediatedNetwork.getVersion(), errorMessage));
                    }
                };

                // Mute is applied before start so the first ads already honour the current volume.
                FairBid.Settings.setMuted(myVolume < 0.01f);

                // Auto-requesting is turned off, so ads are fetched only by the explicit request
                // calls in loadInterstitial and loadRewarded.
                FairBid.configureForAppId("YOUR_FAIRBID_APP_ID")
                        // Enable console logs
                        .enableLogs()
                        .disableAutoRequesting()
                        // Set a MediationStartedListener Interface on the Configuration
                        .withMediationStartedListener(fyberMediationStartedListener)
                        // Call the start method with the Activity we are launched from.
                        .start(MyQtActivity.m_instance);

                // display Ads requested before Fyber init
                createInterstitial();
                // A banner asked for before the SDK was up is created here. requestFyberBanner
                // skips creation while wasFyberInitialized is false, so this check covers that
                // gap.
                if (MyQtActivity.wasBannerRequested)
                    createAdBanner();
                // Set last, after both ad flows are set up, so requestFyberBanner only creates a
                // banner directly once start-up is done.
                wasFyberInitialized = true;
            }
        });
    }

    public static void requestPersonalizedAdsPermission() {
        setConsent(true);
    }

    public static void revokePersonalizedAdsPermission() {
        setConsent(false);
    }

    /**
     * Sets GDPR and LGPD consent together to the same value on the UI thread. Any Throwable from
     * the SDK is caught and dropped, so the caller gets no error.
     */
    public static void setConsent(boolean allowConsent) {
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (allowConsent) {
                        UserInfo.setGdprConsent(true, MyQtActivity.m_instance);
                        UserInfo.setLgpdConsent(true, MyQtActivity.m_instance);
                    }
                    else {
                        UserInfo.setGdprConsent(false, MyQtActivity.m_instance);
                        UserInfo.setLgpdConsent(false, MyQtActivity.m_instance);
                    }
                }
                catch  (Throwable t) {
                }
            }
        });
    }

    /**
     * Becomes true at the end of the constructor's UI-thread work; requestFyberBanner checks it.
     */
    public static boolean wasFyberInitialized = false;
    /**
     * Rendering SDK name from the last banner onShow. Landscape sizing checks it for "Fyber"; it
     * is empty until the first impression.
     */
    public static String bannerRenderingSdk = "";

    /**
     * Derives the banner size from the short screen side. Example: a 1080 by 2340 phone gives
     * ratio 2340/1080 ≈ 2.17 > 1.78 (rounded corners), width max(320,1080) = 1080, height
     * 1080×5/32 = 168.75 → 168. A tablet uses 4/32, giving 135.
     */
    public static void setUpMetrics() {
        display = MyQtActivity.m_instance.getWindowManager().getDefaultDisplay();
        outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int smallestSize = Math.min(outMetrics.widthPixels, outMetrics.heightPixels);

        // Long side over short side, so the result is the same in either orientation.
        float screenAspectRatio = Math.max(outMetrics.widthPixels, outMetrics.heightPixels) * 1f / Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
        isDeviceWithRoundedCorners = screenAspectRatio > 16.0f/9.0f;

        finalAdWidth  = Math.max(320, smallestSize);
        float ratio = (MyQtActivity.isTablet()? 4.0f/32.0f : 5.0f/32.0f);
        // The 50 pixel floor only matters for narrow screens; at the 320 minimum width a phone
        // gives exactly 50.
        finalAdHeight = Math.max(50, (int)(finalAdWidth * ratio));
    }

    /**
     * Re-reads the metrics on each call, so it reflects a rotation that has happened since, and it
     * also refreshes finalAdWidth and finalAdHeight as a side effect.
     */
    public static boolean isPortrait() {
        setUpMetrics();
        return (outMetrics.heightPixels > outMetrics.widthPixels);
    }

    /**
     * Logs an ad_impression event to Firebase Analytics for every shown ad, but only when
     * MyAnalytics and its Firebase instance both exist.
     */
    public void adRevenuePaid(ImpressionData data) {
        Log.d("MyApp", "adRevenuePaid " + data.toString());
        if(MyAnalytics.m_instance!=null && MyAnalytics.mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString("ad_platform", "Fyber_FairBid");
            params.putString("ad_source", data.getDemandSource());
            // The placement type's internal code is used as an index, so codes 0, 1 and 2 give
            // BANNER, INTERSTITIAL and REWARDED.
            params.putString("ad_format", new String[]{"BANNER", "INTERSTITIAL", "REWARDED"}[data.getPlacementType().getInternalCode()]);
            params.putString("ad_unit_name", data.getNetworkInstanceId());
            params.putDouble("value", data.getNetPayout());
            params.putString("currency", data.getCurrency());

            MyAnalytics.mFirebaseAnalytics.logEvent("ad_impression", params);
        }
    }

    /**
     * Registers the interstitial listener and makes the first request. showFyberInterstitial calls
     * it again when no listener exists yet.
     */
    public static void createInterstitial() {
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {
                fyberInterstitialListener = new InterstitialListener() {
                    @Override
                    public void onAvailable(String placement) {
                        Log.d("MyApp", "onAvailable -> Fyber Interstitial");
                        // A fill ends the failure streak, so the next failure starts again at a
                        // one-minute delay.
                        mInterstitialAdRetries = 0;
                        wasFyberInterstitialReceived = true;
                        MyQtActivity.updateQtAdStatus(MyConstants.ADS_INTERSTITIAL);
                    }

                    @Override
                    public void onUnavailable(String placement) {
                        Log.d("MyApp", "onUnavailable -> Fyber  Interstitial");
                        wasFyberInterstitialReceived = false;
                        MyQtActivity.updateQtAdStatus(MyConstants.ADS_INTERSTITIAL);

                        // Backoff grows one minute per failure: the first retry waits 60 s, the
                        // second 120 s, the third 180 s. The fourth failure makes the count 4 > 3
                        // and returns without scheduling.
                        ++mInterstitialAdRetries;
                        if (mInterstitialAdRetries > allowedRetries)
                            return;
                        // Retry later
                        new CountDownTimer(60000 * mInterstitialAdRetries, 60000 * mInterstitialAdRetries - 5000) {
                            @Override
                            public void onTick(long millisUntilFinished) { /* Ignored */ }
                            @Override
                            public void onFinish() { loadInterstitial(); }
                        }.start();
                    }

                    @Override
                    public void onRequestStart(String placement) {
                        Log.d("MyApp", "onRequestStart -> Fyber  Interstitial");
                    }

                    @Override
                    public void onShowFailure(String placement, ImpressionData data) {
                        Log.d("MyApp", String.format("onShowFailure (%s) -> Fyber  Interstitial", data.getJsonString()));
                        // Focus goes back to the app because the show that cleared it in
                        // showFyberInterstitial did not happen.
                        MyQtActivity.setAppProperty_Bool("appHasFocus",true);

                        // request a new interstitial
                        loadInterstitial();
                    }

                    @Override
                    public void onShow(String placement, ImpressionData data) {
                        Log.d("MyApp", "onShow -> Fyber  Interstitial");
                        // Revenue is logged at show time from the impression data the SDK hands
                        // over.
                        m_instance.adRevenuePaid(data);
                    }

                    @Override
                    public void onClick(String placement) {
                        Log.d("MyApp", "onAdClicked -> Fyber  Interstitial");
                    }

                    @Override
                    public void onHide(String placement) {
                        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
                            public void run() {
                                Log.d("MyApp", "onHide -> Fyber  Interstitial");
                                // Restores focus once the ad closes and requests the next
                                // interstitial at once, so one is ready for the next show.
                                MyQtActivity.setAppProperty_Bool("appHasFocus", true);
                                loadInterstitial();
                            }
                        });
                    }

                };

                Interstitial.setInterstitialListener(fyberInterstitialListener);
                loadInterstitial();
            }
        });
    }

    /**
     * Clears the received flag before the request, so Qt sees "not ready" until onAvailable sets
     * it again.
     */
    public static void loadInterstitial(){
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {
                wasFyberInterstitialReceived = false;
                Interstitial.request("560239");
                MyQtActivity.updateQtAdStatus(MyConstants.ADS_INTERSTITIAL);
            }
        });
    }

    /**
     * True between onAvailable and the next request or onUnavailable; Qt reads it through
     * updateQtAdStatus.
     */
    public static boolean wasFyberInterstitialReceived = false;

    /**
     * Shows only if the SDK reports the placement available. When no listener exists yet, it
     * starts the SDK if needed and creates the interstitial flow instead, and that call shows
     * nothing.
     */
    public static void showFyberInterstitial() {
        if (fyberInterstitialListener != null)
            MyQtActivity.m_instance.runOnUiThread(new Runnable() {
                public void run() {
                    Log.d("MyApp", "showFyberInterstitialAd");
                    if (Interstitial.isAvailable("560239")) {
                        // Focus is cleared before showing; onHide or onShowFailure set it back to
                        // true.
                        MyQtActivity.setAppProperty_Bool("appHasFocus",false);
                        Interstitial.show("560239", MyQtActivity.m_instance);
                    }
                    else {
                        Log.d("MyApp", "Interstitial ad was not ready to be shown. -> Fyber Interstitial");
                    }
                }
            });
        else {
            if (m_instance == null)
                initAds();
            createInterstitial();
        }
    }

    /**
     * The first call builds the listener, which also requests; later calls only request again.
     */
    public static void requestFyberRewarded() {
        Log.d("MyApp", "requestFyberRewarded -> Fyber Rewarded");
        if (fyberRewardedAdListener == null) {
            createRewarded();
        }
        else {
            loadRewarded();
        }
    }

    /**
     * Same listener pattern as the interstitial, but failures are not retried here. A new rewarded
     * ad is only fetched when requestFyberRewarded is called again.
     */
    public static void createRewarded() {
        Log.d("MyApp", "createRewarded -> Fyber Rewarded");
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {

                fyberRewardedAdListener = new RewardedListener() {
                    @Override
                    public void onAvailable(String placement) {
                        Log.d("MyApp", "onAvailable -> Fyber Rewarded");
                        mRewardedAdRetries = 0;
                        wasFyberRewardedReceived = true;
                        MyQtActivity.updateQtAdStatus(MyConstants.ADS_REWARDED);
                    }

                    @Override
                    public void onUnavailable(String placement) {
                        Log.d("MyApp", "onUnavailable -> Fyber  Rewarded");
                        wasFyberRewardedReceived = false;
                        MyQtActivity.updateQtAdStatus(MyConstants.ADS_REWARDED);
                    }

                    @Override
                    public void onShowFailure(String placement, ImpressionData data) {
                        Log.d("MyApp", String.format("onShowFailure (%s) -> Fyber  Rewarded", data.toString()));
                        // A failed show counts as no ad, so Qt stops offering it until a new
                        // request fills.
                        wasFyberRewardedReceived = false;
                        MyQtActivity.updateQtAdStatus(MyConstants.ADS_REWARDED);
                    }

                    @Override
                    public void onShow(String placement, ImpressionData data) {
                        Log.d("MyApp", "onShow -> Fyber Rewarded");
                        m_instance.adRevenuePaid(data);
                    }

                    @Override
                    public void onClick(String placement) {
                        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
                            public void run() {
                                Log.d("MyApp", "onAdClicked -> Fyber Rewarded");
                                // A click takes focus away from the app; onHide gives it back.
                                MyQtActivity.setAppProperty_Bool("appHasFocus", false);
                            }
                        });
                    }

                    @Override
                    public void onHide(String placement) {
                        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
                            public void run() {
                                Log.d("MyApp", "onAdHidden -> Fyber Rewarded");
                                MyQtActivity.setAppProperty_Bool("appHasFocus", true);
                                // A shown rewarded ad is used up, so the flag drops and Qt is
                                // told. No new request is made here.
                                wasFyberRewardedReceived = false;
                                MyQtActivity.updateQtAdStatus(MyConstants.ADS_REWARDED);
                            }
                        });
                    }

                    @Override
                    public void onRequestStart(String placement) {
                        Log.d("MyApp", "onRequestStart -> Fyber Rewarded");
                    }

                    @Override
                    public void onCompletion(String placement, boolean userRewarded) {
                        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
                            public void run() {
                                Log.d("MyApp", String.format("onCompletion (%s) -> Fyber  Rewarded", userRewarded));
                                // The reward goes to Qt only when the SDK reports the user earned
                                // it; a skipped ad completes with false and grants nothing.
                                if (userRewarded)
                                    MyQtActivity.setAdRewardedCompleted();
                            }
                        });
                    }
                };

                Rewarded.setRewardedListener(fyberRewardedAdListener);
                loadRewarded();
            }
        });
    }

    /**
     * Requests the placement and marks it not received until onAvailable; the flag is cleared
     * after the request call, within the same UI-thread task.
     */
    public static void loadRewarded(){
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {
                Rewarded.request("");

                wasFyberRewardedReceived = false;
                MyQtActivity.updateQtAdStatus(MyConstants.ADS_REWARDED);
            }
        });
    }

    public static boolean wasFyberRewardedReceived = false;

    /**
     * Shows only when the SDK has a rewarded ad ready; otherwise it just logs, and Qt's flag is
     * left as it is.
     */
    public static void showFyberRewarded() {
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {

                Log.d("MyApp", "showFyberRewarded");
                if (Rewarded.isAvailable("")) {
                    MyQtActivity.setAppProperty_Bool("appHasFocus",false);
                    Rewarded.show("", MyQtActivity.m_instance);
                } else {
                    Log.d("MyApp", "Rewarded ad was not ready to be shown. -> Fyber Rewarded");
                }
            }
        });
    }


    /**
     * The volume is stored at once, but mute is only applied when the interstitial listener
     * exists, which means the SDK start-up has begun. Before that, the constructor applies the
     * stored value at start.
     */
    public static void setFyberAdVolume(final float volume) {
        myVolume = volume;
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (fyberInterstitialListener != null) {
                        FairBid.Settings.setMuted(myVolume < 0.01f);

                        Log.d("MyApp", "Fyber-> setAppVolume: " + myVolume);
                    }
                }
                catch  (Throwable t) {
                    Log.d("MyApp", "Fyber-> Failed to setFyberAdVolume " ,t);
                }
            }
        });
    }

    /**
     * Records the wish first so a call before start-up is honoured by the constructor. Once
     * started, a banner is created only if none exists.
     */
    public static void requestFyberBanner() {
        MyQtActivity.wasBannerRequested = true;
        if (bannerView == null && wasFyberInitialized) {
            createAdBanner();
        }
    }

    /**
     * Builds the banner container, starts the banner, attaches the listener and finds the root
     * view. The container is added to the root only on the first onLoad.
     */
    public static void createAdBanner() {
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {

                bannerView = new FrameLayout(MyQtActivity.m_instance);

                bannerView.setClipChildren(false);
                bannerView.setClipToPadding(false);
                bannerView.setPaddingRelative(0, 0, 0, 0);
                // Blocks focus to the ad's views, so the banner cannot take keyboard or D-pad
                // focus from the Qt surface.
                bannerView.setDescendantFocusability(FrameLayout.FOCUS_BLOCK_DESCENDANTS);

                // Portrait uses the computed size; landscape enlarges it, for example 1080 by 168
                // becomes 1188 by 210.
                if (isPortrait())
                    bannerView.setLayoutParams(new ViewGroup.LayoutParams(finalAdWidth, finalAdHeight));
                else
                    bannerView.setLayoutParams(new ViewGroup.LayoutParams((int) (1.1f * finalAdWidth), (int) (1.25f * finalAdHeight)));

                Banner.show(
                        "560238",
                        new BannerOptions().placeInContainer(bannerView),
                        MyQtActivity.m_instance
                );

                // The listener is attached after show; the same listener handles every later load
                // of this placement.
                Banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onLoad(String placement) {
                        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
                            public void run() {

                                // Height over width of the computed banner, for example 168/1080 ≈
                                // 0.156, passed to Qt so it can reserve the right space.
                                float onlineBanner_HtoW_Ratio = finalAdHeight * 1.0f / finalAdWidth;
                                MyQtActivity.setAppProperty_Float("onlineBanner_HtoW_Ratio", onlineBanner_HtoW_Ratio);
                                Log.d("MyApp", String.format("Screen Size { Width: %d, Height: %d, Density: %f} AdSize { finalAdWidth: %d, finalAdHeight: %d, Width: %d, Height: %d, H/W:%f}",
                                        outMetrics.widthPixels, outMetrics.heightPixels, outMetrics.density,
                                        finalAdWidth, finalAdHeight, finalAdWidth, finalAdHeight,onlineBanner_HtoW_Ratio));

                                Log.d("MyApp", "onAdLoaded -> Fyber Banner");
                                mBannerViewRetries = 0;
                                wasFyberBannerReceived = true;

                                // make sure notify the Activity
                                MyQtActivity.updateQtAdStatus(MyConstants.ADS_BANNER);
                                //---- make sure we disable/enable the Online Banner
                                if (wasAdBannerAddedToLayout) {
                                    // The current rectangle is captured because the first timer
                                    // calls showFyberBannerAd with off-screen values, which
                                    // overwrites the static fields. Without the copies, the second
                                    // timer would restore the off-screen rectangle.
                                    final boolean showAtLoad = doShowBannerAd;
                                    final float xAtLoad = bannerX;
                                    final float yAtLoad = bannerY;
                                    final float widthAtLoad = bannerWidth;
                                    final float heightAtLoad = bannerHeight;
                                    // After about 10 ms the banner is hidden and moved off-screen;
                                    // after about 105 ms the captured position and visibility are
                                    // applied again, so a newly loaded ad is laid out from
                                    // scratch.
                                    new CountDownTimer(10, 5) {
                                        @Override
                                        public void onTick(long millisUntilFinished) { /* Ignored */ }

                                        @Override
                                        public void onFinish() {
                                            // Fyber invalidate call
                                            showFyberBannerAd(false, -320.0f, -50.0f, 320.0f, 50.0f);
                                        }
                                    }.start();

                                    new CountDownTimer(105L, 95L) {
                                        @Override
                                        public void onTick(long millisUntilFinished) { /* Ignored */ }

                                        @Override
                                        public void onFinish() {
                                            // Fyber invalidate call
                                            showFyberBannerAd(showAtLoad, xAtLoad, yAtLoad, widthAtLoad, heightAtLoad);
                                        }
                                    }.start();
                                }
                                else {
                                    // The first load attaches the container to the root and
                                    // applies whatever rectangle Qt has sent so far, which is
                                    // off-screen if Qt has sent none.
                                    wasAdBannerAddedToLayout = true;

                                    if (viewGroup != null)
                                        viewGroup.addView(bannerView);

                                    showFyberBannerAd(doShowBannerAd, bannerX, bannerY, bannerWidth, bannerHeight);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String placement, BannerError e) {
                        // A failed load only clears the flag and tells Qt; the container stays in
                        // place.
                        wasFyberBannerReceived = false;
                        MyQtActivity.updateQtAdStatus(MyConstants.ADS_BANNER);
                        Log.d("MyApp", String.format("onAdDisplayFailed (%s) -> Fyber  Banner", e.getErrorMessage()));
                    }

                    @Override
                    public void onShow(String placement, ImpressionData data) {

                        bannerRenderingSdk = data.getRenderingSdk();
                        // The AdMob case gets its own scaling, so it is repositioned at once with
                        // the AdMob widths.
                        adMobBannerReceived = data.getRenderingSdk().equals("AdMob");
                        Log.d("MyApp", "onAdDisplayed -> Fyber Banner "+data.getRenderingSdk()+" adMobBannerReceived: "+adMobBannerReceived);
                        m_instance.adRevenuePaid(data);

                        if (adMobBannerReceived) {
                            positionFyberBannerAd();
                        }
                    }

                    @Override
                    public void onClick(String placement) {
                        Log.d("MyApp", "onAdClicked -> Fyber Banner");
                    }

                    @Override
                    public void onRequestStart(String placement) {
                        // The orientation at request time is kept for the logs in
                        // positionFyberBannerAd.
                        portraitBannerRequested = isPortrait();

                        Log.d("MyApp", "onRequestStart -> Fyber Banner , portraitBannerRequested: "+portraitBannerRequested);
                    }

                });

                // Get the rootView
                View rootView= MyQtActivity.m_instance.getWindow().getDecorView().getRootView();
                // The container is only attached and tracked when the decor root is a ViewGroup;
                // otherwise viewGroup stays null and onLoad never adds it.
                if(rootView instanceof ViewGroup) {
                    viewGroup = (ViewGroup) rootView;


                    // Listen for bannerView layout change
                    bannerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (bannerView != null)
                                    Log.d("MyApp", "-- Fyber -- BANNER SIZE ----- Height: " + finalAdHeight + " Width:" + finalAdWidth);

                                if (bannerView != null) {
                                    // Each layout pass repositions, so scale and translation use
                                    // the container's measured size once it exists rather than the
                                    // 0 it has before layout.
                                    positionFyberBannerAd();
                                }
                            }
                        }
                    );
                }
                // reset the banner status
                loadAdBanner();
            }
        });
    }

    /**
     * Makes no SDK request; it only resets the banner flag and informs Qt, and does nothing when
     * no container exists.
     */
    public static void loadAdBanner(){
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {

                if(bannerView == null)
                    return;

                wasFyberBannerReceived = false;
                MyQtActivity.updateQtAdStatus(MyConstants.ADS_BANNER);
            }
        });
    }

    /**
     * True from onLoad until an error or loadAdBanner; Qt reads it through updateQtAdStatus.
     */
    public static boolean wasFyberBannerReceived = false;

    /**
     * Stores Qt's requested rectangle and visibility, then repositions. With no container the call
     * only logs and the values are dropped.
     */
    public static void showFyberBannerAd(final boolean bDoShowBannerAd,final float bX,final float bY,final float bW,final float bH) {

        Log.d("MyApp", "Fyber - Positioning Ad( "+bX+","+bY+") - ("+bW+","+bH+")");

        if (bannerView != null) {
            doShowBannerAd = bDoShowBannerAd;
            bannerX = bX;
            bannerY = bY;
            bannerWidth = bW;
            bannerHeight = bH;

            // Removal and re-adding are posted as two UI-thread tasks that run in order, so the
            // container ends up as the root's last child and is drawn above the others.
            if (doShowBannerAd) {
                // remove first from layout and add again
                MyQtActivity.m_instance.runOnUiThread(new Runnable() {
                    public void run() {

                        if (bannerView != null) {

                            if (viewGroup != null)
                                if (viewGroup.indexOfChild(bannerView) >= 0)
                                    viewGroup.removeView(bannerView);
                        }
                    }
                });

                MyQtActivity.m_instance.runOnUiThread(new Runnable() {
                    public void run() {

                        if (bannerView != null) {

                            if (viewGroup != null)
                                if (viewGroup.indexOfChild(bannerView) < 0)
                                    viewGroup.addView(bannerView);
                            positionFyberBannerAd();
                        }
                    }
                });
            }
            else {
                positionFyberBannerAd();
            }
        }
    }

    /**
     * Sizes the container for the rendering SDK and orientation, re-places the banner in it, then
     * scales and moves it to fit the requested rectangle. Pivots at 0,0 make scaling grow from the
     * top-left corner, so translation alone sets the position.
     */
    private static void positionFyberBannerAd() {
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {

                if (bannerView != null) {
                    bannerView.setPivotX(0);
                    bannerView.setPivotY(0);
                }

                if (bannerView != null) {

                    if (doShowBannerAd) {

                        float b_scaleFactor = 1.0f;

                        Log.d("MyApp", "Fyber - portraitBannerRequested( "+portraitBannerRequested+") - adMobBannerReceived (" + adMobBannerReceived+")" +" - isPortraitWhenAdsInit ("+isPortraitWhenAdsInit+")");
                        if (adMobBannerReceived) {
                            // The screen width in density-independent pixels, the unit AdMob's
                            // adaptive size methods take.
                            int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
                            if (isPortrait())
                                p_adMob_AdBanner_Width = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(MyQtActivity.m_instance, adWidth).getWidthInPixels(MyQtActivity.m_instance);
                            else
                                l_adMob_AdBanner_Width = AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(MyQtActivity.m_instance, adWidth).getWidthInPixels(MyQtActivity.m_instance);

                            // Base factor for AdMob; the branches below replace or scale it by
                            // orientation at start-up and now.
                            b_scaleFactor = 1.0125f;
                            if (isPortraitWhenAdsInit) {
                                if (isPortrait()) {
                                    if (isDeviceWithRoundedCorners)
                                        b_scaleFactor = 1.075f;
                                } else {
                                    // Started in portrait, now landscape: the portrait AdMob width
                                    // over the requested width, never below 1. A 1080 px AdMob
                                    // width for an 800 px request gives 1.35; before any portrait
                                    // pass the width is 0 and the factor is 1.
                                    b_scaleFactor = Math.max(1.0f, p_adMob_AdBanner_Width / bannerWidth);
                                }
                            }
                            else {
                                if (isPortrait()) {
                                    if (isDeviceWithRoundedCorners)
                                        b_scaleFactor = 1.05f;
                                    // In portrait after a landscape start, the factor grows by the
                                    // width from the last landscape pass, times 1.05 on
                                    // rounded-corner screens. Otherwise the base is 1.0125.
                                    // Before any landscape pass that width is 0 and the base stays.
                                    if (l_adMob_AdBanner_Width > 0)
                                        b_scaleFactor *= l_adMob_AdBanner_Width / bannerWidth;
                                } else {
                                    // Started and still in landscape: the same rule with the
                                    // landscape AdMob width.
                                    b_scaleFactor = Math.max(1.0f, l_adMob_AdBanner_Width / bannerWidth);
                                }
                            }

                            Log.d("MyApp", "bannerView.getWidth():"+bannerView.getWidth()+" MyFyber.bannerWidth:"+ bannerWidth+" MyFyber.bannerHeight:"+ bannerHeight +" MyFyber.isPortraitWhenAdsInit:"+isPortraitWhenAdsInit+" p_adMob_AdBanner_Width:"+p_adMob_AdBanner_Width+" l_adMob_AdBanner_Width:"+l_adMob_AdBanner_Width);
                        }

                        if (adMobBannerReceived) {
                            if (isPortraitWhenAdsInit) {
                                bannerView.getLayoutParams().width =  (int) (bannerWidth * b_scaleFactor);
                                bannerView.getLayoutParams().height = (int) (bannerHeight * b_scaleFactor);
                            }
                            else {
                                if (isPortrait()) {
                                    bannerView.getLayoutParams().width =  (int) (bannerWidth * b_scaleFactor);
                                    bannerView.getLayoutParams().height = (int) (bannerHeight * b_scaleFactor);
                                }
                                else { // landscape - landscape
                                    // Landscape after a landscape start lets the width follow the
                                    // ad content and gives the height a fixed 25 % margin, for
                                    // example 120 becomes 150.
                                    bannerView.getLayoutParams().width =  ViewGroup.LayoutParams.WRAP_CONTENT;
                                    bannerView.getLayoutParams().height = (int) (bannerHeight * 1.25f);
                                }
                            }
                        }
                        else {
                            // In portrait, non-AdMob banners get exactly the requested size.
                            if (isPortrait()) {
                                bannerView.getLayoutParams().width =  (int) bannerWidth;
                                bannerView.getLayoutParams().height = (int) bannerHeight;
                            }
                            else {
                                // banners rendered by Fyber itself keep their size
                                boolean fyberRendered = bannerRenderingSdk.contains("Fyber");
                                // In landscape, other non-AdMob networks get 17.5 % extra width
                                // and 25 % extra height; an 800 by 120 request becomes 940 by 150.
                                bannerView.getLayoutParams().width =  (int) (bannerWidth * (fyberRendered ? 1.f : 1.175f));
                                bannerView.getLayoutParams().height = (int) (bannerHeight * (fyberRendered ? 1.f : 1.25f));
                            }
                        }

                        // The banner is placed in the container again after its size changes on
                        // this pass.
                        Banner.show(
                                "560238",
                                new BannerOptions().placeInContainer(bannerView),
                                MyQtActivity.m_instance
                        );

                        // Shrinks the container to fit inside the requested rectangle and never
                        // enlarges it. Example: a request of 800 by 120 with finalAdWidth 1080 and
                        // a measured 1080 by 168 container gives min(800/1080 ≈ 0.741, 120/168 ≈
                        // 0.714) = 0.714. Before the first layout the measured size is 0, float
                        // division gives infinity, and the factor clamps to 1.
                        float curScaleFactor = Math.min(1.0f, Math.min(Math.min(bannerWidth,finalAdWidth) / bannerView.getWidth(),bannerHeight / bannerView.getHeight()));

                        // Reports the drawn size against the request: in the example the width
                        // gives 1080×0.714/800 ≈ 0.96 and the height 0.714×168/120 = 1.0.
                        MyQtActivity.setAppProperty_Float("onlineBanner_W_Scale", bannerView.getWidth() * curScaleFactor / bannerWidth);
                        MyQtActivity.setAppProperty_Float("onlineBanner_H_Scale", curScaleFactor * bannerView.getHeight() / bannerHeight);

                        bannerView.setScaleX(curScaleFactor);
                        bannerView.setScaleY(curScaleFactor);
                        // Centers the scaled container in the requested rectangle; in the example
                        // X moves by (800 − 771.4)/2 ≈ 14 px and Y by 0. The max with 0 keeps an
                        // oversized container aligned to the top-left instead.
                        bannerView.setTranslationX(bannerX + Math.max(0, (bannerWidth - bannerView.getWidth() * curScaleFactor )/2));
                        bannerView.setTranslationY(bannerY + Math.max(0, (bannerHeight - bannerView.getHeight() * curScaleFactor )/2));

                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.invalidate();
                    }
                    else {
                        // Hiding keeps the container and its ad in place, so showing again only
                        // needs another pass here.
                        bannerView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Hides and detaches the container, destroys the banner placement and clears bannerView. Later
     * show or position calls then do nothing, and requestFyberBanner can build a new banner.
     */
    public static void aboutToQuit() {
        MyQtActivity.m_instance.runOnUiThread(new Runnable() {
            public void run() {

            if (bannerView != null) {
                bannerView.setVisibility(View.INVISIBLE);
                bannerView.invalidate();
                if (viewGroup !=null && viewGroup.indexOfChild(bannerView) >= 0) {
                    viewGroup.removeView(bannerView);
                    viewGroup.invalidate();
                }

                Banner.destroy("560238");
                bannerView = null;
                Log.d("MyApp", "MyFyber.bannerView.destroy() - DONE ");
            }
            }
        });
    }
    /**
     * The lifecycle hooks do no work, so calling them has no effect on ads.
     */
    public static void onResume() {}
    public static void onPause() {}
    public static void onStop() {}
}
