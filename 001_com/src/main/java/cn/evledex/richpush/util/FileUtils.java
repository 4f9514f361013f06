/*
 * Small blocking file helpers. readFile opens a file and hands the stream to readStream, writeFile
 * replaces a file's contents, and deleteRecursive removes a file tree depth-first.
 */
package cn.evledex.richpush.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    public static String readStream(InputStream is) throws IOException {
        // Decodes with the platform default charset and ends every line with CRLF, the last one
        // included: "a\nb" becomes "a\r\nb\r\n". Closing the reader also closes the stream passed
        // in.
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String tmp;
            while ((tmp = reader.readLine()) != null) {
                sb.append(tmp);
                sb.append("\r\n");
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
        }

        return sb.toString();
    }

    public static String readFile(File f) throws IOException {
        // A missing file reads as an empty string rather than an error.
        if (!f.exists()) {
            return "";
        }

        InputStream is = null;
        try {
            is = new FileInputStream(f);
            return readStream(is);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    public static void writeFile(File file, String data) throws IOException {
        DataOutputStream dos = null;
        try {
            // FileOutputStream truncates any existing file, and the bytes come from the platform
            // default charset.
            dos = new DataOutputStream(new FileOutputStream(file));
            dos.write(data.getBytes());
        } finally {
            if (dos != null) {
                dos.close();
            }
        }
    }

    public static void deleteRecursive(File file) {
        try {
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    // Children are deleted first because File.delete fails on a non-empty
                    // directory; the delete after this branch then removes the emptied directory.
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursive(files[i]);
                    }
                }
                file.delete();
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so the caller is not told about a partial
            // delete.
            e.printStackTrace();
        }
    }

}
