/*
 * Reads the remaining license and playback durations from a DRM session's string map into a pair
 * of longs.
 */
package drm;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

public final class DrmLicenseDurations {

    /**
     * Returns the parsed value, or -9223372036854775807 when the map or key is absent or the text
     * is not a long, e.g. "12a".
     */
    private static long parseLongOrDefault(@Nullable Map<String, String> map, String key) {
        try {
            if (map != null) {
                String value = map.get(key);
                if (value != null)
                    return Long.parseLong(value);
            }

        } catch (NumberFormatException s) {
        }
        return -9223372036854775807L;
    }

    @Nullable
    public static Pair<Long, Long> getLicenseDurations(DrmSession<?> session) {
        // A null map yields null rather than a pair of fallback values.
        Map<String, String> values = session.d();
        if (values == null) {
            return null;
        } else {
            return new Pair<>(DrmLicenseDurations.parseLongOrDefault(values,
                    "LicenseDurationRemaining"), DrmLicenseDurations.parseLongOrDefault(values, "PlaybackDurationRemaining"));
        }
    }
}
