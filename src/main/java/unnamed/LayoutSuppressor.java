/*
 * Switches layout suppression on a ViewGroup on or off, and returns a group's overlay. On API 29
 * and above it calls suppressLayout directly; below that it tries the same call and stops trying
 * once the method turns out to be missing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

class LayoutSuppressor {

    private static boolean suppressLayoutSupported = true;

    @SuppressLint("NewApi")
    private static void suppressLayoutCompat(ViewGroup viewGroup, boolean z) {
        if (suppressLayoutSupported) {
            try {
                viewGroup.suppressLayout(z);
            } catch (NoSuchMethodError unused) {
                // Once cleared, the flag stays false, so later calls on that device return at once
                // and do nothing.
                suppressLayoutSupported = false;
            }
        }
    }

    static void setSuppressLayout(ViewGroup viewGroup, boolean z) {
        if (Build.VERSION.SDK_INT >= 29) {
            viewGroup.suppressLayout(z);
        } else {
            suppressLayoutCompat(viewGroup, z);
        }
    }

    static ViewGroupOverlay createImpl(ViewGroup viewGroup) {
        return viewGroup.getOverlay();
    }

}
