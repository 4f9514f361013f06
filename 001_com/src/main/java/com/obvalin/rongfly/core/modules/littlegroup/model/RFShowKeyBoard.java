/*
 * Bean carrying keyboard display settings: placeholder and starting text, a mask flag with its
 * color and alpha, a height, a text limit and a keyboard type. Every setter stores its value
 * unchecked, so the numeric fields default to 0 and the strings to null until set. No ranges are
 * enforced here, so a negative height or limit, or an alpha above 1, is stored as given, and any
 * clamping falls to the code that reads these values.
 */
package com.obvalin.rongfly.core.modules.littlegroup.model;

public class RFShowKeyBoard {

    private String placeholder;
    private String textvalue;
    /**
     * An int rather than a boolean, so any integer is accepted and its meaning is left to the
     * reader.
     */
    private int mask;
    private String maskcolor;
    /**
     * A long, while textlimit and keyboardtype are ints; the unit is not fixed by this class.
     */
    private long height;
    private int textlimit;
    private int keyboardtype;
    /**
     * A double with no range check.
     */
    private double alpha;

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getTextvalue() {
        return textvalue;
    }

    public void setTextvalue(String textvalue) {
        this.textvalue = textvalue;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public String getMaskcolor() {
        return maskcolor;
    }

    public void setMaskcolor(String maskcolor) {
        this.maskcolor = maskcolor;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public int getTextlimit() {
        return textlimit;
    }

    public void setTextlimit(int textlimit) {
        this.textlimit = textlimit;
    }

    public int getKeyboardtype() {
        return keyboardtype;
    }

    public void setKeyboardtype(int keyboardtype) {
        this.keyboardtype = keyboardtype;
    }


    public double getAlpha() {
        return alpha;
    }

    public void setAlpha(double alpha) {
        this.alpha = alpha;
    }

    /**
     * Lists all eight fields; strings are quoted and numbers printed bare, which helps when
     * logging a parsed request.
     */
    @Override
    public String toString() {
        return "RFShowKeyBoard{" +
                "placeholder='" + placeholder + '\'' +
                ", textvalue='" + textvalue + '\'' +
                ", mask=" + mask +
                ", maskcolor='" + maskcolor + '\'' +
                ", height=" + height +
                ", textlimit=" + textlimit +
                ", keyboardtype=" + keyboardtype +
                ", alpha=" + alpha +
                '}';
    }
}
