/*
 * Callback invoked when the open-membership control is clicked.
 */
package com.zendarel.video.components;

import android.content.Context;

public interface MGSVOpenMemberNoJSListener {
    /**
     * 跳转开通会员
     *
     * @param context
     */
    void openMemberClicked(Context context);
}
