/*
 * Plays one session as the game would: launch, a banner request and placement, an interstitial, a
 * rewarded request and show, volume, consent, then quit. After each call it prints what reached
 * QtSide and what the ads and analytics tags logged. It asserts nothing and is meant for reading
 * the output.
 */
package org.qtproject.qt5.android.bindings;

import com.fyber.FairBid;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android launches MyQtActivity, then this plays the Qt game's part, the calls its
 * C++ side makes into MyFyber, and prints after each call what the game received and what the
 * ads SDK and analytics logged.
 * Run it with: mvn -q test -Dtest=QtGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class QtGameExample {
    @Test
    public void play() {
        Launch.app();
        step("started");

        MyFyber.requestFyberBanner();
        step("requestFyberBanner()");
        MyFyber.showFyberBannerAd(true, 0.0f, 420.0f, 320.0f, 50.0f);
        step("showFyberBannerAd(true, 0, 420, 320, 50)");
        // Prints the container's laid-out size and translation after the slot at (0, 420) was
        // applied.
        System.out.println("  banner container: " + MyFyber.bannerView.getWidth() + "x" + MyFyber.bannerView.getHeight()
                + " at (" + MyFyber.bannerView.getTranslationX() + ", " + MyFyber.bannerView.getTranslationY() + ")");

        MyFyber.showFyberInterstitial();
        step("showFyberInterstitial()");

        MyFyber.requestFyberRewarded();
        step("requestFyberRewarded()");
        MyFyber.showFyberRewarded();
        step("showFyberRewarded()");

        MyFyber.setFyberAdVolume(0.0f);
        step("setFyberAdVolume(0)");
        MyFyber.revokePersonalizedAdsPermission();
        step("revokePersonalizedAdsPermission()");

        MyFyber.aboutToQuit();
        step("aboutToQuit()");
        // After quitting, the reference is null, so this prints null.
        System.out.println("  banner container: " + MyFyber.bannerView);
    }

    private static void step(String call) {
        // Idles first so that the call's posted callbacks reach the game before anything is
        // printed.
        Launch.idle();
        System.out.println(call + " -> game received statuses " + QtSide.statuses + ", properties " + QtSide.properties
                + ", rewards " + QtSide.rewards);
        // Only the statuses and the logs are cleared, so the properties and rewards printed later
        // still include earlier steps.
        QtSide.statuses.clear();
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.equals(FairBid.TAG) || item.tag.equals(FirebaseAnalytics.TAG))
                System.out.println("  " + item.tag + ": " + item.msg);
        ShadowLog.clear();
    }
}
