package com.jalrelor.huisanqin.bean;

/**
 * One card of the home page's waterfall floor: type "0" rights, "1" shop, "2" ad, "3" the "more"
 * entry; collect "1" when the user has collected it.
 */
public class WaterfallBean {
    private String id;
    private String type;
    private String name;
    private String title;
    private String content;
    private String imgUrl;
    private String logoUrl;
    private String jumpUrl;
    private String isIop;
    private String collect;
    private String distance;
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getIsIop() {
        return isIop;
    }

    public void setIsIop(String isIop) {
        this.isIop = isIop;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getDistance() {
        return distance;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
