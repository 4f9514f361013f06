package signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A key that provides no data for cases where a {@link Key} is required but no
 * data is available to uniquely identify the resource being loaded.
 */
public final class EmptySignature implements Key {

    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
        // Do nothing.
    }

    @NonNull
    public static EmptySignature get() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
