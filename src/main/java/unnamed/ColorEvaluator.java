package unnamed;

import android.animation.TypeEvaluator;

/**
 * A {@link TypeEvaluator} for ARGB color ints which interpolates between two
 * colors using gamma 2.2 color-space conversion, so that the interpolation
 * happens in closer-to-linear-light space.
 */
public class ColorEvaluator implements TypeEvaluator<Integer> {

  private static final ColorEvaluator INSTANCE = new ColorEvaluator();

  public ColorEvaluator() {}

  public static ColorEvaluator getInstance() {
    return INSTANCE;
  }

  /**
   * Interpolates between two ARGB colors.
   *
   * @param fraction The elapsed, interpolated fraction of the animation.
   * @return The interpolated color.
   */
  @Override
  public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
    // Each channel is masked to 0..255 after the shift, which also drops the sign bits that >>
    // copies in from a high alpha byte.
    float startA = ((startValue >> 24) & 0xff) / 255.0f;
    float startR = ((startValue >> 16) & 0xff) / 255.0f;
    float startG = ((startValue >> 8) & 0xff) / 255.0f;
    float startB = (startValue & 0xff) / 255.0f;

    float endA = ((endValue >> 24) & 0xff) / 255.0f;
    float endR = ((endValue >> 16) & 0xff) / 255.0f;
    float endG = ((endValue >> 8) & 0xff) / 255.0f;
    float endB = (endValue & 0xff) / 255.0f;

    // convert from sRGB to linear
    startR = (float) Math.pow(startR, 2.2);
    startG = (float) Math.pow(startG, 2.2);
    startB = (float) Math.pow(startB, 2.2);

    endR = (float) Math.pow(endR, 2.2);
    endG = (float) Math.pow(endG, 2.2);
    endB = (float) Math.pow(endB, 2.2);

    // compute the interpolated color in linear space
    float a = startA + fraction * (endA - startA);
    float r = startR + fraction * (endR - startR);
    float g = startG + fraction * (endG - startG);
    float b = startB + fraction * (endB - startB);

    // convert back to sRGB in the [0..255] range
    a = a * 255.0f;
    // Black to white at fraction 0.5 gives linear 0.5, then 0.5^(1/2.2) ≈ 0.7297 × 255 ≈ 186,
    // brighter than the plain midpoint 128.
    r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
    g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
    b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

    return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
  }

}
