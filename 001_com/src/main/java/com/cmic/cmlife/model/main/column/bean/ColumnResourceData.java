/*
 * Describes one resource item placed in a column, such as an app, ad, good, MM app or brand,
 * chosen by the resType string. The access rules are kept as "1"/"0" string codes behind boolean
 * getters and setters. The class can turn an MM-app item into the downloader's MmItem, and it can
 * make a copy whose nested property objects are shared with the source.
 */
package com.cmic.cmlife.model.main.column.bean;

import android.text.TextUtils;

import com.cmic.common.proguard.AvoidProguard;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.filedownloader.been.MmItem;

import java.io.Serializable;

/**
 * 栏目内资源对应的单品信息
 */

public class ColumnResourceData implements AvoidProguard, Serializable {

    private static final long serialVersionUID = -5555314081007205344L;

    /**
     * These codes are compared against resType with equals; within this class only RES_TYPE_MM_APP
     * is tested.
     */
    public static final String RES_TYPE_CUSTOM = "-1";
    public static final String RES_TYPE_CUSTOM_COMPAT = "-2";
    public static final String RES_TYPE_APP = "1";
    public static final String RES_TYPE_AD = "2";
    public static final String RES_TYPE_GOOD = "3";
    public static final String RES_TYPE_MM_APP = "4";
    public static final String RES_TYPE_BRAND = "5";

    public String resId;
    public String resName;
    public String imgUrl;
    /**
     * 1: app
     * 2: ad
     * 3: goods
     * 4: MM应用
     * 5: 品牌
     */
    public String resType;
    public String infoUrl;//资源跳转URL
    public String uniToken; // 1或001:需要token，0:不需要
    public String accessRight; // 1:需要登录访问，0:不需要

    /**
     * 所属栏目ID
     */
    public String columnId;

    public String companyName;

    /**
     * resType = 4 时的MM应用信息
     */
    public MMPropsInfo extCols;

    /**
     * 资源扩展属性（价格、标签等）
     */
    public ColumnResourcePropsInfo extProps;

    /**
     * 是否已曝光
     */
    public boolean isExposure;

    public void setAccessNeedLogin(boolean needLogin) {
        accessRight = needLogin ? "1" : "0";
    }

    public void setAccessNeedToken(boolean needToken) {
        uniToken = needToken ? "1" : "0";
    }

    public boolean isAccessNeedLogin() {
        return "1".equals(accessRight);
    }

    /**
     * Accepts both "1" and "001" as true, while setAccessNeedToken only ever writes "1" or "0".
     */
    public boolean isAccessNeedToken() {
        return "1".equals(uniToken) || "001".equals(uniToken);
    }

    public boolean isSeckillGood() {
        return extProps != null && !TextUtils.isEmpty(extProps.getSeckPrice());
    }

    /**
     * Only ever raises requirements: if either flag is set, both become "1". For example,
     * accessRight "0" with uniToken "001" ends as "1" and "1". When neither flag is set, nothing
     * changes.
     */
    public void syncAccessStatus() {
        if (isAccessNeedLogin() || isAccessNeedToken()) {
            //登录校验与token校验保持同步
            setAccessNeedLogin(true);
            setAccessNeedToken(true);
        }
    }

    /**
     * For any resType other than "4", the MmItem comes back with no fields filled, and extCols
     * fields are copied only when extCols is non-null. appsize is read as a float with 0 as the
     * fallback, multiplied by 1024 and truncated, so "2.5" becomes 2560.
     */
    public MmItem covertToMmItem() {
        MmItem mmItem = new MmItem();

        if (RES_TYPE_MM_APP.equals(resType)) {

            mmItem.resId = resId;
            mmItem.name = resName;
            mmItem.orderUrl = infoUrl;
            mmItem.iconUrl = imgUrl;

            if (extCols != null) {
                mmItem.contentId = extCols.cid;
                mmItem.goodsid = extCols.goodsid;
                mmItem.version = extCols.version;
                mmItem.versionName = extCols.versionname;
                mmItem.appUid = extCols.packname;
                mmItem.interested = extCols.downloads;
                mmItem.slogan = extCols.appDesc;
                mmItem.appSize = (int) (StringUtil.toFloat(extCols.appsize, 0f) * 1024);
            }

        }

        return mmItem;
    }

    /**
     * Makes a shallow copy: extCols and extProps are the same objects as in the source, so
     * changing them through the copy changes the original too.
     */
    public ColumnResourceData copy() {

        ColumnResourceData data = new ColumnResourceData();

        data.resId = resId;
        data.resName = resName;
        data.resType = resType;
        data.infoUrl = infoUrl;
        data.imgUrl = imgUrl;
        data.uniToken = uniToken;
        data.accessRight = accessRight;
        data.columnId = columnId;
        data.companyName = companyName;
        data.extCols = extCols;
        data.extProps = extProps;
        data.isExposure = isExposure;

        return data;
    }
}
