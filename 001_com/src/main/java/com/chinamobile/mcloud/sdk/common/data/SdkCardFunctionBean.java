/*
 * Mutable card entry with public fields; type defaults to 0 and isRead to true. The four-argument
 * constructor leaves type and isRead at those defaults and tips, linkUrl and imgUrl null.
 */
package com.chinamobile.mcloud.sdk.common.data;

public class SdkCardFunctionBean {
    public int type = 0;

    public String name;

    public String message;

    public int id;

    public int iconResId;

    public String tips;

    public String linkUrl;

    public boolean isRead = true;

    public String imgUrl;

    public SdkCardFunctionBean() {
    }

    public SdkCardFunctionBean(int id, String name, String message, int iconResId) {
        this.id = id;
        this.name = name;
        this.message = message;
        this.iconResId = iconResId;
    }
}
