package app.update2;

/**
 * Told when a newer H5 page archive has been downloaded.
 */
public interface UpdateCallback {
    void updateH5VersionFile();
}
