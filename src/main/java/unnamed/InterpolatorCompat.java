/*
 * Builds path-based animation interpolators, either from four cubic Bézier control points or from
 * a Path. On API 21 and above it uses the platform PathInterpolator through the nested helper, and
 * below that the androidx PathInterpolatorCompat.
 */
package unnamed;

import android.graphics.Path;
import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import androidx.core.view.animation.PathInterpolatorCompat;

public final class InterpolatorCompat {

    public static Interpolator createCubicBezier(float controlX1, float controlY1, float controlX2, float controlY2) {
        // PathInterpolator exists from API 21; older versions use PathInterpolatorCompat with the
        // same control points.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return PathInterpolatorApi21.createCubic(controlX1, controlY1, controlX2, controlY2);
        }
        return PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2);
    }


    /**
     * The path must start at (0,0), end at (1,1) and never move backwards in x, or
     * PathInterpolator throws IllegalArgumentException; both branches pass it on unchanged.
     */
    public static Interpolator createFromPath(Path path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return PathInterpolatorApi21.createPath(path);
        }
        return PathInterpolatorCompat.create(path);
    }

    /**
     * Kept in its own class so PathInterpolator is referenced only after the API 21 check has
     * passed.
     */
    static class PathInterpolatorApi21 {
        static PathInterpolator createQuad(float controlX, float controlY) {
            return new PathInterpolator(controlX, controlY);
        }

        static PathInterpolator createCubic(float controlX1, float controlY1, float controlX2, float controlY2) {
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        }

        static PathInterpolator createPath(Path path) {
            return new PathInterpolator(path);
        }
    }
}
