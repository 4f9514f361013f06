/*
 * Holds a file message: checksum, text, type, local path, name, download url, total and uploaded
 * sizes, transfer progress and failure details. It also carries selection and delete flags. The
 * constructor tags it as File.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 * 文件消息体
 *
 */
public class RFFileMessage extends RFBaseMessage{

    /**
     * Download state codes 0 to 4. They are a separate scheme from thumbnaildowning, where 2 means
     * success rather than paused, so the two sets must not be mixed.
     */
    public static final int STATUS_NOT_DOWNLOAD = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DOWNLOAD_PAUSED = 2;
    public static final int STATUS_DOWNLOAD_FINISHED = 3;
    public static final int STATUS_DOWNLOAD_FAILED = 4;

    private static final long serialVersionUID = -3542798759429993337L;
    public String md5;
    public String text;
    public String type;
    public String filePath;
    public String fileName;
    public String downloadurl;
    public long size;
    public long uploadsize = 0;

    /**
     * 文件下载的时候的更新进度
     */
    public int position;
    public int progress;

    /**
     * 0 代表没有开始 1代表正在下载，2 下载成功，3下载失败，下载失败时候也显示默认背景
     */
    public int thumbnaildowning = 0;

    /**
     * Start as empty strings rather than null, so they can be printed or compared without a null
     * check.
     */
    public String failedcode = "";
    public String failedreason = "";

    /**
     * 该消息是否被选中，false 没有，true 选中
     */
    public boolean isChecked = false;
    public boolean isDelete;

    public RFFileMessage() {
        msgtype = RFMessageType.File;
    }

    @Override
    public String toString() {
        // uploadsize, isChecked and isDelete are left out of this string.
        return "RFFileMessage{" +
                "md5='" + md5 + '\'' +
                ", text='" + text + '\'' +
                ", type='" + type + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", downloadurl='" + downloadurl + '\'' +
                ", size=" + size +
                ", position=" + position +
                ", progress=" + progress +
                ", thumbnaildowning=" + thumbnaildowning +
                ", failedcode='" + failedcode + '\'' +
                ", failedreason='" + failedreason + '\'' +
                '}';
    }
}
