/*
 * Shows a login message as a dialog, using the message's type field to choose between a one-button
 * and a two-button layout.
 */
package com.cmic.cmlife.model.login;

import android.content.Context;

import com.cmic.cmlife.common.util.CommonDialogs;

public class LoginHelper {

    public static void showLoginMessage(Context context, LoginMessage message) {
        // A null context or a null message shows nothing.
        if (context == null || message == null) {
            return;
        }
        // Type 1 uses only the confirm text and action, type 2 adds the cancel ones, and any other
        // type shows no dialog.
        switch (message.type) {
            case 1:
                CommonDialogs.showSingleButtonDialog(context, message.title, message.message, null,
                    message.confirmText, message.confirmAction);
                break;
            case 2:
                CommonDialogs.showTwoButtonDialogWithLabels(context, message.title, message.message,
                    null, message.confirmText,
                    message.cancelText, message.confirmAction,
                    message.cancelAction);
                break;
        }
    }

    /**
     * Plain field holder filled in by callers; nothing checks that texts or listeners are set
     * before the dialog is built.
     */
    public static class LoginMessage {
        public int type;
        public String title;
        public String message;
        public String confirmText;
        public String cancelText;
        public CommonDialogs.OnDialogClickListener confirmAction;
        public CommonDialogs.OnDialogClickListener cancelAction;
    }
}
