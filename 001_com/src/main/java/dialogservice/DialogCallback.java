package dialogservice;

import android.app.Dialog;

/**
 * A button of a DialogService dialog was tapped; the callback dismisses the dialog.
 */
public interface DialogCallback {

    void onClick(Dialog dialog);
}
