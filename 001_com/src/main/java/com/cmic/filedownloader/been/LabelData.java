/*
 * Name and URL pair for a label; labelValid is true only when both strings are non-null and
 * non-empty.
 */
package com.cmic.filedownloader.been;

import android.text.TextUtils;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class LabelData implements AvoidProguard, Serializable {
    private static final long serialVersionUID = -8134746751472295310L;

    public String labelname;

    public String labelurl;

    public boolean labelValid() {
        return !TextUtils.isEmpty(labelname) && !TextUtils.isEmpty(labelurl);
    }
}
