package com.obvalin.rongfly.core.modules.session.model;

import java.io.Serializable;

/** A downloaded face package, as the expression panel lists it: its name, icon and short cut. */
public class VemoticonGroupBean implements Serializable {

    private String name;
    private String iconPath;
    private String shortCut;

    public String getName() {
        return name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getShortCut() {
        return shortCut;
    }
}
