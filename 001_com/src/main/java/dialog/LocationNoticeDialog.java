/*
 * Shows a notice dialog pinned to the top of the window and stretched to the full screen width. It
 * cannot be cancelled by back press or an outside tap, and it wires no click handlers, so closing
 * it is left to other code.
 */
package dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cylalix.wicity.china.R;
import ui.dialog.CallbackDialog;
import ui.dialog.PrivacyCallback;

public class LocationNoticeDialog extends CallbackDialog {

    public LocationNoticeDialog(@NonNull Activity context, PrivacyCallback listener) {
        super(context, R.style.UserinfoSelectCityDialog, listener);
    }

    @Override
    public void initViews(@NonNull View root) {
        // Without a root or a context, none of the sizing or window setup below happens.
        if (root == null || getContext() == null) return;
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // Width comes in pixels from the display metrics; on a 1080-pixel-wide screen the root
        // becomes 1080 pixels wide.
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        root.setLayoutParams(layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.TOP);
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.location_notice_dialog_view;
    }
}
