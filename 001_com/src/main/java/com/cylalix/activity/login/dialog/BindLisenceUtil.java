/*
 * Handles linking the local account to a passport and reacting to the passport status codes
 * returned at login. bindLisence sends a bind request built from the stored user id, mobile and
 * mail, then opens a success or failure screen. toLisence maps a status code to a prompt screen.
 * Whenever either method sets a state, it sends the bind-license broadcast with a type extra of 0,
 * 1 or 2 and saves the same value under lisence_type, so receivers and later reads agree.
 */
package com.cylalix.activity.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cylalix.WicityApplication;
import com.cylalix.bean.req.BindUserPassidReq;
import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.GetDynamicPwdManager;
import com.cylalix.util.ErrorCodeDefinition;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.Tools;

public class BindLisenceUtil {

    /**
     * Created eagerly when the class loads and shared by all callers; the class holds no other
     * state.
     */
    private static BindLisenceUtil util = new BindLisenceUtil();

    public static final BindLisenceUtil getInstance() {
        return util;
    }

    /**
     * When isFinish is true, context is closed after the response is handled, so it must be an
     * Activity in that case.
     */
    public void bindLisence(final Context context, final boolean isFinish) {
        String passId = PreferenceUtils.getInstance().getSettingStr("user_passid", "");
        String sessionid = PreferenceUtils.getInstance().getSettingStr("usessionid", "");
        // The request binds the user's account (user id, mobile number, mail) to the passport.
        BindUserPassidReq req = new BindUserPassidReq(PreferenceUtils.getInstance().getSettingStr("user_id", ""), "1",
                PreferenceUtils.getInstance().getSettingStr("mobnum", ""), PreferenceUtils.getInstance().getSettingStr("mail", ""), "");

        // The manager is built on the application context. The screens below are started from that
        // context with FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity
        // from a non-Activity context.
        GetDynamicPwdManager dynamicPwd = new GetDynamicPwdManager(WicityApplication.getInstance());
        dynamicPwd.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<CollectionResp>() {

            @Override
            public void onLoadStart() {
                Tools.showDialog(context);
            }

            @Override
            public void onLoadError(String str) {
                Tools.dismissDialog();
                ToastUtil.showLongToast(str);
            }

            @Override
            public void onLoadEnd() {
            }

            @Override
            public void onPaserEnd(CollectionResp result) {
                Tools.dismissDialog();
                Intent intent2;
                if (result != null) {
                    try {
                        // A result that isSuccess accepts and the code "301203" are both handled
                        // as success: state 0 is broadcast and saved, and LisenceOkActivity opens.
                        // Any other code, an exception while checking it, or a null result opens
                        // LisenceFailActivity and leaves the saved state unchanged.
                        if (ErrorCodeDefinition
                                .isSuccess(result.getResult())) {
                            Intent intent = new Intent("com.cylalix.bind.license");
                            intent.putExtra("type", 0);
                            WicityApplication.getInstance().sendBroadcast(intent);
                            intent2 = new Intent(WicityApplication.getInstance(), LisenceOkActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            WicityApplication.getInstance().startActivity(intent2);
                            PreferenceUtils.getInstance().SetSettingInt("lisence_type", 0);
                        } else if ("301203".equals(result.getResult())) {
                            Intent intent = new Intent("com.cylalix.bind.license");
                            intent.putExtra("type", 0);
                            WicityApplication.getInstance().sendBroadcast(intent);
                            intent2 = new Intent(WicityApplication.getInstance(), LisenceOkActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            WicityApplication.getInstance().startActivity(intent2);
                            PreferenceUtils.getInstance().SetSettingInt("lisence_type", 0);
                        } else {
                            intent2 = new Intent(WicityApplication.getInstance(), LisenceFailActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            WicityApplication.getInstance().startActivity(intent2);
                        }
                    } catch (Exception e) {
                        intent2 = new Intent(WicityApplication.getInstance(), LisenceFailActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        WicityApplication.getInstance().startActivity(intent2);
                    }
                } else {
                    intent2 = new Intent(WicityApplication.getInstance(), LisenceFailActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WicityApplication.getInstance().startActivity(intent2);
                }
                // isFinishing is checked so an Activity already closing is not finished again.
                if (isFinish && context != null && !((Activity) context).isFinishing()) {
                    ((Activity) context).finish();
                }
            }
        });
        dynamicPwd.startLoad("binduserpassidreq", "20020", req.getMessageStr());
    }

    /**
     * code must not be null, since equals is called on it. "301200" sets state 1 and, unless
     * check_bind is true, shows the bind prompt from TipStrings. "301201" sets state 2 and, unless
     * check_update is true, opens LisenceUpdateActivity. Any other code sets state 0. The
     * broadcast and saved value are written in every branch, even when the screen is skipped.
     */
    public void toLisence(final Activity context, String code, String loginNum) {
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
        if (code.equals("301200")) {
            if (!preferenceUtils.getSettingBool("check_bind", false)) {
                TipStrings.doConnectYOngguan(context, loginNum);
            }
            Intent intent = new Intent("com.cylalix.bind.license");
            intent.putExtra("type", 1);
            context.sendBroadcast(intent);
            preferenceUtils.SetSettingInt("lisence_type", 1);
        } else if (code.equals("301201")) {
            if (!preferenceUtils.getSettingBool("check_update", false)) {
                context.startActivity(new Intent(
                        context, LisenceUpdateActivity.class));
            }
            Intent intent = new Intent("com.cylalix.bind.license");
            intent.putExtra("type", 2);
            context.sendBroadcast(intent);
            preferenceUtils.SetSettingInt("lisence_type", 2);
        } else {
            Intent intent = new Intent("com.cylalix.bind.license");
            intent.putExtra("type", 0);
            context.sendBroadcast(intent);
            preferenceUtils.SetSettingInt("lisence_type", 0);
        }
    }
}
