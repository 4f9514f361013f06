/*
 * Plain holder for one image record, with private fields reached only through getters and setters
 * that store and return values unchanged, without checks.
 */
package com.chinamobile.mcloud.sdk.base.data;

public class McsImageData {

    /**
     * contendId : 3386CEC6-F9A7-C160-0ADA-5082DF9A15F3
     * name : IMG_20180521_140417.jpg
     * path : IMG_20180521_140417.jpg
     * bigPah : 04952/dce46fa8b6024a34bd4e7c501e9281e1
     * smallPath : 04952/70b09f20aca14ed6821c3f4a5fc652b8
     */

    private String contendId;
    private String name;
    private String path;
    private String bigPah;
    private String smallPath;
    private String photoId;// 相册的id
    private String cloudId;// 相册的cloudId;
    /**
     * Size of the large image as display text; this class holds no numeric size.
     */
    private String bigSizeText;

    public String getBigSizeText() {
        return bigSizeText;
    }

    public void setBigSizeText(String bigSizeText) {
        this.bigSizeText = bigSizeText;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    /**
     * The field and its accessors keep the spelling contendId; the getter returns null until the
     * setter is called.
     */
    public String getContendId() {
        return contendId;
    }

    public void setContendId(String contendId) {
        this.contendId = contendId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Path is stored separately from name even though the sample above shows the same text in
     * both.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * These accessors keep the bigPah spelling, matching the field in CloudSdkZoomImageInfo.
     */
    public String getBigPah() {
        return bigPah;
    }

    public void setBigPah(String bigPah) {
        this.bigPah = bigPah;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public void setSmallPath(String smallPath) {
        this.smallPath = smallPath;
    }
}
