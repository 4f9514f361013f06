/*
 * A progress dialog whose only changeable part is a message text view, found by the id
 * textview_message in its content layout.
 */
package com.obvalin.rongfly.ui.uibase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obvalin.rongfly.R;

public class ProgressDialogF extends Dialog {
    private final TextView mMessage;

    public ProgressDialogF(Context context) {
        super(context, R.style.PrinofenTheme_Dialog_Progress);
        setContentView(R.layout.rf_base_dialog_progress_layout);
        mMessage = (TextView)findViewById(R.id.textview_message);
    }

    /**
     * layoutId must contain a TextView with the id textview_message, because both setMessage
     * overloads write to the view found here.
     */
    public ProgressDialogF(Context context, int theme, int layoutId) {
        super(context, theme);

        setContentView(layoutId);

        mMessage = (TextView) findViewById(R.id.textview_message);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    /**
     * The int is a string resource id, which TextView resolves itself.
     */
    public void setMessage(int message) {
        mMessage.setText(message);
    }

    public void setIndeterminate(boolean indeterminate) {
    }
}
