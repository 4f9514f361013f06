/*
 * Loads the v6sdk native library when the class is first used. The private static onNativeCrash
 * builds a report from the static user fields plus a Java stack trace, logs it, and saves it to a
 * timestamped file through writeStringToFile. Callers should set the static fields before a crash
 * is reported. While sCtx is null, only a one-line marker is logged.
 */
package com.obvalin.v6sdk;

import android.content.Context;
import android.os.Environment;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes a crash report with the user fields below to the log and, when external storage is
 * mounted, to a file in the app's private storage.
 */
public class NativeCrash {	

	/**
	 * While null, onNativeCrash logs only the marker and writes no report or file.
	 */
	public static Context sCtx = null;
	/**
	 * These defaults appear in the report for any field the caller never sets.
	 */
	public static String sVersion = "v0";
	public static String sUserId = "00";
	public static String sMobileNum = "00";
	public static String sNickname = "nick-name";
	
	static {
       // If the library cannot be loaded, the error propagates out of class initialization and the
       // class cannot be used.
       System.loadLibrary("v6sdk");
	}
    
    private static void onNativeCrash() {
        LogObvalin.e("NativeCrash", "NativeCrash");
        
        if (sCtx != null) {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);

            // This exception is never thrown; it only captures the current Java call stack as text
            // for the report.
            Exception ex = new RuntimeException("native crash");
            ex.printStackTrace(printWriter);

            // With the default fields the first line reads "version = v0 userid = 00 mobile = 00
            // nickname = nick-name", followed by the stack trace.
            String crashstr = "version = ";
            crashstr += sVersion;
            crashstr += " userid = ";
            crashstr += sUserId;
            crashstr += " mobile = ";
            crashstr += sMobileNum;
            crashstr += " nickname = ";
            crashstr += sNickname;
            crashstr += "\n";
            crashstr += writer.toString();
            
            LogObvalin.e("NativeCrash", crashstr);

            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) { 
                File sdCardDir = new File(sCtx.getFilesDir(), "crash");
                if (!sdCardDir.exists()) {
                    sdCardDir.mkdirs();
                }
                
                // The timestamp has second resolution. Two reports in the same second get the same
                // file name, and the later one replaces the earlier because append is false below.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
                
                File file = new File(sdCardDir, "crash-rongfly-" + sdf.format(new Date()) + ".log");
                if (!file.exists()) {
                    try  {
                        // A failure here is only printed; writeStringToFile tries to create the
                        // file again.
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }        
                }
                
                // The boolean result is ignored, so a failed write leaves no trace beyond a
                // printed stack trace.
                writeStringToFile(file, crashstr, false);
            }
        }
    }
    
    /**
     * Returns true only when no IOException occurs and the number of chars written equals
     * srcstr.length(). Append selects appending over truncation. A null srcstr throws
     * NullPointerException from the StringReader, which is not caught.
     */
    private static boolean writeStringToFile(File desc, String srcstr, boolean append) {
        boolean result = true;

        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            if (!desc.exists()) {
                File parent = desc.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }

                if (!desc.exists()) {
                    desc.createNewFile();
                }
            }
            
            int readlen = 0;
            int writesize = 0;
            // If the file still does not exist, nothing is written and writesize stays 0. The
            // result is then false for any non-empty string, but true for an empty one.
            if (desc.exists()) {
                reader = new BufferedReader(new StringReader(srcstr));
                writer = new BufferedWriter(new FileWriter(desc, append));
                // A 2500-char report is read as 1024, 1024 and 452 chars, then -1, so writesize
                // ends at 2500 and matches the length.
                char buffer[] = new char[1024];
                while((readlen = reader.read(buffer, 0, buffer.length)) != -1) {
                    writer.write(buffer, 0, readlen);
                    writesize += readlen;
                }
                writer.flush();
            }

            // judge whether write complete
            if (srcstr.length() != writesize) {
                result = false;
            }
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            // If closing the writer throws, the reader is left unclosed; neither failure changes
            // result.
            try {
                if (writer != null)
                    writer.close();
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
