package com.obvalin.rongfly.ui.uibase.view.xexpression.bean;

/** A tab of the expression panel: a group's name, icon and short cut, and whether it is chosen. */
public class ExpressionGroupBean {

    private String name;
    private String iconPath;
    private String shortCut;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getShortCut() {
        return shortCut;
    }

    public void setShortCut(String shortCut) {
        this.shortCut = shortCut;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
