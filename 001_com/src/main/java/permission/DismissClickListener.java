package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class DismissClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final Activity activity;

    /**
     * helper is accepted but not kept. Pressing this button always closes the dialog and finishes
     * the activity.
     */
    DismissClickListener(PermissionHelper2 helper, AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.dialog.dismiss();
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
