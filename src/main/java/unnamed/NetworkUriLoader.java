package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Loads data for http and https {@link android.net.Uri}s by delegating to a loader for
 * {@link GlideUrl}s.
 *
 * @param <Data> The type of data that the loader will obtain for the given http or https Uri (ie
 *               an InputStream).
 */
public class NetworkUriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * The match is exact and case-sensitive. A Uri without a scheme gives null, which contains()
   * rejects.
   */
  private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
      new HashSet<>(Arrays.asList(new String[]{"http", "https"})));

  private final ModelLoader<GlideUrl, Data> uriLoader;

  public NetworkUriLoader(ModelLoader<GlideUrl, Data> uriLoader) {
    this.uriLoader = uriLoader;
  }

  @Override
  public LoadData<Data> buildLoadData(Uri uri, int width, int height,
      Options options) {
    // The whole Uri string is kept, so query and fragment reach the GlideUrl loader unchanged.
    GlideUrl url = new GlideUrl(uri.toString());
    return uriLoader.buildLoadData(url, width, height, options);
  }

  @Override
  public boolean handles(Uri model) {
    return SUPPORTED_SCHEMES.contains(model.getScheme());
  }

  /**
   * Factory for loading {@link InputStream}s from http/https {@link android.net.Uri}s.
   */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory registry) {
      // Asks the registry for the GlideUrl-to-InputStream loader. This class only converts the
      // model type.
      return new NetworkUriLoader<>(registry.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
    }
  }
}
