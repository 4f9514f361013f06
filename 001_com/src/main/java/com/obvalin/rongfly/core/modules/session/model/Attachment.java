/*
 * Describes one file attached to a message, such as an image, video, audio clip or GIF. It holds
 * the remote data and thumbnail URIs, local file paths, media metadata and transfer status. Each
 * new instance gets a random UUID, but equals and hashCode depend only on datauri. The int
 * constants give the kind values 1 to 6, including two image values, 5 and 6, for added and
 * default images, and toString produces a log line of most of the fields.
 */
package com.obvalin.rongfly.core.modules.session.model;

import com.obvalin.rongfly.core.modules.BaseData;

import java.io.Serializable;
import java.util.UUID;

/**
 * Attachment文件model
 */
public class Attachment extends BaseData implements Serializable {
    /**
     * 图片
     */
    public static final int TYPE_ATTCHMENT_IMAGE = 1;
    /**
     * 视频
     */
    public static final int TYPE_ATTCHMENT_VIDEO = 2;
    /**
     * 音频
     */
    public static final int TYPE_ATTCHMENT_AUDIO = 3;
    /**
     * GIF动画
     */
    public static final int TYPE_ATTCHMENT_GIF = 4;
    /**
     * Attachment 添加图片类型
     */
    public static final int TYPE_ATTACHMENT_IMAGE_ADD = 5;
    /**
     * Attachment 默然图片类型
     */
    public static final int TYPE_ATTACHMENT_IMAGE_DEFAULT = 6;


    /**
     * Every call yields a new random UUID string, so two attachments built for the same file
     * differ here. Deserialization does not run this constructor, so a deserialized attachment
     * keeps its stored attachmentUuid.
     */
    public Attachment() {
        attachmentUuid = UUID.randomUUID().toString();
    }

    /**
     * Equality depends on datauri alone; name, uuid, type and local paths play no part. Two
     * attachments with the same datauri but different local files count as the same. An
     * attachment whose datauri is not yet set equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null o fails the instanceof test, so equals(null) returns false. When this side has no
        // datauri, the method returns false before any cast.
        if (!(o instanceof Attachment) || datauri == null) {
            return false;
        }
        Attachment attachment = (Attachment) o;
        // This is an exact, case-sensitive string match, so "a.jpg" and "A.jpg" count as different
        // attachments.
        return datauri.equals(attachment.datauri);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal datauri strings hash alike, and a null datauri maps to 0.
        // Because datauri is a public mutable field, changing it while the attachment sits in a
        // HashSet or as a HashMap key leaves the entry under its old hash.
        return datauri == null ? 0 : datauri.hashCode();
    }

    /**
     * 附件名
     */
    public String name;

    /**
     * 创建时间
     */
    public Long createTime;

    /**
     * 数据接口
     */
    public String datauri;

    /**
     * 小的缩略图地址
     */
    public String thumburi_s;

    /**
     * 大的缩略图地址
     */
    public String thumburi_m;

    /**
     * 附件类型，图片或者音、视频
     */
    public int type;

    /**
     * 附件状态，上传、下载等
     */
    public int status;

    /**
     * 重试次数
     */
    public int retryTime;

    /**
     * 发送类型
     */
    public int sendType;

    /**
     * 本地文件地址
     */
    public String localAttachmentUri;

    /**
     * 压缩后图片地址
     */
    public String localCompressUri;

    /**
     * 原图地址
     */
    public String localCropUri;

    /**
     * 长度
     */
    public long length;

    /**
     * 话单分配的比特率
     */
    public int bitrate;

    /**
     * 时长
     */
    public int duration;
    /**
     * 本地缩略图路径
     */
    public String localThumbUri;

    /**
     * 区分图片是添加图片还是默然图片
     */
    public int localType;

    /**
     * 图片重传功能， 广播UUID
     */
    public String broadcastUuid;

    /**
     * 广播共享同一个文件或存在多个的唯一UUID
     */
    public String attachmentUuid;


    // 图片大小
    public int height;
    public int width;
    public long size;

    //图片原图地址
    public String hdImageUri;
    //图片原图 UUID
    public String imageoOriginalUri;
    //音频原地址
    public String audioOriginalUri ;

    // 图片类型
    public int sendImgType;

    // 是否点击 选中GIF
    public Boolean isChecked;

    public int quality;


    @Override
    public String toString() {
        // Leaves out localCompressUri, localCropUri, sendImgType, isChecked and quality.
        return "Attachment{" +
                "name='" + name + '\'' +
                ", createTime=" + createTime +
                ", datauri='" + datauri + '\'' +
                ", thumburi_s='" + thumburi_s + '\'' +
                ", thumburi_m='" + thumburi_m + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", retryTime=" + retryTime +
                ", sendType=" + sendType +
                ", localAttachmentUri='" + localAttachmentUri + '\'' +
                ", length=" + length +
                ", bitrate=" + bitrate +
                ", duration=" + duration +
                ", localThumbUri='" + localThumbUri + '\'' +
                ", localType=" + localType +
                ", broadcastUuid='" + broadcastUuid + '\'' +
                ", attachmentUuid='" + attachmentUuid + '\'' +
                ", height=" + height +
                ", width=" + width +
                ", size=" + size +
                ", hdImageUri='" + hdImageUri + '\'' +
                ", imageoOriginalUri='" + imageoOriginalUri + '\'' +
                ", audioOriginalUri='" + audioOriginalUri + '\'' +
                '}';
    }

    /**
     * Fixed so the serialized form stays readable across compatible edits to the fields. Changing
     * this value makes previously serialized attachments fail to deserialize.
     */
    private static final long serialVersionUID = 8946685670444985744L;
}
