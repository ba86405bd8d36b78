package unnamed;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import androidx.collection.ArrayMap;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

/**
 * Caches the LoadPath between a given data class, resource class and transcode class, or marks that no
 * LoadPath is available between the given classes.
 */
public class LoadPathCache {
  /**
   * Sentinel meaning "no path exists". It keeps a null from get meaning only "not cached yet".
   */
  private static final LoadPath<?, ?, ?> EMPTY_PATH =
      new LoadPath(Object.class, Object.class, Object.class,
          Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class,
              Collections.emptyList(), new UnitTranscoder<>(), null)), null);
  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
  private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

  /**
   * The single spare key is taken with getAndSet(null), so two threads never mutate the same
   * instance. A thread that finds the slot empty allocates its own key.
   */
  private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass) {
    MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  /**
   * Returns the cached LoadPath for the given classes, the empty path if none is available between them,
   * or null if nothing is cached yet.
   *
   * @param dataClass The data class that can be decoded.
   * @param resourceClass The intermediate resource class that resources can be decoded to.
   * @param transcodeClass The transcoded class that the decoded intermediate resources can be converted to.
   */
  @SuppressWarnings("unchecked")
  public <Data, TResource, Transcode> LoadPath<Data, TResource,
      Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass,
      Class<Transcode> transcodeClass) {
    LoadPath<Data, TResource, Transcode> result;
    MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    synchronized (cache) {
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    // The key goes back into the slot only after the lookup has finished using it.
    reusableKey.set(key);
    return result;
  }

  /**
   * Updates the cache with the value of the given {@link LoadPath}.
   *
   * @param dataClass The data class that can be decoded.
   * @param resourceClass The intermediate resource class that resources can be decoded to.
   * @param transcodeClass The transcoded class that the decoded intermediate resources can be converted to.
   * @param path The load path, or {@code null} if no load path is available for the given classes (to indicate no
   *             point in trying a decode).
   */
  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      LoadPath<?, ?, ?> path) {
    synchronized (cache) {
      // A fresh key is stored because the reused one is mutated by later lookups. A null path is
      // stored as EMPTY_PATH.
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
          path != null ? path : LoadPathCache.EMPTY_PATH);
    }
  }

  /**
   * Returns true if the given LoadPath represents the empty path for the given classes and therefore indicates that
   * decodes with the given classes should not be attempted.
   *
   * @param path The {@link LoadPath} for the given set of classes, or
   *             {@link #EMPTY_PATH} if no such path
   *             exists.
   */
  public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
    // Compares against the single sentinel instance that put stores for a null path.
    return LoadPathCache.EMPTY_PATH.equals(path);
  }
}
