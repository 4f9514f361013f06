/*
 * Extracts a ZIP archive from a file or stream into a directory, decoding entry names as GBK and
 * creating folders as needed. It stops with an IOException at the first entry whose resolved path
 * lies outside the target, and entries written before that one stay on disk. The File overload
 * only opens a stream and passes it on. The stream overload does all the work, and closing the
 * ZipInputStream in its finally block also closes the stream it wraps.
 */
package saf.framework.bae.appmanager.common.util.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CZipUtil {

    /**
     * A null file is ignored. Otherwise the stream opened here is closed by the other overload
     * once the ZipInputStream wraps it.
     */
    public static void UnZip(File inputFile, String outputDirFullPath) throws IOException {
        if (inputFile != null) {
            UnZip(new FileInputStream(inputFile), outputDirFullPath);
        }
    }

    public static void UnZip(InputStream inputStream, String outputDirFullPath) throws IOException {
        // A null stream or a null or empty directory writes nothing and throws nothing.
        if ((inputStream == null) || (outputDirFullPath == null) || "".equals(outputDirFullPath)) {
            return;
        }

        // The slash is needed because entry names are joined by plain concatenation: "out" +
        // "a.txt" would give "outa.txt" instead of "out/a.txt".
        if (!outputDirFullPath.endsWith("/")) {
            outputDirFullPath = outputDirFullPath + "/";
        }

        File outputFile = new File(outputDirFullPath);
        if (!outputFile.exists()) {
            outputFile.mkdir();
        }

        // The canonical path is resolved once, with ".." and symbolic links removed, as the base
        // that every entry is checked against.
        String outputDirCanonicalPath = outputFile.getCanonicalPath();

        // Entry names are decoded as GBK
        ZipInputStream zin = new ZipInputStream(inputStream, Charset.forName("GBK"));
        try {
        ZipEntry entry = zin.getNextEntry();
        while (entry != null) {
            String name = entry.getName();
            String fullFilePathName = outputDirFullPath + name;
            File fullPathFile = new File(fullFilePathName);

            // Example: with target /data/out, the entry "../x.txt" resolves to /data/x.txt, which
            // lacks the prefix /data/out/, so extraction stops here.
            if (!isInsideDir(fullPathFile, outputDirCanonicalPath)) {
                zin.close();
                throw new IOException("Zip entry is outside of the target directory: " + name);
            }

            if (!fullPathFile.exists()) {
                outputFile.mkdir();
            }
            if (entry.isDirectory()) {
                fullPathFile.mkdirs();
            } else {
                // Parents are created first because an archive may list a file without a separate
                // entry for its folder.
                File fileDir = fullPathFile.getParentFile();
                if ((fileDir != null) && !fileDir.exists()) {
                    fileDir.mkdirs();
                }
                byte[] b = new byte[1024];
                int len;
                FileOutputStream out = new FileOutputStream(fullPathFile);
                try {
                    // The read returns -1 at the end of the current entry, not the end of the
                    // archive, so the loop copies exactly one entry and overwrites any existing
                    // file of that name.
                    while ((len = zin.read(b)) != -1) {
                        out.write(b, 0, len);
                    }
                } finally {
                    out.close();
                }
            }

            entry = zin.getNextEntry();
        }
        } finally {
            zin.close();
        }
    }

    private static boolean isInsideDir(File file, String dirCanonicalPath) throws IOException {
        String filePath = file.getCanonicalPath();
        // Appending the separator keeps /data/out2/x from passing as inside /data/out, and the
        // equality check admits the directory itself, for an entry such as "./".
        String dirPrefix = dirCanonicalPath.endsWith(File.separator)
                ? dirCanonicalPath : dirCanonicalPath + File.separator;
        return filePath.equals(dirCanonicalPath) || filePath.startsWith(dirPrefix);
    }

}
