/*
 * Holds recommended items plus grouped recommendations; shouldDisplayRandom is true unless
 * something sets it false.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;
import com.cmic.filedownloader.been.MmItem;

/**
 * 多推荐类
 */

public class AppDetailRecommendsData implements AvoidProguard {

    public boolean shouldDisplayRandom = true;
    public MmItem[] items;
    public AppMultiRecommendsData recommendsData;
}
