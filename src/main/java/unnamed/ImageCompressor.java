package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture for upload: its longer side to at most maxSize pixels, written in the named
 * format ("JPEG", "PNG" or "WEBP") and quality to a new file in the app's cache.
 */
public class ImageCompressor {

    private final Context context;
    private int maxSize;
    private int quality;
    private Bitmap.CompressFormat format;
    private File sourceFile;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    public ImageCompressor setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageCompressor setFormat(String format) {
        this.format = Bitmap.CompressFormat.valueOf(format);
        return this;
    }

    public ImageCompressor setSourceFile(File sourceFile) {
        this.sourceFile = sourceFile;
        return this;
    }

    /** The compressed copy; an IOException when the source can't be read as a picture. */
    public File compress() throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getPath());
        if (bitmap == null) {
            throw new IOException("not a picture: " + sourceFile);
        }
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File out = new File(context.getCacheDir(), "compressed_" + sourceFile.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(format, quality, stream);
        }
        return out;
    }
}
