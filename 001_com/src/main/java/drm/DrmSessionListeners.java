/*
 * Static entry points for adding or removing a DrmSessionEventListener.
 */
package drm;

public final class DrmSessionListeners {

    public static void addListener(DrmSessionEventListener listener) {

    }

    public static void removeListener(DrmSessionEventListener listener) {

    }
}
