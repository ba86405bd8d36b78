package unnamed;

/**
 * Color spaces a color can be encoded in.
 */
public enum PreferredColorSpace {
    /**
     * SRGB has ordinal 0 and DISPLAY_P3 has ordinal 1.
     */
    SRGB, DISPLAY_P3;

}
