/*
 * Routes EdgeEffect calls by SDK level. From SDK 31 up, create, getDistance and onPullDistance use
 * the API 31 calls, and from SDK 21 up onPull also passes the displacement. Api31Impl catches any
 * Throwable from those calls and falls back to the older constructor, a plain pull or a distance
 * of 0.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {

    public static EdgeEffect create(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= 31) {
            return Api31Impl.create(context, attrs);
        } else {
            return new EdgeEffect(context);
        }
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return Api31Impl.getDistance(edgeEffect);
        } else {
            return 0.0F;
        }
    }

    public static void onPull(EdgeEffect edgeEffect, float f, float f1) {
        if (Build.VERSION.SDK_INT >= 21) {
            Api21Impl.onPull(edgeEffect, f, f1);
        } else {
            // Below API 21 the displacement f1 is dropped, and only the pull delta reaches the
            // effect.
            edgeEffect.onPull(f);
        }
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float f, float f1) {
        if (Build.VERSION.SDK_INT >= 31) {
            return Api31Impl.onPullDistance(edgeEffect, f, f1);
        } else {
            onPull(edgeEffect, f, f1);
            // Below 31 the whole delta is reported as consumed: a pull of 0.2 returns 0.2.
            return f;
        }
    }

    static class Api21Impl {
        static void onPull(EdgeEffect edgeEffect, float f, float f1) {
            edgeEffect.onPull(f, f1);
        }
    }

    private static class Api31Impl {
        public static EdgeEffect create(Context context, AttributeSet attributeSet) {
            try {
                return new EdgeEffect(context, attributeSet);
            } catch (Throwable e) {
                return new EdgeEffect(context);
            }
        }

        public static float onPullDistance(EdgeEffect edgeEffect, float f, float f1) {
            try {
                return edgeEffect.onPullDistance(f, f1);
            } catch (Throwable e) {
                edgeEffect.onPull(f, f1);
                // On failure the pull is still applied, but 0 is returned as the consumed amount.
                return 0.0F;
            }
        }

        public static float getDistance(EdgeEffect edgeEffect) {
            try {
                return edgeEffect.getDistance();
            } catch (Throwable e) {
                return 0.0F;
            }
        }
    }
}
