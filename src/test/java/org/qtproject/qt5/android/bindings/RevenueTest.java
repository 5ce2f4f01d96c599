/*
 * Each shown ad should log one Firebase ad_impression event that names its format and the
 * platform. No event should be logged when MyAnalytics has no instance.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RevenueTest {
    @Before
    public void start() {
        Launch.app();
        // Clears the launch's logs; the interstitial filled at start is the one shown first below.
        ShadowLog.clear();
    }

    private static List<String> events() {
        return ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void eachShownAdLogsAnImpressionOfItsFormat() {
        MyFyber.showFyberInterstitial();
        Launch.idle();
        MyFyber.requestFyberRewarded();
        Launch.idle();
        MyFyber.showFyberRewarded();
        Launch.idle();
        MyFyber.requestFyberBanner();
        Launch.idle();

        List<String> events = events();
        // A banner's impression comes with its load, so the three shows give three events in the
        // order interstitial, rewarded, banner.
        assertEquals(3, events.size());
        String[] formats = {"INTERSTITIAL", "REWARDED", "BANNER"};
        for (int i = 0; i < 3; i++) {
            assertTrue(events.get(i), events.get(i).startsWith("ad_impression "));
            assertTrue(events.get(i), events.get(i).contains("ad_platform=Fyber_FairBid"));
            assertTrue(events.get(i), events.get(i).contains("ad_format=" + formats[i]));
        }
    }

    @Test
    public void impressionsAreDroppedWhenAnalyticsIsNotSetUp() {
        // Only the instance is cleared and mFirebaseAnalytics still holds its object, so logging
        // depends on m_instance. The next launch creates the instance again, since initAnalytics
        // does so when it is null.
        MyAnalytics.m_instance = null;
        MyFyber.requestFyberRewarded();
        Launch.idle();
        MyFyber.showFyberRewarded();
        Launch.idle();

        assertEquals(1, QtSide.rewards);
        assertTrue(Logs.has("MyApp", "onShow -> Fyber Rewarded"));
        assertTrue(events().isEmpty());
    }
}
