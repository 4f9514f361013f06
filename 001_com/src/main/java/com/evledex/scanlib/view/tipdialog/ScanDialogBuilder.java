package com.evledex.scanlib.view.tipdialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The scan screens' tip dialog: a title, a message and up to two buttons.
 */
public class ScanDialogBuilder extends AlertDialog.Builder {
    public ScanDialogBuilder(Context context) {
        super(context);
    }
}
