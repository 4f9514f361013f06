/*
 * Holds four strings for sharing: an image, an introduction, a jump URL and a title. Gson binds
 * them from keys equal to their names, and the class has only plain accessors.
 */
package com.jalrelor.huisanqin.bean;

import com.google.gson.annotations.SerializedName;

public class ShareInfoBean {

    @SerializedName("img")
    private String img;

    @SerializedName("introduction")
    private String introduction;

    @SerializedName("jumpUrl")
    private String jumpUrl;

    @SerializedName("title")
    private String title;
    /**
     * The getters return the stored references as they are, null included, so a key absent from
     * the JSON reaches callers as null.
     */
    public String getImg(){
        return img;
    }

    public String getIntroduction(){
        return introduction;
    }

    public String getJumpUrl(){
        return jumpUrl;
    }

    public String getTitle(){
        return title;
    }

    public void setImg(String img){
        this.img = img;
    }

    public void setIntroduction(String introduction){
        this.introduction = introduction;
    }

    public void setJumpUrl(String jumpUrl){
        this.jumpUrl = jumpUrl;
    }

    public void setTitle(String title){
        this.title = title;
    }
}
