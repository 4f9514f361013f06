/*
 * Wraps the play-authorisation reply: the inherited BaseResponse supplies the result code through
 * getCode(), and data carries the ListenUrlData payload. The two instance checks classify that
 * code, one for cloud-drive songs and one for the set of codes treated as resource results.
 */
package com.zendarel.music.entity.listen;

import android.text.TextUtils;

import java.io.Serializable;

import response.BaseResponse;

/**
 * <b>功能描述：</b>#ListenUrlResponse 原始数据 ListenUrlResp<br>
 */
public class ListenUrlResponse extends BaseResponse implements Serializable {
    /** 收听鉴权接口，返回码成功 */
    public static final String CODE_200000 = "200000";
    /** 收听鉴权接口，云盘歌曲 */
    public static final String CODE_200001 = "200001";
    /** 收听鉴权接口，返回码专辑 */
    public static final String CODE_440000 = "440000";
    /** 云盘文件，不支持收听 */
    public static final String CODE_440002 = "440002";
    /** 自定义歌单和专辑, 81-拼码, 82-老项目, 83-M3U, 84-function, 85文件夹, 86-第三方Url */
    public static final String CODE_444001 = "444001";
    /** 自定义铃声 */
    public static final String CODE_444002 = "444002";
    /** 自定义电台内容 */
    public static final String CODE_444003 = "444003";
    /** 自定义播客内容 */
    public static final String CODE_444004 = "444004";
    /** 自定义听书内容 */
    public static final String CODE_444005 = "444005";
    /** 自定义开放库音轨 */
    public static final String CODE_444006 = "444006";

    public ListenUrlData data;

    public ListenUrlData getData() {
        return data;
    }

    /**
     * Exact, null-safe match on "200001". This code is not in the isResourceCode set, so for a
     * cloud song that method returns false.
     */
    public boolean isCloudSongCode() {
        return TextUtils.equals(getCode(), CODE_200001);
    }

    /**
     * 是否资源类型
     */
    public boolean isResourceCode() {

        // Compares against literals equal to the class constants, nine codes in all, including the
        // success code "200000". getCode() is called again for each comparison until one matches.
        return TextUtils.equals(getCode(), "440000")
                || TextUtils.equals(getCode(), "440002")
                || TextUtils.equals(getCode(), "444001")
                || TextUtils.equals(getCode(), "444002")
                || TextUtils.equals(getCode(), "444003")
                || TextUtils.equals(getCode(), "444004")
                || TextUtils.equals(getCode(), "444005")
                || TextUtils.equals(getCode(), "444006")
                || TextUtils.equals(getCode(), "200000");
    }

    public void setData(ListenUrlData data) {

        this.data = data;
    }

}
