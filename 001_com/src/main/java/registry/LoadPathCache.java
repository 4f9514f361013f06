/*
 * Caches load paths per data, resource and transcode class triple, and stores a shared empty
 * sentinel when a triple has no path. get returns null only when nothing was stored, so callers
 * can tell a miss from a known dead end, which isEmptyLoadPath recognises. Lookups reuse a pooled
 * key, and every map access holds the map's lock.
 */
package registry;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Provides a cache for all load paths between classes.
 */
public class LoadPathCache {
  /**
   * Stored in place of a null path, so a triple already found to have no path is not mistaken for
   * an uncached one.
   */
  private static final LoadPath<?, ?, ?> EMPTY_PATH =
      new LoadPath<>(Object.class, Object.class, Object.class,
              Collections.singletonList(new DecodePath<>(Object.class, Object.class, Object.class,
                      Collections.emptyList(), new UnitTranscoder<>(),
                      null)), null);
  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
  private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

  private MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass,
                               Class<?> transcodeClass) {
    // Taking the key out of the reference keeps concurrent callers from filling the same instance;
    // a missing key is created empty and filled below.
    MultiClassKey key = keyRef.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  @Nullable
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass,
                                                                                 Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    LoadPath<Data, TResource, Transcode> result;
    MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
    synchronized (cache) {
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    // The key returns to the pool only after the locked lookup has finished with it.
    keyRef.set(key);
    return result;
  }

  public boolean isEmptyLoadPath(@Nullable LoadPath<?, ?, ?> path) {
    return EMPTY_PATH.equals(path);
  }

  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
                  @Nullable LoadPath<?, ?, ?> path) {
    synchronized (cache) {
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
              path != null ? path : EMPTY_PATH);
    }
  }
}
