/*
 * Static helpers around ExoPlayer DRM session managers, mainly handing out the library's shared
 * dummy manager typed to any DrmMediaCrypto subtype.
 */
package drm;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionManager;

/**
 * Utility class relating to
 * {@link com.google.android.exoplayer2.drm.DrmSession} and
 * {@link com.google.android.exoplayer2.drm.DrmSessionManager}.
 */
public final class DrmSessionManagers<T extends DrmMediaCrypto> {
    /**
     * A single shared instance: getDummyManager returns this same object for every type argument.
     */
    private static final DrmSessionManager<DrmMediaCrypto> DUMMY = DrmSessionManager.DUMMY;

    /**
     * The unchecked cast changes only the static type; because of erasure, nothing is checked at
     * runtime.
     */
    @SuppressWarnings("unchecked")
    public static <T extends DrmMediaCrypto> DrmSessionManager<T> getDummyManager() {
        return (DrmSessionManager<T>) DUMMY;
    }

    @Nullable
    public static DrmSession acquireSession(DrmSessionManager<?> sessionManager, Looper playbackLooper, int trackType) {
        return null;
    }

    public static void prepareManager(DrmSessionManager<?> sessionManager) {

    }

    public static void releaseManager(DrmSessionManager<?> sessionManager) {

    }
}
