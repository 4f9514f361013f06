/*
 * Carries a result code, its timestamp, a resultdesc text and a body list of strings.
 */
package com.cmic.cmlife.model.search.bean.response;

import com.cmic.common.proguard.AvoidProguard;

import java.util.List;

public class HotResResponse implements AvoidProguard {

    public String result;
    public String timestamp;
    public String resultdesc;
    public List<String> body;
}
