/*
 * Groups recommended MmItems under one LabelData label.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;
import com.cmic.filedownloader.been.MmItem;

/**
 * 一个标签下的推荐应用
 */

public class AppMoreRecommendsData implements AvoidProguard {

    public MmItem[] items;

    public LabelData label;

    /**
     * Skips null entries and ends each item with a newline, so two items print as
     * AppRecommendsData:\n<first>\n<second>\n. The label is not included.
     */
    @Override
    public String toString() {
        StringBuffer builder = new StringBuffer();

        builder.append("AppRecommendsData:");

        if (items == null) {
            builder.append("null");
        } else {
            builder.append('\n');
            for (MmItem data : items) {
                if (data != null) {
                    builder.append(data.toString());
                    builder.append('\n');
                }
            }
        }

        return builder.toString();
    }
}
