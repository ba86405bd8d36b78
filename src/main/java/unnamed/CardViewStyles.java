/*
 * Holds int constants for the base, default, dark and light card view styles.
 */
package unnamed;

public final class CardViewStyles {
    public static final int Base_CardView = 2132017169;
    public static final int CardView = 2132017436;
    public static final int CardView_Dark = 2132017437;
    public static final int CardView_Light = 2132017438;
}
