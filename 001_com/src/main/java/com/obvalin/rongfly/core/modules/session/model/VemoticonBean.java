package com.obvalin.rongfly.core.modules.session.model;

import java.io.Serializable;

/**
 * An expression from the expression store as the face pages offer it; the session builds its
 * RFVemoticonMessage from these fields.
 */
public class VemoticonBean implements Serializable {

    public String text;
    public String size;
    public String md5;
    public String eid;
    public String imgType;
    public String imgpath;
    public String suitID;
}
