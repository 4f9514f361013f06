package com.cmic.cmlife.common.util;

import android.text.TextUtils;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cylalix.wicity.china.R;

/**
 * Before a page of another company opens, tells the user that the company provides it and asks
 * whether to go on.
 */
public class LoginDisclaimer {

    public interface DisclaimerCallback {
        void onProceed();

        void onDecline();
    }

    public static void showDisclaimer(BaseActivity activity, ColumnResourceData value, final DisclaimerCallback callback) {
        String company = value == null ? null : value.companyName;
        if (TextUtils.isEmpty(company)) {
            callback.onProceed();
            return;
        }
        CommonDialogs.showTwoButtonDialogWithLabels(activity,
                activity.getString(R.string.disclaimer_title),
                activity.getString(R.string.disclaimer_text, company),
                null,
                activity.getString(R.string.disclaimer_decline),
                activity.getString(R.string.disclaimer_proceed),
                dialog -> {
                    CommonDialogs.dismissDialogIfSafe(activity, dialog);
                    callback.onDecline();
                },
                dialog -> {
                    CommonDialogs.dismissDialogIfSafe(activity, dialog);
                    callback.onProceed();
                });
    }
}
