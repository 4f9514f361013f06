/*
 * Data bean extending CardBean with bar layout values: an alignment, a width and height, a
 * position read from the JSON key spelled postion, and a background image URL. All values are
 * public and stored as given.
 */
package com.zendarel.bizz_v2.uicard.entity;

import com.google.gson.annotations.SerializedName;

public class BarBean extends CardBean {
    @SerializedName("align")
    public int align;
    /**
     * The only field here without SerializedName, so under Gson its JSON key is the field name,
     * backgroundImageUrl.
     */
    public String backgroundImageUrl;
    @SerializedName("height")
    public int height;
    @SerializedName("postion")
    public int postion;
    @SerializedName("width")
    public int width;

    public int getAlign() {
        return this.align;
    }

    public String getBackgroundImageUrl() {
        return this.backgroundImageUrl;
    }

    public int getHeight() {
        return this.height;
    }

    public int getPostion() {
        return this.postion;
    }

    public int getWidth() {
        return this.width;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
