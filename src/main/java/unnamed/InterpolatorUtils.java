/*
 * Holds shared interpolator instances and three linear-interpolation helpers for animation code.
 * The helpers are pure functions, and each constant is a single static instance shared by all
 * callers.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Utility class for {@link TimeInterpolator}s
 */
public class InterpolatorUtils {

    public static final TimeInterpolator LINEAR_INTERPOLATOR =
            new LinearInterpolator();
    public static final TimeInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR =
            new FastOutSlowInInterpolator();
    public static final TimeInterpolator FAST_OUT_LINEAR_IN_INTERPOLATOR =
            new FastOutLinearInInterpolator();
    public static final TimeInterpolator ANTICIPATE_OVERSHOOT_INTERPOLATOR =
            new AnticipateOvershootInterpolator();
    public static final TimeInterpolator DECELERATE_INTERPOLATOR =
            new DecelerateInterpolator();

    /**
     * Returns the point at fraction amount from start to end, without clamping. For example,
     * lerp(10, 20, 0.25) gives 12.5.
     */
    public static float lerp(float startValue, float endValue, float amount) {
        return startValue + (amount * (endValue - startValue));
    }

    /**
     * Maps amount from the input range onto the output range and clamps outside it. For example,
     * lerpInRange(0, 100, 0.2, 0.6, 0.4) gives 50. When both inputs are equal, the clamps return
     * before the division.
     */
    public static float lerpInRange(float startValue, float endValue, float startInput,
                                    float endInput, float amount) {
        if (amount <= startInput) {
            return startValue;
        }

        if (amount >= endInput) {
            return endValue;
        }

        return lerp(startValue, endValue, (amount - startInput) / (endInput - startInput));
    }

    /**
     * Only the offset is rounded, so lerpInt(0, 10, 0.26) gives 3.
     */
    public static int lerpInt(int startValue, int endValue, float amount) {
        return startValue + Math.round(amount * (endValue - startValue));
    }
}
