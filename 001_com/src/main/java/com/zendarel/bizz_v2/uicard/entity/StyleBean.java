/*
 * Holds one style record as public fields, each with a getter and setter: sizes, margins,
 * paddings, intervals and factors as doubles, colors and image URLs as strings, and alignments,
 * line counts and flags as ints. Nothing is computed or validated. The only logic is in two
 * getters that turn an int flag into a boolean, and a few accessor names that differ from their
 * field names. Callers may read the public fields directly or use the accessors, and both see the
 * same storage.
 */
package com.zendarel.bizz_v2.uicard.entity;

public class StyleBean {
    /**
     * Like every double here this stays 0.0 until set, so a caller cannot tell an absent value
     * from a real zero.
     */
    public double actionImageH;
    public double actionImageW;
    /**
     * This and the other align fields are plain ints; this class does not check which values are
     * allowed.
     */
    public int align;
    /**
     * Colors and image URLs are kept as raw strings and stay null when not set; any parsing
     * happens where they are read.
     */
    public String backgroundColor;
    public String backgroundImageUrl;
    /**
     * Kept as the raw int; isCircleImage reports any nonzero value as true, so 1 and 2 both read
     * as true.
     */
    public int circleImage;
    public double colInterval;
    public double corner;
    /**
     * followScroll, showPageControl and topBlank stay raw ints with no boolean accessor, unlike
     * circleImage and showPlayBar.
     */
    public int followScroll;
    public String frontImageUrl;
    public double height;
    public double imageH;
    public double imageW;
    public double imageWHFactor;
    public double intervalX;
    public double intervalY;
    /**
     * The only boolean field; its getter is isChangeSkin and its setter is setChangeSkin, so the
     * is prefix is dropped in the setter name.
     */
    public boolean isChangeSkin;
    public double labelH;
    public double marginBottom;
    public double marginX;
    public String maskColor;
    public double menuImgTitleDis;
    public double paddingLeft;
    public double paddingX;
    public double paddingY;
    /**
     * An int, while marginX, titleMarginX and subTitleMarginX are doubles, so only those three can
     * hold fractional values.
     */
    public int picMarginX;
    /**
     * Written by setPostion and read by getPosition, so a search for setPosition finds no setter
     * for it.
     */
    public int position;
    public double rowInterval;
    public String shadowColor;
    public int showPageControl;
    /**
     * Raw int behind getShowPlayBar, which reads it as a boolean.
     */
    public int showPlayBar;
    public int subTitle1Align;
    public String subTitle1Color;
    public int subTitle1MaxLine;
    /**
     * An int, while subTitleSize and titleSize are doubles; storing 14.5 here needs an explicit
     * cast, which gives 14.
     */
    public int subTitle1Size;
    public int subTitleAlign;
    public String subTitleColor;
    public double subTitleMarginX;
    public int subTitleMaxLine;
    public double subTitleSize;
    public int titleAlign;
    public String titleColor;
    public double titleMarginX;
    public int titleMaxLine;
    public double titleSize;
    public int topBlank;
    /**
     * whFactor, imageWHFactor and widthFactor are stored as given; this class derives no ratio
     * from width and height.
     */
    public double whFactor;
    public double width;
    public double widthFactor;

    public double getActionImageH() {
        return this.actionImageH;
    }

    public double getActionImageW() {
        return this.actionImageW;
    }

    public int getAlign() {
        return this.align;
    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getBackgroundImageUrl() {
        return this.backgroundImageUrl;
    }

    public double getColInterval() {
        return this.colInterval;
    }

    public double getCorner() {
        return this.corner;
    }

    public int getFollowScroll() {
        return this.followScroll;
    }

    public String getFrontImageUrl() {
        return this.frontImageUrl;
    }

    public double getHeight() {
        return this.height;
    }

    public double getImageH() {
        return this.imageH;
    }

    public double getImageW() {
        return this.imageW;
    }

    public double getImageWHFactor() {
        return this.imageWHFactor;
    }

    public double getIntervalX() {
        return this.intervalX;
    }

    public double getIntervalY() {
        return this.intervalY;
    }

    public double getLabelH() {
        return this.labelH;
    }

    public double getMarginBottom() {
        return this.marginBottom;
    }

    public double getMarginX() {
        return this.marginX;
    }

    public String getMaskColor() {
        return this.maskColor;
    }

    public double getMenuImgTitleDis() {
        return this.menuImgTitleDis;
    }

    public double getPaddingLeft() {
        return this.paddingLeft;
    }

    public double getPaddingX() {
        return this.paddingX;
    }

    public double getPaddingY() {
        return this.paddingY;
    }

    public int getPicMarginX() {
        return this.picMarginX;
    }

    public int getPosition() {
        return this.position;
    }

    public double getRowInterval() {
        return this.rowInterval;
    }

    public String getShadowColor() {
        return this.shadowColor;
    }

    public int getShowPageControl() {
        return this.showPageControl;
    }

    /**
     * Turns the int flag into a boolean: 0 gives false, and 1 or -1 give true. The setter still
     * takes the raw int, so what is set and what is read back differ in type.
     */
    public boolean getShowPlayBar() {
        return this.showPlayBar != 0;
    }

    public int getSubTitle1Align() {
        return this.subTitle1Align;
    }

    public String getSubTitle1Color() {
        return this.subTitle1Color;
    }

    public int getSubTitle1MaxLine() {
        return this.subTitle1MaxLine;
    }

    public int getSubTitle1Size() {
        return this.subTitle1Size;
    }

    public int getSubTitleAlign() {
        return this.subTitleAlign;
    }

    public String getSubTitleColor() {
        return this.subTitleColor;
    }

    public double getSubTitleMarginX() {
        return this.subTitleMarginX;
    }

    public int getSubTitleMaxLine() {
        return this.subTitleMaxLine;
    }

    public double getSubTitleSize() {
        return this.subTitleSize;
    }

    public int getTitleAlign() {
        return this.titleAlign;
    }

    public String getTitleColor() {
        return this.titleColor;
    }

    public double getTitleMarginX() {
        return this.titleMarginX;
    }

    public int getTitleMaxLine() {
        return this.titleMaxLine;
    }

    public double getTitleSize() {
        return this.titleSize;
    }

    public int getTopBlank() {
        return this.topBlank;
    }

    public double getWhFactor() {
        return this.whFactor;
    }

    public double getWidth() {
        return this.width;
    }

    public double getWidthFactor() {
        return this.widthFactor;
    }

    /**
     * Reads the isChangeSkin field; the matching setter is setChangeSkin.
     */
    public boolean isChangeSkin() {
        return this.isChangeSkin;
    }

    /**
     * Same rule as getShowPlayBar: after setCircleImage(0) this is false, after setCircleImage(3)
     * it is true.
     */
    public boolean isCircleImage() {
        return this.circleImage != 0;
    }

    public void setActionImageH(double actionImageH) {
        this.actionImageH = actionImageH;
    }

    public void setActionImageW(double actionImageW) {
        this.actionImageW = actionImageW;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setChangeSkin(boolean changeSkin) {
        this.isChangeSkin = changeSkin;
    }

    /**
     * Takes the raw int rather than a boolean, so a caller holding a boolean must map it to 0 or
     * nonzero itself.
     */
    public void setCircleImage(int circleImage) {
        this.circleImage = circleImage;
    }

    public void setColInterval(double colInterval) {
        this.colInterval = colInterval;
    }

    public void setCorner(double corner) {
        this.corner = corner;
    }

    public void setFollowScroll(int followScroll) {
        this.followScroll = followScroll;
    }

    public void setFrontImageUrl(String frontImageUrl) {
        this.frontImageUrl = frontImageUrl;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setImageH(double imageH) {
        this.imageH = imageH;
    }

    public void setImageW(double imageW) {
        this.imageW = imageW;
    }

    public void setImageWHFactor(double imageWHFactor) {
        this.imageWHFactor = imageWHFactor;
    }

    public void setIntervalX(double intervalX) {
        this.intervalX = intervalX;
    }

    public void setIntervalY(double intervalY) {
        this.intervalY = intervalY;
    }

    public void setLabelH(double labelH) {
        this.labelH = labelH;
    }

    public void setMarginBottom(double marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginX(double marginX) {
        this.marginX = marginX;
    }

    public void setMaskColor(String maskColor) {
        this.maskColor = maskColor;
    }

    public void setMenuImgTitleDis(double menuImgTitleDis) {
        this.menuImgTitleDis = menuImgTitleDis;
    }

    public void setPaddingLeft(double paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingX(double paddingX) {
        this.paddingX = paddingX;
    }

    public void setPaddingY(double paddingY) {
        this.paddingY = paddingY;
    }

    public void setPicMarginX(int picMarginX) {
        this.picMarginX = picMarginX;
    }

    /**
     * Despite the spelling, this writes the position field that getPosition returns.
     */
    public void setPostion(int position) {
        this.position = position;
    }

    public void setRowInterval(double rowInterval) {
        this.rowInterval = rowInterval;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShowPageControl(int showPageControl) {
        this.showPageControl = showPageControl;
    }

    /**
     * Stores the raw int; getShowPlayBar later reads it back as showPlayBar != 0.
     */
    public void setShowPlayBar(int showPlayBar) {
        this.showPlayBar = showPlayBar;
    }

    public void setSubTitle1Align(int subTitle1Align) {
        this.subTitle1Align = subTitle1Align;
    }

    public void setSubTitle1Color(String subTitle1Color) {
        this.subTitle1Color = subTitle1Color;
    }

    public void setSubTitle1MaxLine(int subTitle1MaxLine) {
        this.subTitle1MaxLine = subTitle1MaxLine;
    }

    /**
     * Takes an int to match its field, unlike setSubTitleSize, which takes a double.
     */
    public void setSubTitle1Size(int subTitle1Size) {
        this.subTitle1Size = subTitle1Size;
    }

    public void setSubTitleAlign(int subTitleAlign) {
        this.subTitleAlign = subTitleAlign;
    }

    public void setSubTitleColor(String subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public void setSubTitleMarginX(double subTitleMarginX) {
        this.subTitleMarginX = subTitleMarginX;
    }

    public void setSubTitleMaxLine(int subTitleMaxLine) {
        this.subTitleMaxLine = subTitleMaxLine;
    }

    public void setSubTitleSize(double subTitleSize) {
        this.subTitleSize = subTitleSize;
    }

    public void setTitleAlign(int titleAlign) {
        this.titleAlign = titleAlign;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleMarginX(double titleMarginX) {
        this.titleMarginX = titleMarginX;
    }

    public void setTitleMaxLine(int titleMaxLine) {
        this.titleMaxLine = titleMaxLine;
    }

    public void setTitleSize(double titleSize) {
        this.titleSize = titleSize;
    }

    public void setTopBlank(int topBlank) {
        this.topBlank = topBlank;
    }

    public void setWhFactor(double whFactor) {
        this.whFactor = whFactor;
    }

    /**
     * Width and height are doubles here, whereas BarBean keeps its width and height as ints.
     */
    public void setWidth(double width) {
        this.width = width;
    }

    public void setWidthFactor(double widthFactor) {
        this.widthFactor = widthFactor;
    }
}
