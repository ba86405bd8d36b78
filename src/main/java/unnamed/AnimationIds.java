/*
 * Holds int constants for fade and slide animations, one per direction and edge, for code that
 * refers to them by number.
 */
package unnamed;

public final class AnimationIds {
    public static final int fade_in_center = 2130771996;
    public static final int fade_out_center = 2130771997;
    public static final int slide_in_bottom = 2130772018;
    public static final int slide_in_top = 2130772020;
    public static final int slide_out_bottom = 2130772021;
    public static final int slide_out_top = 2130772023;
}
