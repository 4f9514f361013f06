/*
 * Stand-in for the video compressor that the forward screen calls (a copy of the SiliCompressor
 * library, which no registry serves): no re-encoding is done; the video is copied whole into the
 * target folder, and the copy's path is handed back as the compressed file.
 */
package com.obvalin.rongfly.utils.videocompress.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /** Copies the video at videoFilePath into the folder destinationDir; returns the copy's path. */
    public String compressVideo(String videoFilePath, String destinationDir) throws IOException {
        File source = new File(videoFilePath);
        File target = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + "_" + source.getName());
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return target.getPath();
    }
}
