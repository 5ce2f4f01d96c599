/*
 * Drives MyFyber's banner path as the game does. A request builds a container and loads a creative
 * into it, then showFyberBannerAd moves, sizes, scales or hides that container. Each test reads
 * the container view and what was sent to QtSide. The SDK's callbacks arrive as posted tasks, so
 * the main looper is run with Launch.idle before checking.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** The default screen is a 320x470 phone in portrait at density 1. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private MyQtActivity activity;

    @Before
    public void start() {
        // Launching makes its own start-up requests, and everything they sent is cleared below so
        // that the assertions see only this test's calls.
        activity = Launch.app();
        // Removes any banner container that an earlier test left in MyFyber's static fields.
        MyFyber.aboutToQuit();
        QtSide.reset();
        ShadowLog.clear();
    }

    /**
     * The property must have been stored as a Float: a Boolean fails with ClassCastException, and
     * a missing one fails with NullPointerException on unboxing.
     */
    private static void assertClose(float expected, Object actual) {
        assertEquals(expected, (Float) actual, 0.001f);
    }

    @Test
    public void loadedBannerIsPlacedInItsSlotAndHidden() {
        MyFyber.requestFyberBanner();
        Launch.idle();
        // On the default phone the loaded banner reports 50 / 320 = 0.15625 as its height-to-width
        // ratio, and loading sends status 1 twice.
        assertClose(50f / 320f, QtSide.properties.get("onlineBanner_HtoW_Ratio"));
        assertEquals(Arrays.asList(1, 1), QtSide.statuses);

        // The slot at (10, 400) of 320 x 50 matches the container exactly, so the scale stays 1
        // and the position becomes a translation inside the decor view.
        MyFyber.showFyberBannerAd(true, 10, 400, 320, 50);
        Launch.idle();
        FrameLayout banner = MyFyber.bannerView;
        assertSame(activity.getWindow().getDecorView(), banner.getParent());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(320, banner.getWidth());
        assertEquals(50, banner.getHeight());
        assertEquals(1f, banner.getScaleX(), 0f);
        assertEquals(10f, banner.getTranslationX(), 0f);
        assertEquals(400f, banner.getTranslationY(), 0f);
        assertClose(1f, QtSide.properties.get("onlineBanner_W_Scale"));
        assertClose(1f, QtSide.properties.get("onlineBanner_H_Scale"));

        // Hiding keeps the container attached and only makes it invisible.
        MyFyber.showFyberBannerAd(false, 10, 400, 320, 50);
        Launch.idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeContainerIsWiderAndTaller() {
        MyFyber.requestFyberBanner();
        // No looper step has run yet, so the request sets the 352 x 62 landscape size
        // synchronously.
        assertEquals(352, MyFyber.bannerView.getLayoutParams().width);
        assertEquals(62, MyFyber.bannerView.getLayoutParams().height);
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp")
    public void tabletBannerIsFourThirtySecondsOfTheShortSide() {
        MyFyber.requestFyberBanner();
        // On a tablet 600 dp wide at density 1, the height is 600 × 4 / 32 = 75 pixels.
        assertEquals(600, MyFyber.bannerView.getLayoutParams().width);
        assertEquals(75, MyFyber.bannerView.getLayoutParams().height);
        Launch.idle();
        assertClose(4f / 32f, QtSide.properties.get("onlineBanner_HtoW_Ratio"));
    }

    @Test
    public void adMobBannerIsEnlargedThenShrunkBackIntoItsSlot() {
        MyFyber.requestFyberBanner();
        Launch.idle();
        // These static flags are set by hand to take the branch for an AdMob-filled banner.
        MyFyber.adMobBannerReceived = true;
        MyFyber.isPortraitWhenAdsInit = true;

        MyFyber.showFyberBannerAd(true, 0, 400, 320, 50);
        Launch.idle();
        assertEquals(320, MyFyber.p_adMob_AdBanner_Width);
        // The 320-wide slot gets a 324-wide container, and scaleX = 320 / 324 ≈ 0.988 draws it
        // back at 320. The game is told a width scale of 1 and a height scale of 320 / 324.
        assertEquals(324, MyFyber.bannerView.getWidth());
        assertEquals(320f / 324f, MyFyber.bannerView.getScaleX(), 0.001f);
        assertClose(1f, QtSide.properties.get("onlineBanner_W_Scale"));
        assertClose(320f / 324f, QtSide.properties.get("onlineBanner_H_Scale"));
        // Static state outlives the test, so the flag is put back.
        MyFyber.isPortraitWhenAdsInit = false;
    }

    @Test
    @Config(qualifiers = "land")
    public void adMobBannerFirstLaidOutInPortraitAfterALandscapeStartKeepsItsSize() {
        MyFyber.requestFyberBanner();
        Launch.idle();
        MyFyber.adMobBannerReceived = true;
        // The device turns to portrait after a landscape start, so the first show runs in
        // portrait.
        RuntimeEnvironment.setQualifiers("port");

        MyFyber.showFyberBannerAd(true, 0, 400, 320, 50);
        Launch.idle();
        // No landscape width is recorded, and the container keeps 324 x 50.
        assertEquals(0, MyFyber.l_adMob_AdBanner_Width);
        assertEquals(324, MyFyber.bannerView.getLayoutParams().width);
        assertEquals(50, MyFyber.bannerView.getLayoutParams().height);
    }

    @Test
    public void callsBeforeAnyContainerChangeNothing() {
        // Showing before any request finds no container: nothing is created and the game hears
        // nothing.
        MyFyber.showFyberBannerAd(true, 5, 5, 100, 100);
        Launch.idle();
        assertNull(MyFyber.bannerView);
        assertTrue(QtSide.properties.isEmpty());
        assertTrue(QtSide.statuses.isEmpty());
    }

    @Test
    public void offlineBannerFailsAndTheGameIsTold() {
        Launch.goOffline();
        MyFyber.requestFyberBanner();
        Launch.idle();
        // each layout pass that places the empty container asks again, and fails again
        assertFalse(QtSide.statuses.isEmpty());
        // Only status 1 is ever sent, however many layout passes ran.
        assertTrue(QtSide.statuses.stream().allMatch(status -> status == 1));
        assertFalse(MyFyber.wasFyberBannerReceived);
        // The container exists but stays empty, and the SDK's failure reason appears in the log.
        assertEquals(0, MyFyber.bannerView.getChildCount());
        assertTrue(Logs.has("MyApp", "onAdDisplayFailed (no fill: the device is offline) -> Fyber  Banner"));
    }

    @Test
    public void quitRemovesTheBannerAndALaterRequestBuildsANewOne() {
        MyFyber.requestFyberBanner();
        Launch.idle();
        MyFyber.showFyberBannerAd(true, 0, 400, 320, 50);
        Launch.idle();
        FrameLayout old = MyFyber.bannerView;

        // Quitting detaches, hides and empties the container, and clears the static reference to
        // it.
        MyFyber.aboutToQuit();
        assertNull(MyFyber.bannerView);
        assertNull(old.getParent());
        assertEquals(View.INVISIBLE, old.getVisibility());
        assertEquals(0, old.getChildCount());

        QtSide.reset();
        // With bannerView null, the next request builds a new container and loads a new creative
        // into it.
        MyFyber.requestFyberBanner();
        Launch.idle();
        assertNotSame(old, MyFyber.bannerView);
        assertTrue(MyFyber.wasFyberBannerReceived);
        assertEquals(1, MyFyber.bannerView.getChildCount());
        assertEquals(Arrays.asList(1, 1), QtSide.statuses);
    }
}
