/*
 * Holds an image message at three levels: source, regular and thumbnail, each with a local path
 * and a download url. It adds a crop path, ids, byte sizes, dimensions, quality, a forwarding
 * flag, transfer progress and a download status, and the constructor tags it as Image.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 * 图片消息体
 */
public class RFImageMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759429993337L;

    public String srcimgpath;

    public String srcimgdownloadurl;

    public String imgpath;

    public String imgdownloadurl;

    public String thumbnaildownurl;

    public String thumbnailpath;

    public String croppath;

    public String imageid;

    public String srcImageid;

    public long imagesize;

    public int width;

    public int height;

    public String imgType;

    public String fileName;

    public int quality;
    public long srcimgsize;
    public boolean isForward;

    // sendMsimage为空，表示是pc的消息，表示数据库存储的数据
    public int sendImgType;
    /**
     * Transfer progress, kept apart from downloadstatus, which uses the 0 to 3 codes described
     * below.
     */
    public int progress;
    public String type;

    /**
     * 0 代表没有开始 1代表正在下载，2
     * 下载成功，3下载失败，下载失败时候也显示默认背景
     */
    public int downloadstatus = 0;

    public RFImageMessage() {
        msgtype = RFMessageType.Image;
    }

    @Override
    public String toString() {
        // Every field declared here except type is printed. Base fields such as uuid are not.
        return "RFImageMessage{" +
                "srcimgpath='" + srcimgpath + '\'' +
                ", srcimgdownloadurl='" + srcimgdownloadurl + '\'' +
                ", imgpath='" + imgpath + '\'' +
                ", imgdownloadurl='" + imgdownloadurl + '\'' +
                ", thumbnaildownurl='" + thumbnaildownurl + '\'' +
                ", thumbnailpath='" + thumbnailpath + '\'' +
                ", croppath='" + croppath + '\'' +
                ", imageid='" + imageid + '\'' +
                ", srcImageid='" + srcImageid + '\'' +
                ", imagesize=" + imagesize +
                ", width=" + width +
                ", height=" + height +
                ", imgType='" + imgType + '\'' +
                ", fileName='" + fileName + '\'' +
                ", quality=" + quality +
                ", srcimgsize=" + srcimgsize +
                ", isForward=" + isForward +
                ", sendImgType=" + sendImgType +
                ", progress=" + progress +
                ", downloadstatus=" + downloadstatus +
                '}';
    }
}
