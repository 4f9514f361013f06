package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.Encoder;

/** Contains all registered {@link Encoder}s and their data classes. */
public class EncoderRegistry {
  private final List<EncoderEntry<?>> encoders = new ArrayList<>();

  /**
   * Adds the given {@link Encoder} for the given data class to the end of
   * the current list of encoders.
   *
   * @param dataClass the class that the encoder can accept.
   * @param encoder the encoder to add.
   */
  public synchronized <T> void append(
      @NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
    encoders.add(new EncoderEntry<>(dataClass, encoder));
  }

  /**
   * Returns the {@link Encoder} for the given class, or {@code null} if no
   * matching encoder is registered.
   *
   * @param dataClass the specific class the encoder is registered for.
   */
  @Nullable
  public synchronized <T> Encoder<T> getEncoder(@NonNull Class<T> dataClass) {
    // The first appended entry that matches wins. Later registrations for a supertype never shadow
    // an earlier one.
    for (EncoderEntry<?> entry : encoders) {
      if (entry.handles(dataClass)) {
        // The entry's encoder accepts a supertype of T, so it also accepts T.
        @SuppressWarnings("unchecked")
        Encoder<T> encoder = (Encoder<T>) entry.encoder;
        return encoder;
      }
    }

    // This happens when the list is empty or no registered class is assignable from dataClass.
    return null;
  }

  /**
   * Pairs a data class with its encoder. Entries are checked in the order they were appended.
   */
  private static final class EncoderEntry<T> {
    private final Class<T> dataClass;
    final Encoder<T> encoder;

    EncoderEntry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    /** Checks whether the registered class is the given class or one of its supertypes. */
    boolean handles(@NonNull Class<?> dataClass) {
      // True when the requested class equals the registered class or is a subclass of it.
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
