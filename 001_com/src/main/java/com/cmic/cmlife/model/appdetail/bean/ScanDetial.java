/*
 * One scan entry with a name, result text, an int code and icon and jump URLs; CODE_PASS,
 * CODE_FAIL and CODE_INVISIBLE are 0, 1 and 2.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;

/**
 * 扫描详情
 */

public class ScanDetial implements AvoidProguard {
    public String name;
    public String result;
    public int code;
    public String iconurl;
    public String jumpurl;
    public final static int CODE_PASS = 0;
    public final static int CODE_FAIL = 1;
    public final static int CODE_INVISIBLE = 2;
}
