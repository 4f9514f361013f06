package com.cylalix.views;

import android.content.Context;

/**
 * The confirmation before the one-key login of this phone's number: the app's question dialog
 * (AlertDialog) with a title, a message and two buttons.
 */
public class AutoLoginDialog extends AlertDialog {

    public AutoLoginDialog(Context context) {
        super(context);
    }
}
