/*
 * Result of an app report: an int code and an error description.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

/**
 * 应用举报的返回数据
 */

public class AppReportResData implements AvoidProguard, Serializable {

    private static final long serialVersionUID = -6842831141682417991L;

    /**
     * 反馈结果
     */
    public int resultCode = -1;

    /**
     * 错误描述
     */
    public String errorDescription;

    /**
     * Leaves resultCode at -1, so an instance whose code is never set reads as -1.
     */
    public AppReportResData() {
    }

    public AppReportResData(int code, String description) {
        resultCode = code;
        errorDescription = description;
    }
}
