package com.zendarel.video.components.widgets.network;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;

/**
 * The member state of the user's number, asked of the content server and kept for a day under
 * "MEMBER" ("true" or "false"), which the player's VIP checks read, with the number that it belongs
 * to under "MEMBER_STATE_NUMBER" (loadInit saves the user's number under "MEMBER_NUMBER" before).
 */
public class MemberInfo {

    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    private static final String STATE_NUMBER = "MEMBER_STATE_NUMBER";

    public static void requestMember(final Context context, final String number) {
        String localNum = MGSVSharedPreferUtil.read(context, STATE_NUMBER);
        // A state kept for another number is dropped.
        if (TextUtils.isEmpty(localNum) || !localNum.equals(number)) {
            MGSVSharedPreferUtil.remove(context, STATE_NUMBER);
            MGSVSharedPreferUtil.remove(context, "MEMBER");
            MGSVSharedPreferUtil.remove(context, "MEMBER_TIME");
        }
        String localTime = MGSVSharedPreferUtil.read(context, "MEMBER_TIME");
        if (!TextUtils.isEmpty(MGSVSharedPreferUtil.read(context, "MEMBER")) && !TextUtils.isEmpty(localTime)
                && Math.abs(System.currentTimeMillis() - NumberUtils.str2long(localTime)) <= ONE_DAY) {
            return;
        }
        MGSVServer.getMGSVServer(context).getMember(number, new MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                String memberResult = MGSVParseTools.parseMember(result);
                // An empty result, or a failure, keeps nothing, so the next call asks again.
                if (!TextUtils.isEmpty(memberResult)) {
                    MGSVSharedPreferUtil.write(context, "MEMBER", memberResult.equalsIgnoreCase("SUCCESS") ? "true" : "false");
                    MGSVSharedPreferUtil.write(context, "MEMBER_TIME", String.valueOf(System.currentTimeMillis()));
                    MGSVSharedPreferUtil.write(context, STATE_NUMBER, number);
                    MGSVPlayerResource.setPhoneNumber(context, number);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
