/*
 * Extends UICard with two int layout values, align and postion, each with a plain getter and
 * setter.
 */
package com.zendarel.bizz_v2.uicard.entity;

public class UIBar extends UICard {
    public int align;
    public int postion;


    public int getAlign() {
        return align;
    }

    public int getPostion() {
        return postion;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
