package registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

/** Contains decoders registered for specific input resource data and output resource types. */
public class DecoderRegistry {
  /**
   * Bucket names in search order. Each name appears at most once through getOrAddEntryList.
   */
  private final List<String> bucketPriorityList = new ArrayList<>();
  private final Map<String, List<DecoderEntry<?, ?>>> decoders = new HashMap<>();

  @NonNull
  private synchronized List<DecoderEntry<?, ?>> getOrAddEntryList(@NonNull String bucket) {
    // An existing bucket keeps its position. Only new names go to the end.
    if (!bucketPriorityList.contains(bucket)) {
      // Add this bucket at the end so that previous buckets are prioritized.
      bucketPriorityList.add(bucket);
    }

    List<DecoderEntry<?, ?>> entries = decoders.get(bucket);
    if (entries == null) {
      entries = new ArrayList<>();
      decoders.put(bucket, entries);
    }

    return entries;
  }

  /**
   * Adds the given {@link Decoder} to the end of the list of decoders for the given bucket.
   *
   * <p>Buckets are searched in the order of the bucket priority list. An entry matches when the
   * requested data class is equal to or a subclass of its registered {@code dataClass} and its
   * registered {@code resourceClass} is equal to or a subclass of the requested class.
   *
   * @param bucket Any String that groups decoders.
   * @param decoder The {@link Decoder} to add.
   * @param dataClass The type of input resource that can be decoded by the given {@link Decoder}.
   * @param resourceClass The type of output resource that will be decoded by the given {@link
   *     Decoder}.
   */
  public synchronized <T, R> void append(
      @NonNull String bucket,
      @NonNull ResourceDecoder<T, R> decoder,
      @NonNull Class<T> dataClass,
      @NonNull Class<R> resourceClass) {
    getOrAddEntryList(bucket).add(new DecoderEntry<>(dataClass, resourceClass, decoder));
  }

  /**
   * Returns a prioritized list of {@link Decoder}s that can handle the given registered
   * input resource data and output resource data classes.
   *
   * @param dataClass The registered Class of input resource data that can be handled by the requested
   *     list of {@link Decoder}s.
   * @param resourceClass The registered Class of output resource data that will be produced by the
   *     requested list of {@link Decoder}s.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(
      @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
    // The order is bucket priority first, then append order within a bucket. The result is empty
    // when nothing matches.
    List<ResourceDecoder<T, R>> result = new ArrayList<>();
    for (String bucket : bucketPriorityList) {
      List<DecoderEntry<?, ?>> entries = decoders.get(bucket);
      // A bucket named only through setBucketPriorityList has no entry list yet.
      if (entries == null) {
        continue;
      }
      for (DecoderEntry<?, ?> entry : entries) {
        if (entry.handles(dataClass, resourceClass)) {
          result.add((ResourceDecoder<T, R>) entry.decoder);
        }
      }
    }
    return result;
  }

  /**
   * Returns the distinct registered resource classes of the decoders that accept the given
   * data class and produce the given class or a subclass of it.
   *
   * @param decodeClass The registered Class of input resource data that can be handled by the
   *                    requested list of {@link Decoder}s.
   * @param transcodeClass The target {@link Class}.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <T, R> List<Class<R>> getResourceClasses(
      @NonNull Class<T> decodeClass, @NonNull Class<R> transcodeClass) {
    List<Class<R>> result = new ArrayList<>();
    for (String bucket : bucketPriorityList) {
      List<DecoderEntry<?, ?>> entries = decoders.get(bucket);
      if (entries == null) {
        continue;
      }
      for (DecoderEntry<?, ?> entry : entries) {
        // The contains check keeps each resource class once, at the position of its first match. A
        // list with many entries pays a linear scan for each one.
        if (entry.handles(decodeClass, transcodeClass)
            && !result.contains((Class<R>) entry.resourceClass)) {
          result.add((Class<R>) entry.resourceClass);
        }
      }
    }
    return result;
  }

  /**
   * Both preserves the current bucket list order and adds any buckets that are not already
   * contained in the current bucket list to the end of the list.
   *
   * @param buckets The list of buckets to both prioritize and add to the end of the current list of
   *     buckets.
   */
  public synchronized void setBucketPriorityList(@NonNull List<String> buckets) {
    // Example: with previous [a, b, c] and buckets [c, x], the new order is [c, x, a, b].
    List<String> previousList = new ArrayList<>(bucketPriorityList);
    bucketPriorityList.clear();
    for (String bucket : buckets) {
      bucketPriorityList.add(bucket);
    }
    for (String bucket : previousList) {
      if (!buckets.contains(bucket)) {
        bucketPriorityList.add(bucket);
      }
    }
  }

  /**
   * Holds one decoder with its input and output classes.
   */
  private static class DecoderEntry<T, R> {
    private final Class<T> dataClass;
    final Class<R> resourceClass;
    final ResourceDecoder<T, R> decoder;

    public DecoderEntry(
        @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass, ResourceDecoder<T, R> decoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.decoder = decoder;
    }

    public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
      // Input matching is by subclass of the registered data class. Output matching requires the
      // registered resource class to be the requested class or one of its subclasses.
      return this.dataClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
