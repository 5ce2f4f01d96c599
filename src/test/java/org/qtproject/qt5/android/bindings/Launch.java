/*
 * Starts MyQtActivity through Robolectric and moves the paused main looper on, where the SDK posts
 * its callbacks. goOffline removes the active network, so requests get no fill.
 */
package org.qtproject.qt5.android.bindings;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the app as Android does and moves the main looper on. */
final class Launch {
    private Launch() {}

    static MyQtActivity app() {
        MyQtActivity activity = Robolectric.buildActivity(MyQtActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Long enough for the banner's redraw after a reload, too. */
    static void idle() {
        idleFor(Duration.ofMillis(200));
    }

    static void idleFor(Duration duration) {
        // Runs every task that falls due within the duration and moves the looper's clock on by
        // that much, so delayed retries can be reached.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }
}
