/*
 * Stand-in for the phone's gallery (the app ACTION_PICK opens). A picture picked there comes back as a
 * content URI of the gallery's own provider, which the picking app may only read through its
 * ContentResolver (the read grant that comes with the result): it gives no file path. Each picture is a PNG
 * of one colour, made when it is picked; Robolectric's ContentResolver serves its bytes for the URI.
 */
package stub;

import android.content.Intent;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public final class StubGallery {

    public static final String AUTHORITY = "stub.gallery";
    private static int picked;

    private StubGallery() {
    }

    /** A width x height picture of one colour, picked: the result the gallery hands back. */
    public static Intent pick(int width, int height, int rgb) throws IOException {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        byte[] bytes = png.toByteArray();
        Uri uri = Uri.parse("content://" + AUTHORITY + "/pictures/" + (++picked));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
