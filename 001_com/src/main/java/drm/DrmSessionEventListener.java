package drm;

/**
 * A listener of {@link DrmSessionManager} events.
 */
public interface DrmSessionEventListener {
    /**
     * Called each time keys are loaded.
     */
    void onDrmKeysLoaded();

    /**
     * Called when a drm error occurs.
     *
     * @param e The corresponding exception.
     */
    void onDrmSessionError(Exception e);

    /**
     * Called each time offline keys are restored.
     */
    void onDrmKeysRestored();

    /**
     * Called each time offline keys are removed.
     */
    void onDrmKeysRemoved();

    /**
     * Called each time a drm session is released.
     */
    void onDrmSessionReleased();
}
