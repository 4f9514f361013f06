package drm;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

/**
 * Provides helper method to replace a {@link DrmSession} when ensuring the
 * session referenced has been acquired before releasing the old session.
 */
public final class DrmSessionReplacer<T extends DrmMediaCrypto> {
    /**
     * Replaces a DrmSession while ensuring it's acquired before releasing the old session.
     *
     * @param oldSession The existing DrmSession, may be null.
     * @param newSession The new DrmSession. may be null.
     * @param <T>        Type of DrmMediaCrypto that this object holds.
     */
    public static <T extends DrmMediaCrypto> void replaceSession(
            @Nullable DrmSession<T> oldSession, @Nullable DrmSession<T> newSession) {
        // The same instance, including both null, is left alone, so its acquire and release counts
        // stay balanced.
        if (oldSession == newSession) {
            return;
        }

        // The new session is acquired before the old one is released, so there is no moment when
        // neither is held.
        if (newSession != null) {
            newSession.acquire();
        }

        if (oldSession != null) {
            oldSession.release();
        }
    }
}
