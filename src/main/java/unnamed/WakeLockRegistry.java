/*
 * Process-wide singleton holding a weak map from wake locks to strings. An entry vanishes once its
 * wake lock is no longer strongly referenced elsewhere, and the getter returns the live map
 * itself.
 */
package unnamed;

import android.os.PowerManager;

import java.util.WeakHashMap;

final class WakeLockRegistry {
    public static final WakeLockRegistry INSTANCE;
    private static final WeakHashMap<PowerManager.WakeLock, String> wakeLockTags;

    static {
        INSTANCE = new WakeLockRegistry();
        wakeLockTags = new WeakHashMap<>();
    }

    private WakeLockRegistry() {

    }

    public final WeakHashMap<PowerManager.WakeLock, String> getWakeLockTags() {
        return wakeLockTags;
    }
}
