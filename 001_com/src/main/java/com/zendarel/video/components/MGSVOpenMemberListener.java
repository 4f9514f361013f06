/*
 * Callback the host supplies to open the membership purchase flow.
 */
package com.zendarel.video.components;

import android.content.Context;

public interface MGSVOpenMemberListener {
    /**
     * 跳转开通会员
     *
     * @param context
     */
    void openMember(Context context);
}
