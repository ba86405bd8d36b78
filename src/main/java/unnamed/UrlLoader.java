/*
 * A Glide model loader for java.net.URL that wraps each URL in a GlideUrl and passes it to the
 * registry's GlideUrl-to-InputStream loader, which does the actual loading. It claims every URL,
 * and its factory looks that inner loader up when building.
 */
package unnamed;

import java.io.InputStream;
import java.net.URL;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class UrlLoader implements ModelLoader<URL, InputStream> {
    private final ModelLoader<GlideUrl, InputStream> loader;

    public UrlLoader(ModelLoader<GlideUrl, InputStream> loader) {
        this.loader = loader;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(URL model, int width, int height, Options options) {
        // Width, height and options are passed through unchanged; only the model type changes.
        return this.loader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    @Override
    public boolean handles(URL url) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
