/*
 * Adapts a GIF decoder for use as a Glide bitmap decoder. Each decode call wraps the frame
 * returned by getNextFrame in a bitmap resource backed by the given pool, and ignores the
 * requested size and options.
 */
package unnamed;

import android.graphics.Bitmap;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class BitmapResourceDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    public BitmapResourceDecoder(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height, Options options) {
        // BitmapResource.obtain returns null when the frame is null, so a decoder with no frame
        // yields no resource.
        return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
    }

    @Override
    public boolean handles(GifDecoder source, Options options) {
        // Accepts every source, so Glide never passes this decoder over for a GIF decoder input.
        return true;
    }
}
