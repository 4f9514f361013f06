package com.huawei.mcs.cloud.trans.node;

import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.cloud.file.node.FileNode;

import java.io.Serializable;
import java.util.Map;

/**
 * A transfer: what moves (the file), between which local path and cloud folder, how far it has
 * come and in which state it is.
 */
public class TransNode implements Serializable {

    /** What kind of transfer. */
    public enum Type {
        upload, download, backup, restore, weChatUpload, albumAndVideoBackUp, downloadURL,
        groupShareUpload, groupShareDownload, safeBoxUpload, safeBoxDownload
    }

    /** How an upload or download starts: anew, from where it stopped, over the old file, or only asking. */
    public enum Oper {
        NEW, RESUME, OVER_WRITE, GET_INFO
    }

    public String id;
    public String batchID;
    public Type type;
    public FileNode.Type mode;
    public String localPath;
    public String url;
    public FileNode file;
    public McsStatus status = McsStatus.waitting;
    public McsStatus oldStatus;
    public long completeSize;
    public boolean isAllowCellular;
    public boolean autoCreatePath;
    public boolean isDuplicate;
    public int order;
    public Map<String, String> fields;
    /** Why the transfer failed, when it did. */
    public com.huawei.mcs.base.constant.McsResult result;

    @Override
    public String toString() {
        return "TransNode{id=" + id + ", type=" + type + ", status=" + status + ", localPath=" + localPath
                + ", completeSize=" + completeSize + "}";
    }
}
