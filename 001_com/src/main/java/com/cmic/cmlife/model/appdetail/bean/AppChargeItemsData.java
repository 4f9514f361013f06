/*
 * Wraps an array of charge items together with a nullable third-party charge flag.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;

/**
 * 增值计费数据
 */

public class AppChargeItemsData implements AvoidProguard {

    public Boolean hasThirdPartyCharge;
    public AppChargeItemData[] items;

    @Override
    public String toString() {

        StringBuffer builder = new StringBuffer();

        builder.append("AppChargeItemsData: ");

        // A null array prints as "AppChargeItemsData: null". Otherwise each item goes on its own
        // line, and entries must be non-null because each one is dereferenced.
        if (items == null) {
            builder.append("null");
        } else {
            for (AppChargeItemData item : items) {
                builder.append('\n');
                builder.append(item.toString());
            }
        }
        return builder.toString();
    }
}
