/*
 * Adapts file-download callbacks so that they write the outcome into the owning SyncHttpClient's
 * statusCode and responseText fields. The caller reads those fields after the download returns.
 */
package net.jalvovia;

import com.chinamobile.ots.util.jhttp.BaseFileResponseHandler;

import java.io.File;
import java.util.Map;

final class FileResponseHandler extends BaseFileResponseHandler {

    private SyncHttpClient owner;

    /**
     * Resets the owner's result fields on creation, so each download starts from status 0 and
     * empty text.
     */
    public FileResponseHandler(SyncHttpClient owner, String fileName) {
        super(new File(fileName));
        this.owner = owner;
        owner.statusCode = 0;
        owner.responseText = "";
    }

    @Override
    public final void onSuccess(int statusCode, Map headers, File response) {
        owner.responseText = String.valueOf(statusCode);
    }

    @Override
    public final void onFailure(int statusCode, Map headers, File errorResponse) {
        owner.statusCode = statusCode;
        owner.responseText = String.valueOf(statusCode);
    }

    @Override
    public final void onFailure(Throwable e) {
        owner.responseText = e.getMessage();
    }

    @Override
    public final void onProgressChanged(long bytesWritten, long totalSize) {
        super.onProgressChanged(bytesWritten, totalSize);
    }

}
