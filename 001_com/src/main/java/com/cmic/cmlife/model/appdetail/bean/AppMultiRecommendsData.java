/*
 * Holds a list of labelled recommendation groups, each one an AppMoreRecommendsData.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;

import java.util.List;

/**
 * 多组推荐数据
 */

public class AppMultiRecommendsData implements AvoidProguard {

    public List<AppMoreRecommendsData> recommends;
}
