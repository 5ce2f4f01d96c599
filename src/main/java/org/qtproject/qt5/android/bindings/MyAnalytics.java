/*
 * Creates at most one MyAnalytics, whose constructor fetches Firebase Analytics for
 * MyQtActivity.m_instance, so that activity must be set before initAnalytics runs.
 */
package org.qtproject.qt5.android.bindings;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyAnalytics {
    public static MyAnalytics m_instance = null;
    public static FirebaseAnalytics mFirebaseAnalytics;

    public static void initAnalytics() {
        if (m_instance == null)
            m_instance = new MyAnalytics();
    }

    public MyAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyQtActivity.m_instance);
    }
}
