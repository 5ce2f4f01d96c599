/*
 * The game's ad volume should mute ads below one hundredth and unmute them above it. Revoking and
 * granting personalized-ads consent should set both GDPR and LGPD.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VolumeConsentTest {
    @Before
    public void start() {
        Launch.app();
        ShadowLog.clear();
    }

    @Test
    public void volumeBelowOneHundredthMutesTheAds() {
        // 0.005 is below 0.01, so ads are muted, and the exact value is also logged.
        MyFyber.setFyberAdVolume(0.005f);
        assertTrue(Logs.has("FairBid", "ads muted: true"));
        assertTrue(Logs.has("MyApp", "Fyber-> setAppVolume: 0.005"));

        MyFyber.setFyberAdVolume(0.5f);
        assertTrue(Logs.has("FairBid", "ads muted: false"));
    }

    @Test
    public void consentIsRevokedAndGivenBackForGdprAndLgpd() {
        MyFyber.revokePersonalizedAdsPermission();
        assertTrue(Logs.has("FairBid", "GDPR consent: false"));
        assertTrue(Logs.has("FairBid", "LGPD consent: false"));

        MyFyber.requestPersonalizedAdsPermission();
        // The launch's own consent lines were cleared before the test, so exactly one line each
        // means the request sets each consent once.
        assertEquals(1, Logs.count("FairBid", "GDPR consent: true"));
        assertEquals(1, Logs.count("FairBid", "LGPD consent: true"));
    }
}
