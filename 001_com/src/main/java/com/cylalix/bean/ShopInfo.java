package com.cylalix.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class ShopInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    private String provStoreId;

    public void setProvStoreId(String provStoreId) {
        this.provStoreId = provStoreId;
    }
    private String sharecontent;

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }
    private String shareurl;

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
    private String provCode;

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
    private String shortName;

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
    private String category;

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
    private String cateId;

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }
    private String regionCode;

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
    private String tages;

    public void setTages(String tages) {
        this.tages = tages;
    }
    private String smallImage;

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }
    private String mainImage;

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getMainImage() {
        return mainImage;
    }
    private String address;

    public void setAddress(String address) {
        this.address = address;
    }
    private String contact;

    public void setContact(String contact) {
        this.contact = contact;
    }
    private String tel;

    public void setTel(String tel) {
        this.tel = tel;
    }
    private String fax;

    public void setFax(String fax) {
        this.fax = fax;
    }
    private String serviceRange;

    public void setServiceRange(String serviceRange) {
        this.serviceRange = serviceRange;
    }
    private String supportTel;

    public void setSupportTel(String supportTel) {
        this.supportTel = supportTel;
    }
    private String createTime;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    private String desc;

    public void setDesc(String desc) {
        this.desc = desc;
    }
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
    private String supportCash;

    public void setSupportCash(String supportCash) {
        this.supportCash = supportCash;
    }
    private String supportCoin;

    public void setSupportCoin(String supportCoin) {
        this.supportCoin = supportCoin;
    }
    private String shopName;

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
    private String distance;

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
