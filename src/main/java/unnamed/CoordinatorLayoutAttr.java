/*
 * Holds int resource attribute ids for CoordinatorLayout, its layout_ child parameters and the
 * font-provider settings, as constants that callers read without an instance.
 */
package unnamed;

public final class CoordinatorLayoutAttr {

    /**
     * Being static final primitives set from constants, these values are copied into the classes
     * that use them at compile time, so editing one here only reaches callers that are recompiled.
     */
    public static final int alpha = 2130968621;
    public static final int coordinatorLayoutStyle = 2130968911;
    public static final int font = 2130969089;
    public static final int fontProviderAuthority = 2130969091;
    public static final int fontProviderCerts = 2130969092;
    public static final int fontProviderFetchStrategy = 2130969093;
    public static final int fontProviderFetchTimeout = 2130969094;
    public static final int fontProviderPackage = 2130969095;
    public static final int fontProviderQuery = 2130969096;
    public static final int fontStyle = 2130969098;
    public static final int fontVariationSettings = 2130969099;
    public static final int fontWeight = 2130969100;
    public static final int keylines = 2130969193;
    public static final int layout_anchor = 2130969208;
    public static final int layout_anchorGravity = 2130969209;
    public static final int layout_behavior = 2130969210;
    public static final int layout_dodgeInsetEdges = 2130969259;
    public static final int layout_insetEdge = 2130969269;
    public static final int layout_keyline = 2130969270;
    public static final int statusBarBackground = 2130969673;
    public static final int ttcIndex = 2130969870;
}
