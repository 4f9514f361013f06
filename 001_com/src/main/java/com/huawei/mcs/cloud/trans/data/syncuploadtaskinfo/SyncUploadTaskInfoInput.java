package com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.base.request.McsOutput;
import com.huawei.mcs.cloud.trans.data.LiteTaskInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

/** Asks how far unfinished uploads have come, to resume them. */
@Root(name = "syncUploadTaskInfo", strict = false)
public class SyncUploadTaskInfoInput extends McsInput {
    @Element(name = "account", required = false)
    public String account;

    @ElementArray(name = "taskList", required = false)
    public LiteTaskInfo[] taskList;

    @Override
    public String pack() throws McsException {
        return McsOutput.pack(this);
    }
}
