/*
 * Request data holding the account for a phone region lookup.
 */
package com.cmic.cmlife.model.my.bean.request;

import com.cmic.common.proguard.AvoidProguard;

public class PhoneRegionRequestData implements AvoidProguard {
    // 手机号码
    public String account;
}
