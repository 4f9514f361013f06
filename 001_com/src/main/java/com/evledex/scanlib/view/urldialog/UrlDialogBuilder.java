package com.evledex.scanlib.view.urldialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks whether to open a scanned link; the message is the link.
 */
public class UrlDialogBuilder extends AlertDialog.Builder {
    public UrlDialogBuilder(Context context) {
        super(context);
    }
}
