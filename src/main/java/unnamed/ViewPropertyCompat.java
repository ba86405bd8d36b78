/*
 * Static front for view transition operations. Most calls go to the single implementation chosen
 * in the static block, and two Property objects let property animators drive transition alpha and
 * clip bounds. Every static method relies on that block having set implementation, which class
 * loading runs before any of them.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;
import android.view.WindowId;
import androidx.core.view.ViewCompat;

class ViewPropertyCompat {
    private static ViewCompatImpl implementation;
    /**
     * Routes through getTransitionAlpha and setTransitionAlpha, so animations use whichever
     * implementation was chosen.
     */
    static final Property<View, Float> translationAlphaProperty;
    /**
     * Goes through ViewCompat directly and does not depend on the chosen implementation.
     */
    static final Property<View, Rect> clipBoundsProperty;

    static {
        // The implementation is chosen once, at class load, from SDK_INT: API 29 and up calls View
        // directly, anything below gets ViewCompatImpl, with its fallbacks.
        if (Build.VERSION.SDK_INT >= 29) {
            implementation = new ViewTransitionUtils();
        } else if (Build.VERSION.SDK_INT >= 23) {
            implementation = new ViewCompatImpl();
        } else if (Build.VERSION.SDK_INT >= 22) {
            implementation = new ViewCompatImpl();
        } else if (Build.VERSION.SDK_INT >= 21) {
            implementation = new ViewCompatImpl();
        } else {
            implementation = new ViewCompatImpl();
        }

        translationAlphaProperty = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override
            public Float get(View view) {
                return ViewPropertyCompat.getTransitionAlpha(view);
            }

            @Override
            public void set(View view, Float alpha) {
                ViewPropertyCompat.setTransitionAlpha(view, alpha);
            }
        };
        clipBoundsProperty = new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View view) {
                return ViewCompat.getClipBounds(view);
            }

            @Override
            public void set(View view, Rect clipBounds) {
                ViewCompat.setClipBounds(view, clipBounds);
            }
        };
    }

    static void saveNonTransitionAlpha(View view) {
        implementation.saveNonTransitionAlpha(view);
    }

    /**
     * Builds a new ViewOverlayWrapper on each call; nothing is cached.
     */
    static DrawableCallback getOverlay(View view) {
        return new ViewOverlayWrapper(view);
    }

    static float getTransitionAlpha(View view) {
        return implementation.getTransitionAlpha(view);
    }

    /**
     * Returns view.getWindowId() directly, without the implementation, so the result is the same
     * on every API level.
     */
    static WindowId getWindowOverlay(View view) {
        return view.getWindowId();
    }

    static void restoreNonTransitionAlpha(View view) {
        implementation.restoreNonTransitionAlpha(view);
    }

    /**
     * Passes the four edges unchanged to the implementation, with no check that right is at least
     * left or bottom at least top.
     */
    static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        implementation.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    static void setTransitionAlpha(View view, float alpha) {
        implementation.setTransitionAlpha(view, alpha);
    }

    static void setTransitionVisibility(View view, int visibility) {
        implementation.setTransitionVisibility(view, visibility);
    }

    static void setAnimationMatrix(View view, Matrix matrix) {
        implementation.setAnimationMatrix(view, matrix);
    }

    static void transformMatrixToLocal(View view, Matrix matrix) {
        implementation.transformMatrixToLocal(view, matrix);
    }
}
