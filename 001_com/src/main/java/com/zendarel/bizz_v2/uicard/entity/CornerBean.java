/*
 * Data bean extending CardBean with a position and two offsets; the offsets are strings, not
 * numbers, so code that places the corner has to parse them.
 */
package com.zendarel.bizz_v2.uicard.entity;

import com.google.gson.annotations.SerializedName;

public class CornerBean extends CardBean {
    @SerializedName("offsetX")
    public String offsetX;
    @SerializedName("offsetY")
    public String offsetY;
    /**
     * Filled from the JSON key spelled postion, as in BarBean.
     */
    @SerializedName("postion")
    public int postion;

    public String getOffsetX() {
        return this.offsetX;
    }

    public String getOffsetY() {
        return this.offsetY;
    }

    public int getPostion() {
        return this.postion;
    }

    public void setOffsetX(String offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(String offsetY) {
        this.offsetY = offsetY;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
