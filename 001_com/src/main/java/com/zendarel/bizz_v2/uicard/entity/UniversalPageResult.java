/*
 * Models a page response on top of BaseResponse: Gson fills updateDate, dataVersion and data from
 * the JSON keys named in the SerializedName annotations, and the string constants name template
 * values that page groups can carry.
 */
package com.zendarel.bizz_v2.uicard.entity;

import com.google.gson.annotations.SerializedName;

import response.BaseResponse;

public class UniversalPageResult extends BaseResponse {
    @SerializedName("updateDate")
    public String updateDate;
    @SerializedName("dataVersion")
    public String dataVersion;
    @SerializedName("data")
    public PageBean data;


    /**
     * Template names kept as compile-time constants; compare a group's template against them with
     * equals, not with ==.
     */
    public static final String TEMPLATE_DABANG = "dabang";
    public static final String TEMPLATE_GROUP_1_BLANK = "blank";
    public static final String TEMPLATE_BANNER_GROUP_1_GRID1 = "grid1";
    public static final String TEMPLATE_GROUP_1_CONCERT_INFO_WAIT = "concert_info_wait";
    public static final String TEMPLATE_GROUP_1_CONCERT_INFO_PLAY = "concert_info_play";
    public static final String TEMPLATE_SONG_LIST_TAB = "song_list_tab";
    public static final String TEMPLATE_GOODS_GROUP_1 = "goods_group_1";
    public static final String TEMPLATE_CONCERT_SESSIONS = "concert_sessions";

    /**
     * Gson uses a no-argument constructor when one exists, so keys absent from the JSON leave
     * their fields null.
     */
    public UniversalPageResult() {
    }

    /**
     * Passes the string straight to BaseResponse's constructor; what happens with it is decided
     * there.
     */
    public UniversalPageResult(String s) {
        super(s);
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public PageBean getData() {
        return data;
    }

    public void setData(PageBean data) {
        this.data = data;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }
}
