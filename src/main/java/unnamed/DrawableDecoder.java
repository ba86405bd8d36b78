/*
 * Passes an already decoded Drawable straight through as a resource and ignores the requested size
 * and options; handles accepts every source.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
  @Override
  public Resource<Drawable> decode(Drawable source, int width, int height,
      Options options) {
    return new SimpleResource<>(source);
  }

  @Override
  public boolean handles(Drawable source, Options options) {
    return true;
  }
}
