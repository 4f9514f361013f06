/*
 * Holds a region code and its releases. toString joins one segment per release, each prefixed with
 * the region code and ending in a comma, so an empty array gives "".
 */
package com.chinamobile.ots.saga.syncproject.bean;

/**
 * 平台准入条件信息
 * 
 */
public class ProjectAccessInfoBean {

    public String regionCode;

    // 版本集合
    public Release[] RELEASE;

    @Override
    public String toString() {
        String mString = "";
        for (int i = 0; i < RELEASE.length; i++) {
            mString += "RegionCode" + regionCode + ", RELEASE[" + i + "]: " + RELEASE[i].toString() + ",";
        }
        return mString;
    }

}
