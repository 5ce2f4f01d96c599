/*
 * An interstitial that gets no fill is requested again after growing delays, and retries stop
 * after the third. Showing with nothing ready leaves the game's focus alone.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialNoFillTest {
    @Test
    public void noFillIsRetriedAfterOneTwoAndThreeMinutesThenNoMore() {
        // Going offline before the launch makes the interstitial request at start fail, which is
        // reported as status 2 twice.
        Launch.goOffline();
        Launch.app();
        assertEquals(1, Logs.count("MyApp", "onUnavailable -> Fyber  Interstitial"));
        assertEquals(Arrays.asList(2, 2), QtSide.statuses);

        // none ready: nothing is shown and the game keeps its focus
        MyFyber.showFyberInterstitial();
        Launch.idle();
        assertTrue(Logs.has("MyApp", "Interstitial ad was not ready to be shown. -> Fyber Interstitial"));
        assertFalse(QtSide.properties.containsKey("appHasFocus"));

        // The waits add up: retries come 1 minute, then 2 more, then 3 more after the first
        // failure, so at 1, 3 and 6 minutes. Ten further minutes bring no retry.
        Launch.idleFor(Duration.ofMinutes(1));
        assertEquals(2, Logs.count("MyApp", "onUnavailable -> Fyber  Interstitial"));
        Launch.idleFor(Duration.ofMinutes(2));
        assertEquals(3, Logs.count("MyApp", "onUnavailable -> Fyber  Interstitial"));
        Launch.idleFor(Duration.ofMinutes(3));
        assertEquals(4, Logs.count("MyApp", "onUnavailable -> Fyber  Interstitial"));
        Launch.idleFor(Duration.ofMinutes(10));
        assertEquals(4, Logs.count("MyApp", "onUnavailable -> Fyber  Interstitial"));
    }
}
