/*
 * Holds descriptive properties of an app, such as size, downloads, package name, version and
 * developer, all kept as strings.
 */
package com.cmic.cmlife.model.main.column.bean;

import com.cmic.common.proguard.AvoidProguard;

public class MMPropsInfo implements AvoidProguard {

    public String appsize;
    public String downloads;
    public String cid;
    public String packname;
    public String versionname;
    public String goodsid;
    public String version;

    public String appDesc;

    public String apname;
    public String developer;

}
