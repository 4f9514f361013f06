/*
 * Constructors differ only in which optional values they fill (adSchema, newControl, jumpType),
 * and any field not passed stays null. appSchema and unitoken are set by no constructor and can
 * only be filled later through setters. The class defines no equals or hashCode, so entries
 * compare by identity.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * 滑动菜单中栏目参数对象封装
 */
public class SideColumnSchema implements Serializable {

    /**
     * Fixed serial id; changing it makes previously serialized entries unreadable.
     */
    private static final long serialVersionUID = 6586147295581576361L;

    /**
     * No constructor sets appSchema; only setAppSchema fills it.
     */
    private ResourceSchema appSchema;

    private AdvertisSchema adSchema;

    private String title;

    private String desc;

    private String logo_url;

    private String type;

    private String position;

    private String url;

    private String newControl;
    
    /**
     * Like appSchema, unitoken is reachable only through its setter.
     */
    private String unitoken;
    
    private String jumpType;
    
    public String getUnitoken() {
        return unitoken;
    }

    public void setUnitoken(String unitoken) {
        this.unitoken = unitoken;
    }

    /**
     * Leaves every field null; callers fill the entry afterwards through setters.
     */
    public SideColumnSchema() {

    }

    /**
     * Sets only the six display strings; adSchema, newControl, jumpType, appSchema and unitoken
     * remain null.
     */
    public SideColumnSchema(String title, String desc, String logo_url, String type, String position, String url) {
        this.title = title;
        this.desc = desc;
        this.logo_url = logo_url;
        this.type = type;
        this.position = position;
        this.url = url;
    }

    /**
     * A bare null passed as the seventh argument matches both this overload and the String
     * newControl one, so the call does not compile unless the null is cast to pick a type.
     */
    public SideColumnSchema(String title, String desc, String logo_url, String type, String position, String url,
            AdvertisSchema adSchema) {
        this.title = title;
        this.desc = desc;
        this.logo_url = logo_url;
        this.type = type;
        this.position = position;
        this.url = url;
        this.adSchema = adSchema;
    }
    
    
    /**
     * Adds jumpType to the advert form while newControl stays null. Passing null for both trailing
     * arguments is ambiguous with the String-then-AdvertisSchema overload and needs a cast.
     */
    public SideColumnSchema(String title, String desc, String logo_url, String type, String position, String url,
            AdvertisSchema adSchema,String jumpType) {
        this.title = title;
        this.desc = desc;
        this.logo_url = logo_url;
        this.type = type;
        this.position = position;
        this.url = url;
        this.adSchema = adSchema;
        this.jumpType = jumpType;
    }

    /**
     * Fills newControl while adSchema and jumpType stay null.
     */
    public SideColumnSchema(String title, String desc, String logo_url, String type, String position, String url,
            String newControl) {
        this.title = title;
        this.desc = desc;
        this.logo_url = logo_url;
        this.type = type;
        this.position = position;
        this.url = url;
        this.newControl = newControl;
    }

    /**
     * Takes newControl before adSchema, which is the reverse of the order in the jumpType advert
     * overload, so positional arguments must follow each signature.
     */
    public SideColumnSchema(String title, String desc, String logo_url, String type, String position, String url,
            String newControl, AdvertisSchema adSchema) {
        this.title = title;
        this.desc = desc;
        this.logo_url = logo_url;
        this.type = type;
        this.position = position;
        this.url = url;
        this.newControl = newControl;
        this.adSchema = adSchema;
    }

    /**
     * Fills every field a constructor can set; appSchema and unitoken still stay null.
     */
    public SideColumnSchema(String title, String desc, String logo_url, String type, String position, String url,
            String newControl, AdvertisSchema adSchema,String jumpType) {
        this.title = title;
        this.desc = desc;
        this.logo_url = logo_url;
        this.type = type;
        this.position = position;
        this.url = url;
        this.newControl = newControl;
        this.adSchema = adSchema;
        this.jumpType = jumpType;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public ResourceSchema getAppSchema() {
        return appSchema;
    }

    public void setAppSchema(ResourceSchema appSchema) {
        this.appSchema = appSchema;
    }

    public AdvertisSchema getAdSchema() {
        return adSchema;
    }

    public void setAdSchema(AdvertisSchema adSchema) {
        this.adSchema = adSchema;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNewControl() {
        return newControl;
    }

    public void setNewControl(String newControl) {
        this.newControl = newControl;
    }

}
