/*
 * Holds a static ordering value, starting at 4, for album details.
 */
package com.chinamobile.mcloud.sdk.family.activity;

/**
 * 专辑详情页
 */
public class AlbumDetailActivity {
    public static int orderByType = 4;
}
