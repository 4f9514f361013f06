/*
 * Holds a file and its name. The constructor takes a NetworkRecord and keeps nothing from it, so
 * both fields start null.
 */
package app.probe.model;

import java.io.File;

public final class ReportFile {
    public File file;
    public String fileName;

    public ReportFile(NetworkRecord fillRecord) {
    }
}
