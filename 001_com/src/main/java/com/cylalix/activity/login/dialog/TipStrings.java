/*
 * Chooses the explanatory text shown on LisenceBindActivity before the local account is linked to
 * a passport, and starts that screen with the text as the tipString extra. doConnectYOngguan
 * compares the identifier stored for the passport with the one stored for the local account: mail
 * values for a phone login, phone values otherwise. When the choice can be made locally, it starts
 * the screen at once. When both values are set and differ, it calls queryAccount, which asks the
 * server whether the passport identifier already has user info and starts the screen from the
 * callback.
 */
package com.cylalix.activity.login.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cylalix.bean.req.GetUserInfo;
import com.cylalix.bean.resp.UserInfoSchema;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.UserInfoManager;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.Tools;

public class TipStrings {

    /**
     * Default prompt, used whenever no account-specific detail applies, including when the
     * user-info query fails.
     */
    public static final String BASE_STRING = "您已有中国移动互联网通行证，关联和生活账号之后，即可使用通行证账号登录和生活。";

    public static void doConnectYOngguan(final Context context, final String loginNum) {
        final Intent intent = new Intent(context, LisenceBindActivity.class);
        String str = BASE_STRING;
        String emailAddress = PreferenceUtils.getInstance().getSettingStr("user_email_address", "").trim();
        String numberaddress = PreferenceUtils.getInstance().getSettingStr("user_yongguan_phone", "");
        String mailAddress = PreferenceUtils.getInstance().getSettingStr("mail", "");
        String numberAddress1 = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
        // A null, empty or non-phone loginNum goes to the phone-number branch below.
        if (!TextUtils.isEmpty(loginNum) && Tools.isPhoneNumber(loginNum)) {
            // With no passport email, the base text is used, extended with a note that the old
            // local account becomes invalid if a local mail is stored. A passport email equal to
            // the local mail gives the base text. Otherwise the server is queried with type 0; for
            // example, passport email A and local mail B lead to queryAccount.
            if (TextUtils.isEmpty(emailAddress)) {
                if (TextUtils.isEmpty(mailAddress)) {
                    intent.putExtra("tipString", str);
                    context.startActivity(intent);
                } else {
                    str = "您已有中国移动互联网通行证，关联和生活账号之后，即可使用通行证账号登录和生活。\n原和生活账号" +
                            mailAddress + "将失效。";
                    intent.putExtra("tipString", str);
                    context.startActivity(intent);
                }
            } else {
                if (emailAddress.equals(mailAddress)) {
                    intent.putExtra("tipString", str);
                    context.startActivity(intent);
                } else {
                    queryAccount(context, emailAddress, intent, loginNum, 0);
                }
            }
        } else {
            // Mirrors the mail branch, comparing user_yongguan_phone with mobnum and querying with
            // type 1 when they differ.
            if (TextUtils.isEmpty(numberaddress)) {
                if (TextUtils.isEmpty(numberAddress1)) {
                    intent.putExtra("tipString", str);
                    context.startActivity(intent);
                } else {
                    str = "您已有中国移动互联网通行证，关联和生活账号之后，即可使用通行证账号登录和生活。\n原和生活账号" + numberAddress1
                            + "将失效。";
                    intent.putExtra("tipString", str);
                    context.startActivity(intent);
                }
            } else {
                if (numberaddress.equals(numberAddress1)) {
                    intent.putExtra("tipString", str);
                    context.startActivity(intent);
                } else {
                    queryAccount(context, numberaddress, intent, loginNum, 1);
                }
            }
        }
    }

    /**
     * type 0 means emailAddress holds a mail address and type 1 means it holds a phone number.
     */
    public static void queryAccount(final Context context, final String emailAddress, final Intent intent,
            final String loginNum, final int type) {
        GetUserInfo getUserInfo = new GetUserInfo(emailAddress, "");
        UserInfoManager queryMobileNumberManager = new UserInfoManager(context);
        queryMobileNumberManager.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<UserInfoSchema>() {

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadError(String str) {
                intent.putExtra("tipString", BASE_STRING);
                context.startActivity(intent);
            }

            @Override
            public void onLoadEnd() {
            }

            @Override
            public void onPaserEnd(UserInfoSchema result) {
                String str = BASE_STRING;
                // The text is chosen in two steps. If user info exists for the queried value, the
                // text says it will be bound to loginNum. A non-empty local mail (type 0) or
                // mobnum (type 1) then replaces that text with one that also says the old account
                // becomes invalid, whether or not user info was found.
                if (type == 0) {
                    if (result != null && result.getUserInfo() != null) {
                        str = "您已有中国移动互联网通行证，关联和生活账号之后，即可使用通行证账号（含密保邮箱）登录和生活。\n密保邮箱" + emailAddress
                                + "将与原和生活账号" + loginNum + "绑定。";
                    }
                    String mailAddress = PreferenceUtils.getInstance().getSettingStr("mail", "");
                    if (!TextUtils.isEmpty(mailAddress)) {
                        str = "您已有中国移动互联网通行证，关联和生活账号之后，即可使用通行证账号（含密保邮箱）登录和生活。\n原和生活账号"
                                + mailAddress + "将失效，密保邮箱" + emailAddress + "将与原和生活账号" + loginNum + "绑定。";
                    }
                } else {
                    if (result != null && result.getUserInfo() != null) {
                        str = "您已有中国移动互联网通行证，关联和生活账号之后，即可使用通行证账号登录和生活。\n" + emailAddress + "将与原和生活账号" + loginNum
                                + "绑定。";
                    }
                    String mailAddress = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
                    if (!TextUtils.isEmpty(mailAddress)) {
                        str = "您已有中国移动互联网通行证，关联和生活账号之后，即可使用通行证账号登录和生活。\n原和生活账号" + mailAddress
                                + "将失效，" + emailAddress + "将与原和生活账号" + loginNum + "绑定。";
                    }
                }
                intent.putExtra("tipString", str);
                context.startActivity(intent);
            }
        });
        // The screen is started only from the callbacks, so nothing is shown until the request
        // fails or its result is parsed.
        queryMobileNumberManager.startLoad("https://client.wap.portal.example/client/service/rpc",
                "getuserinforeq", "20040", getUserInfo.getMessageStr());
    }

}
