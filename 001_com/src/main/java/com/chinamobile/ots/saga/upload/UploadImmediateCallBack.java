package com.chinamobile.ots.saga.upload;

import java.util.ArrayList;

/**
 * The result of an immediate upload, once per batch of files.
 */
public interface UploadImmediateCallBack {
    void onUploadSuccess(ArrayList<String> filePaths);

    void onUploadFail(String reason);
}
