/*
 * Models a recommendation page that extends BaseModel: a list of UIGroup entries, a UIHeader, a
 * top-bar card, a next-page URL, and data-version and update-date strings. Only data, dataVersion
 * and updateDate carry SerializedName annotations, each naming the same key as its field. Besides
 * the accessors it has two constructors: an empty one and one that passes a JSON path to
 * BaseModel.
 */
package com.zendarel.bizz_v2.uicard.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.BaseModel;

public class UIRecommendationPage extends BaseModel {
    @SerializedName("data")
    public List<UIGroup> data;
    @SerializedName("dataVersion")
    public String dataVersion;
    public UIHeader header;
    public String nextPageUrl;
    public UICard topBar;
    @SerializedName("updateDate")
    public String updateDate;

    public UIRecommendationPage() {
    }

    /**
     * Hands jsonPath to the BaseModel constructor unchanged; what is done with it is decided
     * there.
     */
    public UIRecommendationPage(String jsonPath) {
        super(jsonPath);
    }

    public List<UIGroup> getData() {
        return this.data;
    }

    public String getDataVersion() {
        return this.dataVersion;
    }

    public UIHeader getHeader() {
        return this.header;
    }

    public String getNextPageUrl() {
        return this.nextPageUrl;
    }

    public UICard getTopBar() {
        return this.topBar;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public void setData(List<UIGroup> data) {
        this.data = data;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setHeader(UIHeader header) {
        this.header = header;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public void setTopBar(UICard topBar) {
        this.topBar = topBar;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
