/*
 * count gives the log lines of a tag whose message equals the text exactly, and has is true when
 * there is at least one.
 */
package org.qtproject.qt5.android.bindings;

import org.robolectric.shadows.ShadowLog;

/** Reads what the app and the stand-ins logged. */
final class Logs {
    private Logs() {}

    static long count(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    static boolean has(String tag, String message) {
        return count(tag, message) > 0;
    }
}
