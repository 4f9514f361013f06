package common;

import java.io.File;

/**
 * Folder names of the speed test's files.
 */
public final class FileConfig {
    /** The speed test's folder under the storage root. */
    public static final String rootDirName = File.separator + "OTS_MC";
}
