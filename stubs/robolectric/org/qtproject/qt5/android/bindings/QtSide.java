package org.qtproject.qt5.android.bindings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Qt game's C++ side, which implements MyQtActivity's natives: it keeps what
 * the game received.
 */
@Implements(MyQtActivity.class)
public class QtSide extends ShadowActivity {
    public static final List<Integer> statuses = new ArrayList<>();
    public static final Map<String, Object> properties = new HashMap<>();
    public static int rewards;

    @Implementation
    protected static void updateQtAdStatus(int adType) {
        statuses.add(adType);
    }

    @Implementation
    protected static void setAppProperty_Bool(String name, boolean value) {
        properties.put(name, value);
    }

    @Implementation
    protected static void setAppProperty_Float(String name, float value) {
        properties.put(name, value);
    }

    @Implementation
    protected static void setAdRewardedCompleted() {
        rewards++;
    }

    /**
     * Robolectric runs this between tests, so one test's recorded statics do not reach the next.
     */
    @Resetter
    public static void reset() {
        statuses.clear();
        properties.clear();
        rewards = 0;
    }
}
