/*
 * Requests a banner before any activity exists, then launches. It checks that analytics and the
 * ads SDK start, that muting and consent are set, and that the early banner request is carried out
 * once the SDK has started.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchStartsTheSdkAndReplaysABannerRequestedBefore() {
        // This request comes before the launch, so it can only be carried out after the ads SDK
        // starts.
        MyFyber.requestFyberBanner();
        MyQtActivity activity = Launch.app();

        assertSame(activity, MyQtActivity.m_instance);
        assertNotNull(MyAnalytics.mFirebaseAnalytics);
        assertTrue(Logs.has("FairBid", "started for app YOUR_FAIRBID_APP_ID"));
        assertTrue(Logs.has("MyApp", "onNetworkStarted (Fyber,stand-in)"));
        assertTrue(Logs.has("FairBid", "ads muted: false"));
        assertTrue(Logs.has("FairBid", "GDPR consent: true"));
        assertTrue(Logs.has("FairBid", "LGPD consent: true"));
        assertTrue(MyFyber.wasFyberInterstitialReceived);
        // interstitial requested, then filled; banner built, then loaded
        assertEquals(Arrays.asList(2, 1, 2, 1), QtSide.statuses);
        assertTrue(MyFyber.wasFyberBannerReceived);
        assertSame(activity.getWindow().getDecorView(), MyFyber.bannerView.getParent());
    }
}
