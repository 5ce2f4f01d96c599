/*
 * Shows the interstitial filled at launch. The game loses focus until the ad hides, and then the
 * next ad is requested and filled.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Test
    public void readyAdIsShownAndTheNextRequestedOnHide() {
        Launch.app();
        QtSide.reset();

        MyFyber.showFyberInterstitial();
        // Focus is given up at once, before the looper runs the SDK's posted show.
        assertEquals(false, QtSide.properties.get("appHasFocus"));

        Launch.idle();
        assertTrue(Logs.has("MyApp", "onShow -> Fyber  Interstitial"));
        assertEquals(true, QtSide.properties.get("appHasFocus"));
        // the next one is requested, then filled
        assertEquals(Arrays.asList(2, 2), QtSide.statuses);
        assertTrue(MyFyber.wasFyberInterstitialReceived);
    }
}
