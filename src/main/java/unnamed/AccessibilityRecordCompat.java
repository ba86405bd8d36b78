/*
 * Static helpers that set an AccessibilityRecord's horizontal and vertical scroll limits and its
 * source view. Each public method passes its arguments unchanged to a nested helper class, and
 * that class calls the record's own setter directly.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {
    public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
        ScrollImpl.setMaxScrollXImpl(record, maxScrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
        ScrollImpl.setMaxScrollYImpl(record, maxScrollY);
    }

    /**
     * The record describes a virtual child identified by virtualDescendantId inside view, rather
     * than the view itself.
     */
    public static void setSource(AccessibilityRecord record, View view, int virtualDescendantId) {
        SourceImpl.setSourceImpl(record, view, virtualDescendantId);
    }

    static class ScrollImpl {
        static int getMaxScrollX(AccessibilityRecord record) {
            return record.getMaxScrollX();
        }

        static int getMaxScrollY(AccessibilityRecord record) {
            return record.getMaxScrollY();
        }

        static void setMaxScrollXImpl(AccessibilityRecord record, int maxScrollX) {
            record.setMaxScrollX(maxScrollX);
        }

        static void setMaxScrollYImpl(AccessibilityRecord record, int maxScrollY) {
            record.setMaxScrollY(maxScrollY);
        }
    }

    static class SourceImpl {
        static void setSourceImpl(AccessibilityRecord record, View root, int virtualDescendantId) {
            record.setSource(root, virtualDescendantId);
        }
    }
}
