package com.huawei.mcs.cloud.trans.data.deluploadtask;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.base.request.McsOutput;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** Drops an upload task that will not be finished. */
@Root(name = "delUploadTask", strict = false)
public class DelUploadtaskInput extends McsInput {
    @Element(name = "account", required = false)
    public String account;

    @Element(name = "uploadTaskID", required = false)
    public String uploadTaskID;

    @Element(name = "fileName", required = false)
    public String fileName;

    @Override
    public String pack() throws McsException {
        return McsOutput.pack(this);
    }
}
