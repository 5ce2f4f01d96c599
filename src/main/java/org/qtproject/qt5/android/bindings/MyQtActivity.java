/*
 * The activity stores itself for static use, then starts analytics and ads. It also tells a tablet
 * from a phone and declares the calls into the game's native code.
 */
package org.qtproject.qt5.android.bindings;

import android.content.res.Configuration;
import android.os.Bundle;

public class MyQtActivity extends QtActivity {
    public static MyQtActivity m_instance = null;
    // Set by a banner request made before the ads SDK started; MyFyber replays it at start.
    public static boolean wasBannerRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the two calls below, because the MyAnalytics constructor reads
        // MyQtActivity.m_instance.
        m_instance = this;
        MyAnalytics.initAnalytics();
        MyFyber.initAds();
    }

    public static boolean isTablet() {
        // Needs onCreate to have run first; with m_instance null this throws NullPointerException.
        Configuration config = m_instance.getResources().getConfiguration();
        // A tablet has a large or extra-large screen layout, or a smallest width of at least 600
        // dp.
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                || config.smallestScreenWidthDp >= 600;
    }

    // Implemented by the Qt game's C++ side.
    public static native void updateQtAdStatus(int adType);
    public static native void setAppProperty_Bool(String name, boolean value);
    public static native void setAppProperty_Float(String name, float value);
    public static native void setAdRewardedCompleted();
}
