package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Passes the drawable through unchanged. Size and options are ignored, and every source is
 * accepted.
 */
public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
  @Override
  public DecodedResource<Drawable> decodeDrawable(Drawable source, int width, int height,
      DecodeOptions options) {
    return ResourceWrapper.wrap(source);
  }

  @Override
  public boolean canDecode(Drawable source, DecodeOptions options) {
    return true;
  }
}
