package com.obvalin.rongfly.ui.uibase.view.xexpression.bean;

/**
 * One emoji of the panel: the text that it puts in the message (a Unicode emoji, or the app's
 * own code such as "[微笑]") and its place in its list.
 */
public class ExpressionBean {

    private final String code;
    private final int index;

    public ExpressionBean(String code, int index) {
        this.code = code;
        this.index = index;
    }

    public String getCode() {
        return code;
    }

    public int getIndex() {
        return index;
    }
}
