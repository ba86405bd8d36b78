/*
 * Holds a single int constant that compilers inline as a static final.
 */
package unnamed;

public final class ItemTouchHelperIds {
    public static final int item_touch_helper_previous_elevation = 2131362523;
}
