/*
 * Plain mutable album record: each field is read and written only through its own getter and
 * setter, with no checks or derived values. It implements Serializable without declaring
 * serialVersionUID, so the JVM derives one from the class shape. Adding, removing or retyping a
 * field therefore makes previously serialized instances fail to deserialize.
 */
package com.chinamobile.mcloud.sdk.common.data;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;

import java.io.Serializable;
import java.util.Map;

/** 专辑信息 */
public class AlbumInfo implements Serializable {

    private String cloudID;

    /**
     * This object is serialized along with the album, so serialization throws
     * NotSerializableException unless the CommonAccountInfo instance is itself serializable.
     */
    private CommonAccountInfo commonAccountInfo;

    /**
     * Every value put in this map must be serializable too, or serializing the album throws
     * NotSerializableException; a null map serializes without trouble.
     */
    private Map<String, Object> extInfo;

    /**
     * This is kept as a String rather than a boolean, so callers compare its text instead of
     * testing a flag.
     */
    private String isHide;

    /**
     * It defaults to 0 until set; it is independent of photoNumberCount, and no method keeps the
     * two in step.
     */
    private int nodeCount;

    private int eTagOprType;

    private String photoCoverID;

    private String photoCoverURL;

    private String photoID;

    private String photoName;

    /**
     * This count is held as a String while nodeCount is an int, so using it as a number needs
     * parsing and a check for null or non-numeric text.
     */
    private String photoNumberCount;

    private String userImageID;

    private String userImageURL;

    private String themeDate;

    private int theme;
    private String sign;
    //是否选中了封面
    private boolean isDefaultPhotoCover;

    //是否选中了头像
    private boolean isDefaultHeadPicture;

    //勾选多选删除选中
    private boolean selected;

    public String getCloudID() {
        return cloudID;
    }

    public CommonAccountInfo getCommonAccountInfo() {
        return commonAccountInfo;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public String getIsHide() {
        return isHide;
    }

    /**
     * These accessors keep the field's lowercase e after get and set rather than capitalising it.
     */
    public int geteTagOprType() {
        return eTagOprType;
    }

    public int getNodeCount() {
        return nodeCount;
    }

    public String getPhotoCoverID() {
        return photoCoverID;
    }

    public String getPhotoCoverURL() {
        return photoCoverURL;
    }

    public String getPhotoID() {
        return photoID;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoNumberCount() {
        return photoNumberCount;
    }

    public String getUserImageID() {
        return userImageID;
    }

    public String getUserImageURL() {
        return userImageURL;
    }

    public String getThemeDate() {
        return themeDate;
    }

    public int getTheme() {
        return theme;
    }

    public String getSign() {
        return sign;
    }

    /**
     * The setter for this flag is setDefaultHeadPicture, while the getter shares the field's
     * is-prefixed name.
     */
    public boolean isDefaultHeadPicture() {
        return isDefaultHeadPicture;
    }

    public boolean isDefaultPhotoCover() {
        return isDefaultPhotoCover;
    }

    /**
     * It is false until setSelected is called, like the cover and head-picture flags.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setCloudID(String cloudID) {
        this.cloudID = cloudID;
    }

    public void setCommonAccountInfo(CommonAccountInfo commonAccountInfo) {
        this.commonAccountInfo = commonAccountInfo;
    }

    public void setDefaultHeadPicture(boolean defaultHeadPicture) {
        isDefaultHeadPicture = defaultHeadPicture;
    }

    public void setDefaultPhotoCover(boolean defaultPhotoCover) {
        isDefaultPhotoCover = defaultPhotoCover;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public void setNodeCount(int nodeCount) {
        this.nodeCount = nodeCount;
    }

    public void setPhotoCoverID(String photoCoverID) {
        this.photoCoverID = photoCoverID;
    }

    public void setPhotoCoverURL(String photoCoverURL) {
        this.photoCoverURL = photoCoverURL;
    }

    public void setPhotoID(String photoID) {
        this.photoID = photoID;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoNumberCount(String photoNumberCount) {
        this.photoNumberCount = photoNumberCount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setThemeDate(String themeDate) {
        this.themeDate = themeDate;
    }

    public void setUserImageID(String userImageID) {
        this.userImageID = userImageID;
    }

    public void setUserImageURL(String userImageURL) {
        this.userImageURL = userImageURL;
    }

    public void seteTagOprType(int eTagOprType) {
        this.eTagOprType = eTagOprType;
    }
}
