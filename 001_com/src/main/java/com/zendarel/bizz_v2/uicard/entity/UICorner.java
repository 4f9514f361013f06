package com.zendarel.bizz_v2.uicard.entity;

/**
 * A corner badge of a card, as the converters make it from a CornerBean: the card's fields, its
 * place (a Gravity value, spelled postion like CornerBean) and its offsets in dp.
 */
public class UICorner extends UICard {
    public int postion;
    public String offsetX;
    public String offsetY;

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public String getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(String offsetX) {
        this.offsetX = offsetX;
    }

    public String getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(String offsetY) {
        this.offsetY = offsetY;
    }
}
