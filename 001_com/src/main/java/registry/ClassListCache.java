/*
 * Caches class lists keyed by a resource, data and transcode class triple, locking the map for
 * each access. get borrows one pooled key, fills it, looks up and returns it, avoiding an
 * allocation per lookup.
 */
package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassListCache {
  private final AtomicReference<MultiClassKey> reusableKey =
      new AtomicReference<>();
  private final ArrayMap<MultiClassKey, List<Class<?>>> cache =
      new ArrayMap<>();

  @Nullable
  public List<Class<?>> get(@NonNull Class<?> resourceClass,
                            @NonNull Class<?> dataClass, @NonNull Class<?> transcodeClass) {
    // 从缓存池中取出 MultiClassKey,若无则新建一个
    MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(resourceClass, dataClass, transcodeClass);
    } else {
      key.set(resourceClass, dataClass, transcodeClass);
    }

    List<Class<?>> classList;
    // 获取缓存
    synchronized (cache) {
      classList = cache.get(key);
    }
    // 放到缓存池中
    reusableKey.set(key);
    return classList;
  }

  public void put(
      @NonNull Class<?> resourceClass, @NonNull Class<?> dataClass,
      @NonNull Class<?> transcodeClass, @NonNull List<Class<?>> classes) {
    synchronized (cache) {
      // A fresh key is stored because later get calls rewrite the pooled one.
      cache.put(new MultiClassKey(resourceClass, dataClass, transcodeClass), classes);
    }
  }
}
