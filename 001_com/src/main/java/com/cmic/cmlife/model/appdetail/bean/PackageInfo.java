/*
 * One package entry of an app: a name, a URL, a float price and brief text.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;

/**
 * 应用的包信息
 */

public class PackageInfo implements AvoidProguard {

    public String packageName;
    public String packageUrl;

    public float packagePrice;
    public String packageBrief;

    /**
     * Prints name, price, brief and then URL, which differs from declaration order. For example:
     * AppPackageInfo:packageName=p;packagePrice=2.0;packageBrief=null;packageUrl=u; This is the
     * text AppDetailData.toString embeds for each element.
     */
    @Override
    public String toString() {

        StringBuffer builder = new StringBuffer();

        builder.append("AppPackageInfo:");

        builder.append("packageName=");
        builder.append(packageName);
        builder.append(";");

        builder.append("packagePrice=");
        builder.append(packagePrice);
        builder.append(";");

        builder.append("packageBrief=");
        builder.append(packageBrief);
        builder.append(";");

        builder.append("packageUrl=");
        builder.append(packageUrl);
        builder.append(";");

        return builder.toString();
    }
}
