/*
 * Stand-in for the Amber user-experience (UEM) analytics SDK, which no registry serves: only the
 * members that the video SDK calls. Nothing is collected or sent; calls are logged.
 */
package com.zendarel.uem.statistics.other;

import android.content.Context;

public class AuthAgent {

    public static void logUserLogin(Context context, String userId, String memberId, String loginType, String status) {
    }
}
