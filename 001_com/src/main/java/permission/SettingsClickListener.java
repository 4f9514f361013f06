package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class SettingsClickListener implements View.OnClickListener {
    private final boolean IsGoSetting;
    private final Activity activity;
    private final AlertDialog dialog;
    private PermissionHelper2 helper;

    SettingsClickListener(PermissionHelper2 helper, boolean isGoSetting, Activity activity, AlertDialog dialog) {
        this.helper = helper;
        this.IsGoSetting = isGoSetting;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // If true, this opens the system details page for this app, where the user grants access
        // by hand. If false, it asks again for whatever is still denied.
        if (this.IsGoSetting) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.parse("package:" + this.activity.getPackageName());
            intent.setData(uri);
            this.activity.startActivity(intent);
        } else {
            this.helper.requestPermissions(this.activity);
        }

        // The dialog is closed in both branches, and nothing here reopens it.
        this.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
