/*
 * Holds one settings entry as string fields plus two lists of MGSVImgBaseBean, named paramValues
 * and grayValuess. The strings paramValue and grayValues are separate from those lists. Nothing
 * here parses one into the other, so the caller must fill each pair. Unlike CdnBodyBean, status
 * and type are strings.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.bean;

import java.util.ArrayList;
import java.util.List;

public class MGSVSettingsListBean {
	/**
	 * Both lists start empty rather than null, so the getters return a usable list unless a setter
	 * replaces it with null.
	 */
	private List<MGSVImgBaseBean> paramValues=new ArrayList<MGSVImgBaseBean>();
	private List<MGSVImgBaseBean> grayValuess=new ArrayList<MGSVImgBaseBean>();
    private String desc;
    private String extData;
    private String grayValues;
    private String paramKey;
    private String paramValue;
    private String status;
    private String sysType;
    private String type;

    public String getDesc() {
        return desc;
    }

    public String getExtData() {
        return extData;
    }

    public String getGrayValues() {
        return grayValues;
    }
    /**
     * grayValuess, with a doubled s, is the list; getGrayValues returns the plain string.
     */
    public List<MGSVImgBaseBean> getGrayValuess() {
        return grayValuess;
    }

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }
    public List<MGSVImgBaseBean> getParamValues() {
        return paramValues;
    }

    public String getStatus() {
        return status;
    }

    public String getSysType() {
        return sysType;
    }

    public String getType() {
        return type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setGrayValues(String grayValues) {
        this.grayValues = grayValues;
    }

    public void setGrayValuess(List<MGSVImgBaseBean> grayValuess) {
        this.grayValuess = grayValuess;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * Replaces the starting empty list with the caller's reference.
     */
    public void setParamValues(List<MGSVImgBaseBean> paramValues) {
        this.paramValues = paramValues;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
