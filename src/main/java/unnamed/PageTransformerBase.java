/*
 * Abstract transformer that requires transformPage; its nested rotating subclass leaves
 * transformPage empty and offers a rotate helper.
 */
package unnamed;

import android.view.View;

public abstract class PageTransformerBase extends TransformerBase {

    public abstract void transformPage(View view, float f);

    public static class RotatingPageTransformer extends PageTransformerBase {

        @Override
        public void transformPage(View view, float position) {
        }

        public void rotate(View view, float x, double xCenter, double yCenter) {
            // Adds computeRotation(x) to the angle of the point (xCenter, yCenter) in degrees,
            // with atan2 taking y first; for example, xCenter 1 and yCenter 1 add 45 degrees.
            view.setRotation(computeRotation(x) + ((float) Math.toDegrees(Math.atan2(yCenter, xCenter))));
        }
    }

}
