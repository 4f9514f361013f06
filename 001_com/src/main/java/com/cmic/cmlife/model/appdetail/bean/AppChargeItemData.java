/*
 * Holds one value-added charge item: a name, a float price and an int type.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;

/**
 * 增值计费数据
 */

public class AppChargeItemData implements AvoidProguard {

    public String itemName;
    public float itemPrice;
    public int itemType;

    /**
     * Builds a log string in field order: for example, name "Gold", price 1.5 and type 2 give
     * AppChargingData:itemName=Gold;itemPrice=1.5;itemType=2;
     */
    @Override
    public String toString() {

        StringBuffer builder = new StringBuffer();

        builder.append("AppChargingData:");

        builder.append("itemName=");
        builder.append(itemName);
        builder.append(";");

        builder.append("itemPrice=");
        builder.append(itemPrice);
        builder.append(";");

        builder.append("itemType=");
        builder.append(itemType);
        builder.append(";");

        return builder.toString();
    }
}
