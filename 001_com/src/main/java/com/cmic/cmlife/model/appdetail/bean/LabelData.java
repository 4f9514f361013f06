/*
 * A label name together with its URL.
 */
package com.cmic.cmlife.model.appdetail.bean;

import android.text.TextUtils;

import com.cmic.common.proguard.AvoidProguard;

/**
 * 标签数据
 */

public class LabelData implements AvoidProguard {

    public String labelname;
    public String labelurl;

    /**
     * True only when both strings are non-empty; null or "" in either one, for example url null,
     * gives false.
     */
    public boolean labelValid() {
        return !TextUtils.isEmpty(labelname) && !TextUtils.isEmpty(labelurl);
    }
}
