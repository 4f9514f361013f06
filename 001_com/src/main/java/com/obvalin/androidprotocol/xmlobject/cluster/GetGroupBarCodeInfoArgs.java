package com.obvalin.androidprotocol.xmlobject.cluster;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A group's QR code as the group server answers it: the picture, Base64 encoded.
 */
@Root(strict = false)
public class GetGroupBarCodeInfoArgs {

    @Element(required = false)
    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
