package com.cylalix.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The confirmation before the one-key login of this phone's number: a title, a message and two
 * buttons, each handing its click on to the caller's listener and closing the dialog.
 */
public class AutoLoginDialog {

    private final Context context;
    private AlertDialog.Builder builder;

    public AutoLoginDialog(Context context) {
        this.context = context;
    }

    public AutoLoginDialog builder() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public AutoLoginDialog setCancelable(boolean cancel) {
        builder.setCancelable(cancel);
        return this;
    }

    public AutoLoginDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AutoLoginDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public AutoLoginDialog setPositiveButton(String text, final View.OnClickListener listener) {
        builder.setPositiveButton(text, click(listener));
        return this;
    }

    public AutoLoginDialog setNegativeButton(String text, final View.OnClickListener listener) {
        builder.setNegativeButton(text, click(listener));
        return this;
    }

    private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        };
    }

    public void show() {
        builder.show();
    }
}
