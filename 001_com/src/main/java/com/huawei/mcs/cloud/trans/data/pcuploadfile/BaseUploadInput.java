package com.huawei.mcs.cloud.trans.data.pcuploadfile;

import com.huawei.mcs.base.request.McsInput;

/**
 * The bytes of a file to send: from which file, from which offset (what the cloud has already), to
 * which task.
 */
public abstract class BaseUploadInput extends McsInput {
    public abstract String getContentType();

    public abstract String getRange();

    public abstract String getUploadTaskId();

    public abstract String getContentSize();

    public abstract long getTransSize();

    public abstract String getLocalFilePath();
}
