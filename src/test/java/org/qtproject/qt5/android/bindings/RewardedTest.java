/*
 * Follows one rewarded ad from a failed show through request, show and reward. A second request
 * then reuses the listener set up the first time.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RewardedTest {
    @Test
    public void requestedAdIsShownAndRewardsOnce() {
        Launch.app();
        QtSide.reset();

        // none ready: no reward, focus unchanged
        MyFyber.showFyberRewarded();
        Launch.idle();
        assertTrue(Logs.has("MyApp", "Rewarded ad was not ready to be shown. -> Fyber Rewarded"));
        assertFalse(QtSide.properties.containsKey("appHasFocus"));

        MyFyber.requestFyberRewarded();
        Launch.idle();
        // The request and the fill each report status 3.
        assertEquals(Arrays.asList(3, 3), QtSide.statuses);
        assertTrue(MyFyber.wasFyberRewardedReceived);

        MyFyber.showFyberRewarded();
        // Focus goes at once. The reward, the return of focus and a third status 3 arrive with the
        // posted callbacks.
        assertEquals(false, QtSide.properties.get("appHasFocus"));
        Launch.idle();
        assertEquals(1, QtSide.rewards);
        assertEquals(true, QtSide.properties.get("appHasFocus"));
        assertEquals(Arrays.asList(3, 3, 3), QtSide.statuses);
        // The shown ad no longer counts as received.
        assertFalse(MyFyber.wasFyberRewardedReceived);

        // a later request asks again through the same listener
        MyFyber.requestFyberRewarded();
        Launch.idle();
        // createRewarded is logged only on the first request.
        assertEquals(1, Logs.count("MyApp", "createRewarded -> Fyber Rewarded"));
        assertTrue(MyFyber.wasFyberRewardedReceived);
        assertEquals(1, QtSide.rewards);
    }
}
