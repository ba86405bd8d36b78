package unnamed;

import android.graphics.Bitmap;

/**
 * Passes an already decoded bitmap through unchanged. The requested width, height and options are
 * ignored.
 */
public final class BitmapIdentityTransformation implements ResourceDecoder<Bitmap, Bitmap> {

  @Override
  public DecodedResource<Bitmap> decode(Bitmap input, int outWidth, int outHeight, DecodeOptions options) {
    return new BitmapResource(input);
  }

  @Override
  public boolean handles(Bitmap source, DecodeOptions options) {
    return true;
  }

  private static final class BitmapResource implements DecodedResource<Bitmap> {

    private final Bitmap bitmap;

    BitmapResource(Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    @Override
    public Bitmap get() {
      return bitmap;
    }

    @Override
    public int getSize() {
      return Utils.getBitmapByteSize(bitmap);
    }

    @Override
    public Class<Bitmap> getResourceClass() {
      return Bitmap.class;
    }

    /**
     * Does nothing, so releasing this resource leaves the wrapped bitmap untouched.
     */
    @Override
    public void recycle() {
    }
  }
}
