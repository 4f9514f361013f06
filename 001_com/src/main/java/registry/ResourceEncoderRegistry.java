package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * Contains {@link ResourceEncoder ResourceEncoders} registered for
 * specific resource types.
 */
public class ResourceEncoderRegistry {
  /**
   * Searched in append order, and the first match is returned.
   */
  private final List<ResourceEncoderEntry<?>> encoders = new ArrayList<>();

  /**
   * Adds the given {@link ResourceEncoder} to the end of the current list
   * of encoders.
   *
   * @param resourceClass The type of resource that can be encoded by the given {@link
   *     ResourceEncoder}.
   * @param encoder The encoder to append.
   */
  public synchronized <Z> void append(
      @NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
    encoders.add(new ResourceEncoderEntry<>(resourceClass, encoder));
  }

  /**
   * Returns the {@link ResourceEncoder} for the given resource class, or
   * {@code null} if no matching encoder is registered.
   *
   * @param resourceClass The specific class the encoder is registered for.
   * @param <Z> The type of resource the encoder is registered for.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> resourceClass) {
    // An earlier entry for a supertype takes precedence over a later, more specific one.
    for (int i = 0, size = encoders.size(); i < size; i++) {
      ResourceEncoderEntry<?> entry = encoders.get(i);
      if (entry.handles(resourceClass)) {
        // The entry accepts a supertype of Z, so it also accepts Z.
        return (ResourceEncoder<Z>) entry.encoder;
      }
    }

    // This happens when the list is empty or no registered class is assignable from resourceClass.
    return null;
  }

  private static final class ResourceEncoderEntry<T> {
    private final Class<T> resourceClass;
    final ResourceEncoder<T> encoder;

    ResourceEncoderEntry(@NonNull Class<T> resourceClass, @NonNull ResourceEncoder<T> encoder) {
      this.resourceClass = resourceClass;
      this.encoder = encoder;
    }

    /** Checks whether the registered class is the given class or one of its supertypes. */
    boolean handles(@NonNull Class<?> resourceClass) {
      // True when resourceClass equals the registered class or is a subclass of it.
      return this.resourceClass.isAssignableFrom(resourceClass);
    }
  }
}
