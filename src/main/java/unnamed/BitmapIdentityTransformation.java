/*
 * A Glide decoder that returns the incoming Bitmap wrapped as a resource, unscaled; it ignores the
 * requested width, height and options and accepts every input.
 */
package unnamed;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

public final class BitmapIdentityTransformation implements ResourceDecoder<Bitmap, Bitmap> {

  @Override
  public Resource<Bitmap> decode(Bitmap input, int outWidth, int outHeight, Options options) {
    return new BitmapResource(input);
  }

  @Override
  public boolean handles(Bitmap source, Options options) {
    return true;
  }

  private static final class BitmapResource implements Resource<Bitmap> {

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
      // Glide uses this byte size for its memory cache accounting.
      return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public Class<Bitmap> getResourceClass() {
      return Bitmap.class;
    }

    /**
     * Empty, so releasing the resource leaves the bitmap as it is.
     */
    @Override
    public void recycle() {
    }
  }
}
