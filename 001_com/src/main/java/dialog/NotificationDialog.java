/*
 * Offers a dialog with a turn-on button and a close button, and both can dismiss it. The turn-on
 * button routes to the settings screen path "/me/SettingActivity" before closing. Neither button
 * calls the PrivacyCallback handed to the base class, and cancel behaviour is left at the base
 * class defaults.
 */
package dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cylalix.wicity.china.R;
import router.Router;
import ui.dialog.CallbackDialog;
import ui.dialog.PrivacyCallback;

public class NotificationDialog extends CallbackDialog {
    public NotificationDialog(@NonNull Activity context, PrivacyCallback listener) {
        super(context, R.style.UserinfoSelectCityDialog, listener);
    }

    @Override
    public void initViews(@NonNull View root) {
        if (root == null || getContext() == null) return;
        Button button = root.findViewById(R.id.turnon_button);
        ImageView closeButton = root.findViewById(R.id.close_button);
        button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Navigation and dismissal only happen when the clicked view's context is an
                // Activity; otherwise the tap does nothing and the dialog stays open.
                if (v.getContext() instanceof Activity) {
                    Router.getInstance().build("/me/SettingActivity").navigation();
                    // Dismissal follows the navigation call, so the settings route is requested
                    // while the dialog is still showing.
                    dismiss();
                }
            }
        });
        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Closing here neither navigates nor reports anything to a listener.
                dismiss();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.notification_dialog_view;
    }
}
