/*
 * Holds two int constants; as static finals, compilers copy their values into callers.
 */
package unnamed;

public final class DialogPlusIds {
    public static final int dialogplus_black_overlay = 2131099769;
    public static final int dialogplus_card_shadow = 2131099770;
}
