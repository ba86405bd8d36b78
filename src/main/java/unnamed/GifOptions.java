package unnamed;

/**
 * Static holder of the option constants for gif loads.
 */
public final class GifOptions {
    // Whether animation of loaded gifs is disabled; false by default.
    public static final cq0<Boolean> DISABLE_ANIMATION =
            cq0.f("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);

    // Decode format used for gif loads.
    public static final cq0<xn> DECODE_FORMAT =
            cq0.f("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", xn.f);
}
