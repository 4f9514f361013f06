/*
 * A Serializable set of public fields for one file upload: the file, its id and checksum, the byte
 * range and size, the upload and check URLs, image send type and quality, and client and carrier
 * details. It has no behaviour of its own.
 */
package com.obvalin.rongfly.network;

import java.io.File;
import java.io.Serializable;

public class UploadBean implements Serializable {

    /**
     * Points at another bean of the same type; serializing this bean also serializes the one it
     * points to.
     */
    public UploadBean srcBean;

    /**
     * 传入要发的是一个文件
     */
    public File file;

    /**
     * 唯一id
     */
    public String tid;

    /**
     * 文件md5
     */
    public String md5;

    /**
     * 文件重命名
     */
    public String filerename;

    /**
     * 范围
     */
    public long range;

    /**
     * 文件大小 bytes
     */
    public long fileSize;

    /**
     * 文件的类型
     */
    public String type;

    /**
     * 请求的URI地址
     */
    public String uploadUrl;

    /**
     * 请求的URI地址
     */
    public String checkUrl;

    /**
     * 普通图片或原图
     */
    public int sendImgType;

    /**
     * 客户端类型
     */
    public String clientType;
    /**
     * 客户端版本号
     */
    public String clientVersionName;

    /**
     * 送达方服务提供商，运营商
     */
    public String carrier;

    public String sp;
    public int quality;//图片压缩品质
}
