/*
 * Video message model that holds the video id, local and remote thumbnail paths, file name and
 * size, bitrate, duration, dimensions, download URL and file type. It also keeps upload and
 * thumbnail-download progress values and display flags. The constructor marks it as a Video
 * message, and callers write every field directly because all of them are public.
 */
package com.obvalin.rongfly.core.modules.session.message;

public class RFVideoMessage extends RFBaseMessage {

    private static final long serialVersionUID = -3542798759429993337L;

    public String videoid;//视频id
    public String localpath;//本地路径
    public String downthumbnailpath;//网络缩略图地址
    public String thumbnailpath;//缩略图地址
    public String fileName;//文件名
    public long size;//大小
    public String biterate;//比特率
    public int videotimes;//时长
    public int width;//宽
    public int height;//高
    public String downloadurl;//下载地址
    public String filetype;//类型
    public boolean isUploading;//是否正在上传
    public boolean isShowImage;//是否显示缩略图
    public int progress;//上传进度
    /**
     * Both download counters are set to 0 explicitly, which is also the default value for an int
     * field.
     */
    public int thumbnaildowning = 0;//下载进度
    public int thumbImagedowning = 0;//下载图片进度
    public boolean isForward;//是否是转发的消息

    public RFVideoMessage() {
        this.msgtype = RFMessageType.Video;
    }


    @Override
    public String toString() {
        // Covers every field declared here except thumbImagedowning and isForward, and includes
        // none of the inherited fields, so those values never show in logs built from it.
        return "RFVideoMessage{" +
                "videoid='" + videoid + '\'' +
                ", localpath='" + localpath + '\'' +
                ", downthumbnailpath='" + downthumbnailpath + '\'' +
                ", thumbnailpath='" + thumbnailpath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", size=" + size +
                ", biterate='" + biterate + '\'' +
                ", videotimes=" + videotimes +
                ", width=" + width +
                ", height=" + height +
                ", downloadurl='" + downloadurl + '\'' +
                ", filetype='" + filetype + '\'' +
                ", isUploading=" + isUploading +
                ", isShowImage=" + isShowImage +
                ", progress=" + progress +
                ", thumbnaildowning=" + thumbnaildowning +
                '}';
    }
}
