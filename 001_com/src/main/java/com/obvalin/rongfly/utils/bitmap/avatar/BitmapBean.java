/*
 * Mutable holder for one image's position, size, source uri, list index and load result. devide is
 * a single static value shared by every instance rather than stored per image.
 */
package com.obvalin.rongfly.utils.bitmap.avatar;

/**
 * 
 * 功能：图像信息bean
 * 
 */
public class BitmapBean {

    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * Static, so setDevide changes the value seen by every bean.
     */
    private static int devide = 1;
    private String uri;
    private boolean success;

    public BitmapBean() {
    }

    public float getX() {
        return x;
    }

    public void setX(float f) {
        x = f;
    }

    public float getY() {
        return y;
    }

    public void setY(float f) {
        y = f;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float f) {
        width = f;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float f) {
        height = f;
    }

    public static int getDevide() {
        return devide;
    }

    public static void setDevide(int devide) {
        BitmapBean.devide = devide;
    }

    /**
     * Starts at -1 and keeps that value until setIndex is called.
     */
    private int index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setIsSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // success and the static devide are left out of the text.
        return "BitmapBean{" + "x=" + x + ", y=" + y + ", width=" + width
                + ", height=" + height + ", index=" + index + ", uri=" + uri + "}";
    }
}
