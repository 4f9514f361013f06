/*
 * Downloads one HTTP GET or POST response into a local file and reports progress through
 * OnHttpDownloadListener. start and post work out the target directory and, for GET, any resume
 * offset, then hand the request to the HttpClients built with this object as its listener. The
 * transfer callbacks follow an order. onStart picks a file name from the headers or URL, checks
 * free space and opens a ".tmp" file in append mode. onBuffer writes each chunk, and onFinish
 * renames the temp file to its final name. Callbacks return 0 to go on, -2 once cancel() has set
 * mCancel, or an error code with text left in mErrorDetail.
 */
package com.zendarel.utils.download.http.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;

import com.zendarel.utils.CatchLog;
import com.zendarel.utils.download.http.interfaces.HttpDownload;
import com.zendarel.utils.download.http.listener.OnHttpDownloadListener;
import com.zendarel.utils.download.util.system.SDCardHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpDownloadImpl implements HttpDownload, OnHttpTransListener {
    /**
     * Matches only an "attachment;" header with a double-quoted filename and captures the text
     * between the quotes. Unquoted filenames do not match.
     */
    private static final Pattern CONTENT_DISPOSITION_PATTERN = Pattern.compile("attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");
    private static final int DEFAULT_BUFFER_SIZE = 4096;
    private static final String DEFAULT_DL_BINARY_EXTENSION = ".bin";
    private static final String DEFAULT_DL_FILENAME = "downloadfile";
    private static final String DEFAULT_DL_HTML_EXTENSION = ".html";
    private static final String DEFAULT_DL_TEXT_EXTENSION = ".txt";
    private static final String DOWNLOAD_TEMP_EXTENSION = ".tmp";
    private static final String FILENAME_SEQUENCE_SEPARATOR = "-";
    /**
     * Progress is reported at most once per this many milliseconds of elapsed realtime. onBuffer
     * compares against the literal 40, which holds the same value.
     */
    private static final int MIN_PROGRESS_CALLBACK_TIME = 40;
    static final String TAG = "HttpDownload";
    private static Random sRandom = new Random(SystemClock.uptimeMillis());
    private long mBytesRead;
    private long mBytesTotal;
    private boolean mCancel;
    private Context mContext;
    private boolean mCover;
    private FileOutputStream mDownloadFileStream;
    private HttpClients mHttpClients;
    private long mId;
    private OnHttpDownloadListener mListener;
    /**
     * Progress throttle state, reset in onStart. mMinBytesStepToChangeProgress is one percent of
     * the total size.
     */
    private long mLastBytesReadWhenChangeProgress;
    private long mLastTimeChangeProgress;
    private long mMinBytesStepToChangeProgress;
    private String mErrorDetail;
    private String mExtension;
    private String mFileDir;
    private String mFilename;
    private String mSpecifiedPath;
    private int mType;

    public HttpDownloadImpl() {
        this(System.currentTimeMillis(), 0, null);
    }

    public HttpDownloadImpl(int type, Context context) {
        this(System.currentTimeMillis(), type, context);
        this.mContext = context;
    }

    public HttpDownloadImpl(long id, int type, Context context) {
        this.mErrorDetail = null;
        this.mId = id;
        this.mType = type;
        this.mContext = context;
        this.mHttpClients = new HttpClients(context, this);
    }

    /**
     * Keeps the filename's own extension unless a MIME type is given and the system map links that
     * extension to a different type. In that case it uses the MIME type's extension when there is
     * one. For example, a null MIME type with "a.tar.gz" returns ".gz", taken from lastDotIndex.
     */
    private static String chooseExtensionFromFilename(String mimeType, String filename, int lastDotIndex) {
        String extension = null;
        if (mimeType != null) {
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filename.substring(filename.lastIndexOf('.') + 1));
            if (mimeTypeFromExtension == null || !mimeTypeFromExtension.equalsIgnoreCase(mimeType)) {
                extension = chooseExtensionFromMimeType(mimeType, false);
            }
        }
        return extension == null ? filename.substring(lastDotIndex) : extension;
    }

    @SuppressLint({"DefaultLocale"})
    private static String chooseExtensionFromMimeType(String mimeType, boolean useDefaults) {
        String extension = null;
        if (mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension != null) {
                extension = "." + extension;
            }
        }
        // Order of choice: the map's extension with a leading dot; then ".html" for text/html;
        // then ".txt" for other text/ types or ".bin" for anything else. The last two apply only
        // when useDefaults is true, and otherwise the result is null.
        return extension == null ? (mimeType == null || !mimeType.toLowerCase().startsWith("text/")) ? useDefaults ? DEFAULT_DL_BINARY_EXTENSION : null : mimeType.equalsIgnoreCase("text/html") ? DEFAULT_DL_HTML_EXTENSION : useDefaults ? DEFAULT_DL_TEXT_EXTENSION : null : extension;
    }

    /**
     * Tries the sources in turn, and the first that gives a name wins: the quoted
     * Content-Disposition filename, then the redirect URL, then the request URL, then
     * "downloadfile".
     */
    private static String chooseFilename(String url, String contentDisposition, String redirectUrl) {
        int index;
        String filename = null;
        // Drops any directory part from the header filename, so "x/y/report.pdf" becomes
        // "report.pdf".
        if (!(contentDisposition == null || (filename = parseContentDisposition(contentDisposition)) == null || (index = filename.lastIndexOf('/') + 1) <= 0)) {
            filename = filename.substring(index);
        }
        if (filename == null && redirectUrl != null) {
            String decodedRedirectUrl = Uri.decode(redirectUrl);
            // A redirect URL that ends in "/" or has a query string is skipped, and the request
            // URL is tried instead.
            if (!(decodedRedirectUrl == null || decodedRedirectUrl.endsWith("/") || decodedRedirectUrl.indexOf('?') >= 0)) {
                index = decodedRedirectUrl.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = decodedRedirectUrl.substring(index);
                } else {
                    filename = decodedRedirectUrl;
                }
            }
        }
        if (filename == null) {
            String decodedUrl = Uri.decode(url);
            if (!(decodedUrl == null || decodedUrl.endsWith("/"))) {
                index = decodedUrl.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = decodedUrl.substring(index);
                }
                index = filename.lastIndexOf('?');
                if (index > 0) {
                    filename = filename.substring(0, index);
                }
            }
        }
        if (filename == null) {
            filename = DEFAULT_DL_FILENAME;
        }
        // Each run of characters outside letters, digits, '.', '-' and '_' becomes one '_', so "My
        // File.zip" turns into "My_File.zip".
        return filename.replaceAll("[^a-zA-Z0-9\\.\\-_]+", "_");
    }

    /**
     * Also clears mFilename, so after an error, cancel or finish the next onStart builds a fresh
     * temp name instead of appending to the old one.
     */
    private void closeDownloadFileStream() {
        if (this.mDownloadFileStream != null) {
            try {
                this.mDownloadFileStream.close();
            } catch (IOException e) {
                CatchLog.sendLog(1, "HttpDownload" + e.getMessage(), null);
            }
            this.mDownloadFileStream = null;
        }
        this.mFilename = null;
    }

    /**
     * Returns the full path without an extension and the extension on its own. For example,
     * directory "/d" with "report.pdf" and a null MIME type gives "/d/report" and ".pdf". A name
     * without a dot gets an extension from the MIME type with defaults on.
     */
    private static String[] generateSaveFile(String fileDir, String url, String contentDisposition, String contentLocation, String mimeType, String tempExtension) {
        String extension;
        String filename = chooseFilename(url, contentDisposition, contentLocation);
        int index = filename.lastIndexOf('.');
        if (index < 0) {
            extension = chooseExtensionFromMimeType(mimeType, true);
        } else {
            extension = chooseExtensionFromFilename(mimeType, filename, index);
            filename = filename.substring(0, index);
        }
        String pathSeparator = File.separator;
        if (!fileDir.endsWith(File.separator)) {
            fileDir = fileDir + pathSeparator;
        }
        return new String[]{fileDir + filename, extension};
    }

    private static String parseContentDisposition(String contentDisposition) {
        try {
            Matcher m = CONTENT_DISPOSITION_PATTERN.matcher(contentDisposition);
            if (m.find()) {
                return m.group(1);
            }
        } catch (IllegalStateException e) {
            CatchLog.sendLog(1, "HttpDownload" + e.getMessage(), null);
        }
        return null;
    }

    @Override
    public synchronized void cancel() {
        this.mCancel = true;
        this.mHttpClients.cancel();
    }

    @Override
    public long getId() {
        return this.mId;
    }

    @Override
    public String getLastErrorDetail() {
        return this.mErrorDetail;
    }

    @Override
    public int getType() {
        return this.mType;
    }

    @Override
    public int onBuffer(byte[] buffer, int read) {
        // Cancellation is checked before the write, after it, and after the flush, so a cancel()
        // from another thread stops the transfer at the next step.
        if (this.mCancel) {
            return -2;
        }
        try {
            this.mDownloadFileStream.write(buffer, 0, read);
            if (this.mCancel) {
                return -2;
            }
            this.mDownloadFileStream.flush();
            if (this.mCancel) {
                return -2;
            }
            this.mBytesRead += (long) read;
            // Reports only when both limits are met: one percent of the total is new, and 40 ms
            // have passed. With a total of 1,000,000 bytes, that means at least 10,000 new bytes
            // since the last report.
            if (this.mListener != null && this.mBytesRead - this.mLastBytesReadWhenChangeProgress >= this.mMinBytesStepToChangeProgress) {
                long now = SystemClock.elapsedRealtime();
                if (now - this.mLastTimeChangeProgress >= 40) {
                    // mBytesRead starts at the resume offset, so the percentage covers the whole
                    // file. Reading 250,000 of 1,000,000 gives 25.
                    this.mListener.onProgress(this.mBytesRead, (int) ((100 * this.mBytesRead) / this.mBytesTotal), this);
                    this.mLastBytesReadWhenChangeProgress = this.mBytesRead;
                    this.mLastTimeChangeProgress = now;
                }
            }
            return 0;
        } catch (IOException e) {
            CatchLog.sendLog(1, TAG + e.getMessage(), null);
            this.mErrorDetail = e.getMessage();
            // A failed write or flush returns this error code and keeps the exception text for
            // getLastErrorDetail.
            return 801815;
        }
    }

    @Override
    public void onCancel() {
        closeDownloadFileStream();
    }

    @Override
    public void onError(int errCode, String msg) {
        // Listeners are not told about errors after cancel(), but the stream is closed either way.
        if (!(this.mCancel || this.mListener == null)) {
            this.mListener.onError(errCode, msg, this);
        }
        closeDownloadFileStream();
    }

    @Override
    public void onFinish() {
        String fullFilePath;
        // With cover set, the file goes to the caller's specified path. Otherwise the temp name
        // loses its ".tmp" and gains the chosen extension, so "/d/report.tmp" with ".pdf" becomes
        // "/d/report.pdf".
        if (this.mCover) {
            fullFilePath = this.mSpecifiedPath;
        } else {
            String fileName = this.mFilename;
            fullFilePath = fileName.substring(0, fileName.lastIndexOf('.')).concat(this.mExtension);
        }
        File fullFile = new File(fullFilePath);
        // Any file already at the final path is deleted first, so the rename can replace it.
        if (fullFile.exists()) {
            fullFile.delete();
        }
        File tempFile = new File(this.mFilename);
        // If the rename fails, the listener is given the temp file's path, so the data is still
        // reachable.
        if (!tempFile.renameTo(fullFile)) {
            fullFilePath = this.mFilename;
        }
        if (!(this.mCancel || this.mListener == null)) {
            this.mListener.onFinish(fullFilePath, this);
        }
        closeDownloadFileStream();
    }

    @Override
    public int onStart(long totalBytes, String mimeType, String url, String defaultFilename, String contentDisposition, String location) {
        if (this.mCancel) {
            return -2;
        }
        String[] results = generateSaveFile(this.mFileDir, url, contentDisposition, location, mimeType, DOWNLOAD_TEMP_EXTENSION);
        // If start already set mFilename to an existing file for a resume, that name is kept so
        // new bytes append to it. Otherwise the temp name is the generated base plus ".tmp".
        if (this.mFilename == null) {
            this.mFilename = results[0];
            if (this.mFilename == null) {
                this.mErrorDetail = "file name is null";
                return 801816;
            }
            this.mFilename += DOWNLOAD_TEMP_EXTENSION;
        }
        this.mExtension = results[1];
        // Uses external storage when the SD card check passes and internal memory otherwise. Only
        // the bytes still to fetch, totalBytes minus the resume offset, must fit.
        long availableSpace = SDCardHelper.checkSDCardStatus() ? SDCardHelper.getAvailableSpace(SDCardHelper.getExternalStorageDirectory()) : SDCardHelper.getAvaliableMemSpace(this.mContext);
        if (availableSpace < totalBytes - this.mBytesRead) {
            this.mErrorDetail = "availableSpace is " + availableSpace + ", while left size is " + (totalBytes - this.mBytesRead);
            return 801802;
        }
        File file = new File(this.mFileDir);
        file.getAbsolutePath();
        if (!file.exists()) {
            file.mkdirs();
        }
        if (this.mCancel) {
            return -2;
        }
        try {
            this.mBytesTotal = totalBytes;
            this.mMinBytesStepToChangeProgress = totalBytes / 100;
            this.mLastTimeChangeProgress = SystemClock.elapsedRealtime();
            this.mLastBytesReadWhenChangeProgress = 0;
            File downloadFile = new File(this.mFilename);
            if (!downloadFile.exists()) {
                try {
                    downloadFile.createNewFile();
                } catch (IOException e) {
                    CatchLog.sendLog(1, TAG + e.getMessage(), null);
                    this.mErrorDetail = e.getMessage();
                    return 801803;
                }
            }
            // Opened in append mode, so a resumed file keeps its existing bytes and new chunks
            // follow them.
            this.mDownloadFileStream = new FileOutputStream(downloadFile, true);
            if (this.mCancel) {
                return -2;
            }
            if (this.mListener != null) {
                this.mListener.onStart(totalBytes, mimeType, this.mFilename, defaultFilename, this);
            }
            return 0;
        } catch (FileNotFoundException e2) {
            CatchLog.sendLog(1, TAG + e2.getMessage(), null);
            this.mErrorDetail = e2.getMessage();
            return 801803;
        }
    }

    @Override
    public void post(String url, byte[] postData, String filePath, boolean cover) {
        this.mErrorDetail = null;
        this.mFilename = null;
        this.mSpecifiedPath = filePath;
        File file = new File(filePath);
        // Works out the directory: an existing directory is used as is, and an existing file gives
        // its parent. Otherwise a path ending in the separator is taken as a directory, and any
        // other path is cut at its last separator.
        if (file.exists()) {
            if (file.isDirectory()) {
                this.mFileDir = filePath;
            } else {
                this.mFileDir = file.getParentFile().getAbsolutePath();
            }
        } else if (filePath.endsWith(File.separator)) {
            this.mFileDir = filePath;
        } else {
            this.mFileDir = filePath.substring(0, filePath.lastIndexOf(File.separator));
        }
        this.mCover = cover;
        this.mBytesRead = 0;
        // A POST never resumes: the read count starts at 0 and no offset is passed to the client.
        this.mHttpClients.post(url, postData, 4096);
    }

    @Override
    public void restart() {
        // Clears the cancel flag before resuming the client so the callbacks stop returning -2.
        // The client's own state is left to resumes and startRequest.
        this.mCancel = false;
        this.mHttpClients.resumes();
        this.mHttpClients.startRequest();
    }

    @Override
    public void setOnHttpDownloadListener(OnHttpDownloadListener listener) {
        this.mListener = listener;
    }

    @Override
    public void start(String url, String filePath, String filename, boolean cover, String range) {
        long downloadedSize;
        this.mErrorDetail = null;
        this.mFilename = null;
        // A non-null filePath takes priority as the target and may resume. Otherwise filename is
        // the target and is stored as mSpecifiedPath, which onFinish uses when cover is true.
        if (filePath != null) {
            filename = filePath;
        } else {
            this.mSpecifiedPath = filename;
        }
        File file = new File(filename);
        if (file.exists()) {
            if (file.isDirectory()) {
                this.mFileDir = filename;
                downloadedSize = 0;
            } else {
                this.mFileDir = file.getParentFile().getAbsolutePath();
                // Resuming happens only when filePath names an existing file. Its length becomes
                // the offset sent to the client, and its name is kept so onStart appends to it.
                if (filePath != null) {
                    downloadedSize = file.length();
                    this.mFilename = filename;
                } else {
                    downloadedSize = 0;
                }
            }
        } else if (filename.endsWith(File.separator)) {
            this.mFileDir = filename;
            downloadedSize = 0;
        } else {
            this.mFileDir = filename.substring(0, filename.lastIndexOf(File.separator));
            downloadedSize = 0;
        }
        this.mCover = cover;
        this.mBytesRead = downloadedSize;
        // The offset is also stored in mBytesRead, so the free-space check in onStart and the
        // progress percentage both count the bytes already on disk.
        this.mHttpClients.get(url, downloadedSize, range, 4096);
    }
}
