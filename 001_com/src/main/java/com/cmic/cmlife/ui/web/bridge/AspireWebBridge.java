/*
 * Gives page JavaScript one entry point, viewcall, which takes a JSON string and acts on its
 * pageid. Only the logout page id is handled: a confirmation dialog is shown, and its positive
 * action logs out and closes the hosting WebActivity.
 */
package com.cmic.cmlife.ui.web.bridge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.ui.web.WebActivity;
import com.cmic.common.tool.data.android.LogsUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cylalix.wicity.china.R;

import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class AspireWebBridge {

    private Context context;

    public AspireWebBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void viewcall(String params) {
        LogsUtil.e("JsAspirewebInterface_jf", "viewcall params :" + params);
        // Null or empty params are ignored; malformed JSON throws from the parse below and is only
        // printed.
        if(params != null && !TextUtils.isEmpty(params)){
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(params);
                String pageid = jsonObject.optString("pageid");
                String forumid = jsonObject.optString("forumid");

                // page "hsh00003" asks the user to confirm logging out
                if("hsh00003".equals(pageid)){
                    int isSuccess = jsonObject.optInt("isSuccess");

                    // Nothing happens until the user confirms; the dialog is dismissed first, then
                    // the login is cleared, then the activity is finished if it is a WebActivity.
                    CommonDialogs.showTwoButtonDialog(context, null, context.getString(R.string.logout_warning), null, null
                            , new CommonDialogs.OnDialogClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    CommonDialogs.dismissDialogIfSafe(context, dialog);
                                    LoginManager.logout(context);
                                    if (context != null && context instanceof WebActivity) {
                                        ((WebActivity)context).finish();
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
