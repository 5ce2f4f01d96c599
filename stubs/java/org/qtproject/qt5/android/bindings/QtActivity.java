package org.qtproject.qt5.android.bindings;

import android.app.Activity;

/** Stand-in for Qt for Android's QtActivity, which hosts the Qt game: here a plain Activity. */
public class QtActivity extends Activity {
}
