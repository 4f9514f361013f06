/*
 * Holds a file and its name. The constructor takes a NetworkRecord and keeps nothing from it, so
 * both fields start null.
 */
package app.probe.model;

import java.io.File;

public final class UploadFile2 {
    public File file;
    public String fileName;

    public UploadFile2(NetworkRecord fillRecord) {
    }
}
