package provider;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.facade.template.IProvider;

import dialogservice.DialogCallback;

/**
 * The dialog service that other modules get by the route "/util/DialogUtilProvider".
 */
public interface DialogUtilProvider extends IProvider {

    /** Shows a two-button dialog and returns it; null unless the context is an activity. */
    Dialog showDialog(Context context, String title, String positiveBtn, String negativeBtn, String subMessage,
                        DialogCallback positiveCallback, DialogCallback negativeCallback,
                        DialogInterface.OnDismissListener dismissListener);
}
