/*
 * Exposes the city-change dialog to other modules as an ARouter service, turning their
 * DialogCallback objects into DialogUtil button listeners and returning the built dialog.
 */
package com.cmic.cmlife.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.facade.annotation.Route;

import dialogservice.DialogCallback;

/**
 * Exposed through ARouter, so other modules obtain it by this path through provider.DialogUtilProvider.
 */
@Route(path = "/util/DialogUtilProvider")
public class DialogUtilProvider implements provider.DialogUtilProvider {
    /**
     * Holds no state, so initialization does nothing.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * A null callback is ignored.
     */
    private static void callPositive(DialogCallback positiveCallback, Dialog dialog) {
        if (positiveCallback != null) {
            positiveCallback.onClick(dialog);
        }
    }

    private static void callNegative(DialogCallback negativeCallback, Dialog dialog) {
        if (negativeCallback != null) {
            negativeCallback.onClick(dialog);
        }
    }

    @Override
    public Dialog showDialog(Context context, String title, String positiveBtn, String negativeBtn, String subMessage, DialogCallback positiveCallback, DialogCallback negativeCallback, DialogInterface.OnDismissListener dismissListener) {
        // These lambdas are never null, so DialogUtil's dismiss-on-tap fallback never applies. A
        // button whose callback is null does nothing, and the dialog stays open.
        return DialogUtil.createExchangeCityDialog(context, title, positiveBtn, negativeBtn, subMessage, (Dialog dialog) -> callPositive(positiveCallback, dialog), (Dialog dialog) -> callNegative(negativeCallback, dialog), dismissListener);
    }
}
