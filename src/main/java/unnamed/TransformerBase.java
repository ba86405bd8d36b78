package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the page transformers: a page turns 15 degrees for each page it is away from the
 * centre, against the direction it moves in.
 */
public abstract class TransformerBase implements ViewPager.PageTransformer {
    private static final float DEGREES_PER_PAGE = -15f;

    protected float computeRotation(float position) {
        return DEGREES_PER_PAGE * position;
    }
}
