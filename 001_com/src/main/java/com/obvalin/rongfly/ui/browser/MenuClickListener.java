/*
 * Turns a tap on a row of the general action sheet into that row's menu item id and passes it to
 * the activity.
 */
package com.obvalin.rongfly.ui.browser;

import android.view.View;
import android.widget.AdapterView;

import com.obvalin.rongfly.ui.uibase.view.ActionSheetDialog2;

/**
 * 选项点击响应监听器
 */
class MenuClickListener implements ActionSheetDialog2.OnItemClickListener {
    final RFBrowserActivity activity;
    final int[] itemIds;

    MenuClickListener(RFBrowserActivity activity, int[] itemIds) {
        this.activity = activity;
        this.itemIds = itemIds;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int which, long arg3) {
        // The row position indexes itemIds, so the array must be in the same order as the rows
        // shown.
        activity.onMenuClick(itemIds[which]);
    }
}
