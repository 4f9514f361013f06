/*
 * Combines the app version key with the night-mode bits of the current configuration's uiMode into
 * one Glide Key, so cached results are kept apart per night-mode setting. equals and hashCode use
 * both parts. The disk cache digest receives the version key's bytes followed by the mode as four
 * big-endian bytes.
 */
package signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A key that encapsulates the application version and the configuration's night mode bits.
 */
public final class UiModeSignature implements Key {

    private final int uiMode;
    private final Key key;

    private UiModeSignature(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    @NonNull
    public static Key of(@NonNull Context context) {
        Key key = AppVersionSignature.obtain(context);
        int uiMode = context.getResources().getConfiguration().uiMode;
        // Masking keeps only the night bits, so a change in UI mode type alone still produces an
        // equal key.
        uiMode &= Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiMode, key);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            UiModeSignature other = (UiModeSignature) o;
            return uiMode == other.uiMode && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, uiMode);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        messageDigest.update(
                ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(uiMode).array());
    }
}
