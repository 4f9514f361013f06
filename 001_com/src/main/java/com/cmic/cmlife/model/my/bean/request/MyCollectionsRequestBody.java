/*
 * Paged request body for a user's collections; pagesize and pagenum are ints, so they are 0 until
 * assigned.
 */
package com.cmic.cmlife.model.my.bean.request;

import com.cmic.common.proguard.AvoidProguard;

public class MyCollectionsRequestBody implements AvoidProguard {
    public String userid;
    public String nodetype;
    public int portaltype;
    // 每页记录数
    public int pagesize;
    // 页码
    public int pagenum;
    public String msgname;
}
