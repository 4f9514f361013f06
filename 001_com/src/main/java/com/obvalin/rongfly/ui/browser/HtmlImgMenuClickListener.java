/*
 * Turns a tap on a row of the web-image action sheet into that row's menu item id and passes it,
 * with the image URL, to the activity.
 */
package com.obvalin.rongfly.ui.browser;

import android.view.View;
import android.widget.AdapterView;

import com.obvalin.rongfly.ui.uibase.view.ActionSheetDialog2;

/**
 * 选项点击响应监听器
 */
class HtmlImgMenuClickListener implements ActionSheetDialog2.OnItemClickListener {
    final RFBrowserActivity activity;
    final int[] itemIds;
    final String url;

    HtmlImgMenuClickListener(RFBrowserActivity activity, int[] itemIds, String url) {
        this.activity = activity;
        this.itemIds = itemIds;
        this.url = url;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int which, long arg3) {
        // The row position indexes itemIds directly, so the array must follow the order of the
        // rows shown; a position past its end throws.
        activity.onHtmlImgMenuClick(itemIds[which], url);
    }
}
