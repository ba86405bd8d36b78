package unnamed;

import android.graphics.Bitmap;

public final class BitmapResourceDecoder implements q01<ImageSource, Bitmap> {
    private final ec bitmapPool;

    public BitmapResourceDecoder(ec pool) {
        this.bitmapPool = pool;
    }

    /**
     * Width, height and options are not passed on.
     */
    @Override
    public DecodedResource<Bitmap> a(ImageSource source, int width, int height, DecodeOptions options) {
        return gc.f(source.openStream(), bitmapPool);
    }

    /**
     * Accepts every source.
     */
    @Override
    public boolean b(ImageSource source, DecodeOptions options) {
        return true;
    }
}
