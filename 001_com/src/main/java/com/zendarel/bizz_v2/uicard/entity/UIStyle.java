/*
 * Holds one card's layout and look settings as plain mutable values: sizes, margins, spacings and
 * ratios mostly as doubles, colors and image addresses as strings, and alignments, line limits and
 * switches as ints and booleans. Every field is public and also has a getter and setter, so direct
 * field access and accessor calls read and write the same state. No method checks, converts or
 * derives anything, so a caller gets back exactly what was stored, including zero, negative or NaN
 * doubles and null strings.
 */
package com.zendarel.bizz_v2.uicard.entity;

/**
 * One instance carries all settings for a card at once; none of the values depend on each other,
 * so changing one never updates another.
 */
public class UIStyle {
    /**
     * Numeric fields without an initializer start at 0 or 0.0, so an unset width or height reads
     * as zero size rather than as a missing value.
     */
    public double width;
    public double height;
    public double marginX;
    public double marginBottom;
    public double intervalX;
    public double intervalY;
    /**
     * widthFactor and whFactor are stored as given; nothing here multiplies or divides by them, so
     * a zero factor is kept unchanged and any division by it happens only in code that reads them.
     */
    public double widthFactor;
    public double whFactor;
    /**
     * String fields such as colors and image addresses start as null, not as an empty string, when
     * never set.
     */
    public String backgroundImageUrl;
    public String backgroundColor;
    public String frontImageUrl;
    public double corner;
    public String shadowColor;
    public double imageW;
    public double imageH;
    /**
     * imageWHFactor sits beside imageW and imageH but is not tied to them: setting imageW leaves
     * imageH and imageWHFactor untouched, so callers must keep the three consistent themselves.
     */
    public double imageWHFactor;
    public double titleMarginX;
    public double subTitleMarginX;
    public String titleColor;
    public double titleSize;
    /**
     * titleAlign and subTitleAlign start at -1 instead of the int default 0, so a reader can tell
     * a never-set alignment from one set to 0; subTitle1Align, align and postion have no such
     * marker and start at 0.
     */
    public int titleAlign = -1;
    public int titleMaxLine;
    public String subTitleColor;
    public double subTitleSize;
    public int subTitleAlign = -1;
    public int subTitleMaxLine;
    public String subTitle1Color;
    /**
     * The subTitle1 size is an int where the title and subTitle sizes are doubles, so a fractional
     * size such as 13.5 cannot be kept for this third text line.
     */
    public int subTitle1Size;
    public int subTitle1MaxLine;
    public int subTitle1Align;
    public double colInterval;
    public double rowInterval;
    public double paddingX;
    public double paddingY;
    public double actionImageW;
    public double actionImageH;
    /**
     * circleImage starts false, like every boolean here except isChangeSkin.
     */
    public boolean circleImage;
    public int postion;
    public int align;
    public double menuImgTitleDis;
    public double labelH;
    /**
     * isChangeSkin is the only boolean that starts true; an object built without touching it
     * reports true from isChangeSkin().
     */
    public boolean isChangeSkin = true;
    /**
     * picMarginX is an int while the other margins are doubles, and showPageControl is stored as
     * an int rather than a boolean, so any int value passes through unchanged.
     */
    public int picMarginX;
    public int showPageControl;
    //进度条是否显示
    public boolean showPlayBar;
    /**
     * paddingLeft is kept apart from paddingX; setting one does not change the other.
     */
    public double paddingLeft;

    /**
     * The accessors add no logic, so switching a caller between field access and accessor does not
     * change behavior.
     */
    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getMarginX() {
        return marginX;
    }

    public void setMarginX(double marginX) {
        this.marginX = marginX;
    }

    public double getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(double marginBottom) {
        this.marginBottom = marginBottom;
    }

    public double getIntervalX() {
        return intervalX;
    }

    public void setIntervalX(double intervalX) {
        this.intervalX = intervalX;
    }

    public double getIntervalY() {
        return intervalY;
    }

    public void setIntervalY(double intervalY) {
        this.intervalY = intervalY;
    }

    public double getWidthFactor() {
        return widthFactor;
    }

    public void setWidthFactor(double widthFactor) {
        this.widthFactor = widthFactor;
    }

    public double getWhFactor() {
        return whFactor;
    }

    public void setWhFactor(double whFactor) {
        this.whFactor = whFactor;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getFrontImageUrl() {
        return frontImageUrl;
    }

    public void setFrontImageUrl(String frontImageUrl) {
        this.frontImageUrl = frontImageUrl;
    }

    public double getCorner() {
        return corner;
    }

    public void setCorner(double corner) {
        this.corner = corner;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public double getImageW() {
        return imageW;
    }

    public void setImageW(double imageW) {
        this.imageW = imageW;
    }

    public double getImageH() {
        return imageH;
    }

    public void setImageH(double imageH) {
        this.imageH = imageH;
    }

    public double getImageWHFactor() {
        return imageWHFactor;
    }

    public void setImageWHFactor(double imageWHFactor) {
        this.imageWHFactor = imageWHFactor;
    }

    public double getTitleMarginX() {
        return titleMarginX;
    }

    public void setTitleMarginX(double titleMarginX) {
        this.titleMarginX = titleMarginX;
    }

    public double getSubTitleMarginX() {
        return subTitleMarginX;
    }

    public void setSubTitleMarginX(double subTitleMarginX) {
        this.subTitleMarginX = subTitleMarginX;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public double getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(double titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleAlign() {
        return titleAlign;
    }

    public void setTitleAlign(int titleAlign) {
        this.titleAlign = titleAlign;
    }

    public int getTitleMaxLine() {
        return titleMaxLine;
    }

    public void setTitleMaxLine(int titleMaxLine) {
        this.titleMaxLine = titleMaxLine;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(String subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public double getSubTitleSize() {
        return subTitleSize;
    }

    public void setSubTitleSize(double subTitleSize) {
        this.subTitleSize = subTitleSize;
    }

    public int getSubTitleAlign() {
        return subTitleAlign;
    }

    public void setSubTitleAlign(int subTitleAlign) {
        this.subTitleAlign = subTitleAlign;
    }

    public int getSubTitleMaxLine() {
        return subTitleMaxLine;
    }

    public void setSubTitleMaxLine(int subTitleMaxLine) {
        this.subTitleMaxLine = subTitleMaxLine;
    }

    public String getSubTitle1Color() {
        return subTitle1Color;
    }

    public void setSubTitle1Color(String subTitle1Color) {
        this.subTitle1Color = subTitle1Color;
    }

    public int getSubTitle1Size() {
        return subTitle1Size;
    }

    public void setSubTitle1Size(int subTitle1Size) {
        this.subTitle1Size = subTitle1Size;
    }

    public double getColInterval() {
        return colInterval;
    }

    public void setColInterval(double colInterval) {
        this.colInterval = colInterval;
    }

    public double getRowInterval() {
        return rowInterval;
    }

    public void setRowInterval(double rowInterval) {
        this.rowInterval = rowInterval;
    }

    public double getPaddingX() {
        return paddingX;
    }

    public void setPaddingX(double paddingX) {
        this.paddingX = paddingX;
    }

    public double getPaddingY() {
        return paddingY;
    }

    public void setPaddingY(double paddingY) {
        this.paddingY = paddingY;
    }

    public double getActionImageW() {
        return actionImageW;
    }

    public void setActionImageW(double actionImageW) {
        this.actionImageW = actionImageW;
    }

    public double getActionImageH() {
        return actionImageH;
    }

    public void setActionImageH(double actionImageH) {
        this.actionImageH = actionImageH;
    }

    public boolean isCircleImage() {
        return circleImage;
    }

    public void setCircleImage(boolean circleImage) {
        this.circleImage = circleImage;
    }

    /**
     * The accessor names follow the field spelling postion, so any lookup by property name must
     * use that exact spelling.
     */
    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public double getMenuImgTitleDis() {
        return menuImgTitleDis;
    }

    public void setMenuImgTitleDis(double menuImgTitleDis) {
        this.menuImgTitleDis = menuImgTitleDis;
    }

    public double getLabelH() {
        return labelH;
    }

    public void setLabelH(double labelH) {
        this.labelH = labelH;
    }

    public int getSubTitle1Align() {
        return subTitle1Align;
    }

    public void setSubTitle1Align(int subTitle1Align) {
        this.subTitle1Align = subTitle1Align;
    }

    public int getSubTitle1MaxLine() {
        return subTitle1MaxLine;
    }

    public void setSubTitle1MaxLine(int subTitle1MaxLine) {
        this.subTitle1MaxLine = subTitle1MaxLine;
    }

    public boolean isChangeSkin() {
        return isChangeSkin;
    }

    /**
     * The parameter is named changeSkin but writes the isChangeSkin field; under JavaBeans naming,
     * the pair isChangeSkin/setChangeSkin forms a property called changeSkin.
     */
    public void setChangeSkin(boolean changeSkin) {
        isChangeSkin = changeSkin;
    }

    public int getPicMarginX() {
        return picMarginX;
    }

    /**
     * Takes an int, so a caller holding a double margin must truncate or round it before the call.
     */
    public void setPicMarginX(int picMarginX) {
        this.picMarginX = picMarginX;
    }

    public int getShowPageControl() {
        return showPageControl;
    }

    /**
     * Accepts any int; no range is enforced here.
     */
    public void setShowPageControl(int showPageControl) {
        this.showPageControl = showPageControl;
    }

    public boolean isShowPlayBar() {
        return showPlayBar;
    }

    public void setShowPlayBar(boolean showPlayBar) {
        this.showPlayBar = showPlayBar;
    }

    public double getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(double paddingLeft) {
        this.paddingLeft = paddingLeft;
    }
}
