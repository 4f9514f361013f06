/*
 * Builds the SDK's confirmation dialogs and decides when backup and download tips should appear.
 * The create methods only preset a CloudSdkBaseDialog.Builder and return the dialog unshown, while
 * the show methods build and display in one step. The tip checks and setters share preference
 * keys: a setter stores the current time as yyyyMMddHHmmss once. The matching check returns false
 * only while its flag is set and no more than a day has passed since that stored time. The
 * permission dialog keeps its latest instance in a static weak reference, which its buttons clear
 * when they dismiss it.
 */
package com.chinamobile.mcloud.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkDialog;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;

import java.lang.ref.WeakReference;
import java.util.Date;

public class CloudSdkDialogUtil {
    /**
     * Builds an untitled dialog at 80% width that the back key can close but an outside tap
     * cannot. The tips line is turned on and its clicks go to tipsClickListener.
     */
    public static CloudSdkBaseDialog createDownloadDialog(Context context, String message, String messageTips,
                                                          String leftText, CloudSdkBaseDialog.OnLeftClickListener leftClickListeners,
                                                          String rightText, CloudSdkBaseDialog.OnRightClickListener rightClickListeners,
                                                          CloudSdkBaseDialog.OnMessageTipsClickListener tipsClickListener) {
        return new CloudSdkBaseDialog.Builder(context)
                .canBack(true)
                .setTouchOutside(false)
                .setWidthScale(0.8f)
                .showTitle(false)
                .setMessage(message)
                .setLeft(leftText)
                .setOnLeftClickListener(leftClickListeners)
                .setRight(rightText)
                .setOnRightClickListener(rightClickListeners)
                .setMessagTips(messageTips)
                .showMessageTips(true)
                .setOnMessageTipsClickListener(tipsClickListener)
                .create();
    }

    /**
     * Every size, text and colour comes from the caller. Both the back key and outside taps are
     * turned off.
     */
    public static CloudSdkBaseDialog createCustomDialog(Context context, float widthScale, float heightScale,
                                                        boolean isShowTitle, String title, int titleSize,
                                                        int titleColor, String message, int messageSize,
                                                        int messageColor, boolean isShowMsgTips, String messageTips,
                                                        String leftText, int leftTextColor,
                                                        CloudSdkBaseDialog.OnLeftClickListener leftClickListeners,
                                                        String rightText,
                                                        CloudSdkBaseDialog.OnRightClickListener rightClickListeners) {
        return new CloudSdkBaseDialog.Builder(context)
                .canBack(false)
                .setTouchOutside(false)
                // 长和宽比例
                .setWidthScale(widthScale)
                .setHeightScale(heightScale)
                // 标题
                .showTitle(isShowTitle)
                .setTitle(title)
                .setTitleSize(titleSize)
                .setTitleColor(titleColor)
                // 内容
                .setMessage(message)
                .setMessageSize(messageSize)
                .setMessageColor(messageColor)
                // 提示
                .showMessageTips(isShowMsgTips)
                .setMessagTips(messageTips)
                .setLeft(leftText)
                .setLeftColor(leftTextColor)
                .setOnLeftClickListener(leftClickListeners)
                .setRight(rightText)
                .setOnRightClickListener(rightClickListeners)
                .create();
    }

    /**
     * Builds a one-button dialog by hiding the right button, with empty text and a null listener,
     * so only the left button remains.
     */
    public static CloudSdkBaseDialog createSingleDialog(Context context, String title, String message,
                                                        String leftText, CloudSdkBaseDialog.OnLeftClickListener leftClickListeners) {
        return new CloudSdkBaseDialog.Builder(context)
                .canBack(false)
                .setTouchOutside(false)
                .setWidthScale(0.8f)
                .setTitle(title)
                .setMessage(message)
                .setLeft(leftText)
                .setOnLeftClickListener(leftClickListeners)
                .setRight("")
                .showRight(false)
                .setOnRightClickListener(null)
                .create();
    }

    /**
     * Same as the other single-button variant, but also applies the caller's left text colour.
     */
    public static CloudSdkBaseDialog createSingleDialog(Context context, String title, String message,
                                                        String leftText, int leftTextColor,
                                                        CloudSdkBaseDialog.OnLeftClickListener leftClickListeners) {
        return new CloudSdkBaseDialog.Builder(context)
                .canBack(false)
                .setTouchOutside(false)
                .setWidthScale(0.8f)
                .setTitle(title)
                .setMessage(message)
                .setLeft(leftText)
                .setLeftColor(leftTextColor)
                .setOnLeftClickListener(leftClickListeners)
                .setRight("")
                .showRight(false)
                .setOnRightClickListener(null)
                .create();
    }

    /**
     * Two-button variant with a fixed 80% width that leaves title and message styling at the
     * builder's defaults.
     */
    public static CloudSdkBaseDialog createCustomDialog(Context context, String title, String message,
                                                        String leftText, CloudSdkBaseDialog.OnLeftClickListener leftClickListeners,
                                                        String rightText, CloudSdkBaseDialog.OnRightClickListener rightClickListeners) {
        return new CloudSdkBaseDialog.Builder(context)
                .canBack(false)
                .setTouchOutside(false)
                .setWidthScale(0.8f)
                .setTitle(title)
                .setMessage(message)
                .setLeft(leftText)
                .setOnLeftClickListener(leftClickListeners)
                .setRight(rightText)
                .setOnRightClickListener(rightClickListeners)
                .create();
    }

    /**
     * 未记录设置时间或距上次设置超过一天时显示
     */
    public static boolean isShowBackupTips() {
        // When the flag is unset, the tip always shows. When it is set, the result depends on the
        // stored time.
        if (SharePreferencesUtil.getBoolean("flag_mcs_sdk_backup_setting", false)) {
            String currentDate = DateUtil.getToday("yyyyMMddHHmmss");
            String oldDate = SharePreferencesUtil.getString("flag_sdk_backup_setting_date", "");

            if (!StringUtil.isEmpty(oldDate)) {
                Date saveDate = DateUtil.getDateFromString(oldDate, "yyyyMMddHHmmss");
                // The difference is in milliseconds and is compared against 86,400,000
                // (24*60*60*1000). For example, a stored time 25 hours old gives 90,000,000, so
                // the tip shows.
                long diff = DateUtil.getDateFromString(currentDate, "yyyyMMddHHmmss").getTime() - saveDate.getTime();
                if (diff > 24 * 60 * 60 * 1000) {
                    // Clearing the stored time makes every later call return true until
                    // setBackUpSetting records a new time.
                    SharePreferencesUtil.putString("flag_sdk_backup_setting_date", "");
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
        // Reached only when the flag is set and no more than a day has passed since the stored
        // time.
        return false;
    }

    /**
     * Applies the same one-day rule as isShowBackupTips, using the download flag and date keys.
     */
    public static boolean isShowDownloadTips() {
        if (SharePreferencesUtil.getBoolean("flag_mcs_sdk_download_setting", false)) {
            String currentDate = DateUtil.getToday("yyyyMMddHHmmss");
            String oldDate = SharePreferencesUtil.getString("flag_sdk_download_setting_date", "");

            if (!StringUtil.isEmpty(oldDate)) {
                Date saveDate = DateUtil.getDateFromString(oldDate, "yyyyMMddHHmmss");
                long diff = DateUtil.getDateFromString(currentDate, "yyyyMMddHHmmss").getTime() - saveDate.getTime();
                if (diff > 24 * 60 * 60 * 1000) {
                    SharePreferencesUtil.putString("flag_sdk_download_setting_date", "");
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Stores the time only when none is stored, so repeated calls keep the first time and do not
     * extend the one-day window.
     */
    public static void setBackUpSetting() {
        String date = SharePreferencesUtil.getString("flag_sdk_backup_setting_date", "");
        if (StringUtil.isEmpty(date)) {
            SharePreferencesUtil.putString("flag_sdk_backup_setting_date", DateUtil.getToday("yyyyMMddHHmmss"));
        }
    }

    /**
     * Like setBackUpSetting, this keeps the first stored download time until isShowDownloadTips
     * clears it.
     */
    public static void setDownloadSetting() {
        String date = SharePreferencesUtil.getString("flag_sdk_download_setting_date", "");
        if (StringUtil.isEmpty(date)) {
            SharePreferencesUtil.putString("flag_sdk_download_setting_date", DateUtil.getToday("yyyyMMddHHmmss"));
        }
    }

    /**
     * Returns without showing anything when the activity is null or already destroyed.
     */
    public static void showCloseServiceDialog(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        new CloudSdkDialog.Builder(activity)
                .canBack(true)
                .setTouchOutside(true)
                .setTitle("温馨提示")
                .setMessage("示例网盘业务已关闭，请拨打0000-0000000开通/在示例网盘APP-登录页-账号申诉中处理。")
                .showLeft(false)
                .setRight("我知道了")
                .setWidthScale(0.6f)
                .setAutoDismiss(true)
                .create()
                .show();
    }

    /**
     * Holds the most recent permission dialog weakly. The button handlers clear it only when it
     * still points at their own dialog, so a reference to a newer dialog is left in place.
     */
    private static WeakReference<CloudSdkBaseDialog> mDialog;

    public static void showPermissionConfirmDialog(Context context, String content, View.OnClickListener retryClickListener) {
        View view = View.inflate(context, R.layout.dialog_permission_tip, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("权限提示");
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(content);
        TextView tvOk = view.findViewById(R.id.btn_ok);
        tvOk.setText("知道了");
        // A one-element array lets the lambdas, which can only capture effectively final locals,
        // read and clear the dialog that is created further down.
        final CloudSdkBaseDialog[] dialog = new CloudSdkBaseDialog[1];
        view.findViewById(R.id.btn_ok).setOnClickListener(view1 -> {
            // Acts only while this call's dialog is still added. The reference is cleared after
            // dismissal, so a repeated tap does nothing.
            if (dialog[0] != null && dialog[0].isAdded()) {
                dialog[0].dismiss();
                if (retryClickListener != null) {
                    // The retry listener receives null instead of the clicked view.
                    retryClickListener.onClick(null);
                }
                if (mDialog != null && mDialog.get() == dialog[0]) {
                    mDialog = null;
                }
                dialog[0] = null;
            }
        });
        // Closing works like the OK button but does not call the retry listener.
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> {
            if (dialog[0] != null && dialog[0].isAdded()) {
                dialog[0].dismiss();
                if (mDialog != null && mDialog.get() == dialog[0]) {
                    mDialog = null;
                }
                dialog[0] = null;
            }
        });
        // The click handlers above run only on taps, which come after dialog[0] has been assigned
        // here.
        mDialog = new WeakReference<>(new CloudSdkBaseDialog.Builder(context)
                .setWidthScale(0.8f)
                .canBack(false)
                .setTouchOutside(false)
                .setCustomView(view)
                .create());
        dialog[0] = mDialog.get();
        dialog[0].show();
    }

    /**
     * Returns without showing anything for a null or destroyed activity. Only the right button has
     * a listener, and it starts the activity registered under the given route through
     * ActivityUtil.
     */
    public static void showUnRegisterDialog(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        new CloudSdkDialog.Builder(activity)
                .canBack(true)
                .setTouchOutside(true)
                .setTitle("示例通信网盘开户")
                .setMessage("您即将使用由示例通信提供的免费示例通信网盘存储服务，点击确认即可开启使用。")
                .setLeft("取消")
                .setRight("确认")
                .setWidthScale(0.6f)
                .setAutoDismiss(true)
                .setOnRightClickListener(view -> ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkSmsLoginActivity"))
                .create()
                .show();
    }
}
