package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.chinamobile.ots.mc10086.activity.DskInitCallback;

import java.util.ArrayList;

public class PermissionHelper2 {
    private static PermissionHelper2 instance;
    /**
     * Only these two storage permissions are ever checked, requested or reported as missing.
     */
    private String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private PermissionHelper2() {
    }

    /**
     * Lazily created singleton. The lock is taken only while instance is still null, so later
     * calls return without synchronizing.
     */
    public static PermissionHelper2 getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper2.class) {
                if (instance == null) {
                    instance = new PermissionHelper2();
                }
            }
        }

        return instance;
    }

    // The confirm button either opens the app settings or requests the permissions again
    private void showPermissionDialog(Activity activity, Context context, boolean goToSettings) {
        // All resources are looked up by name. A missing name yields id 0 rather than an exception
        // at lookup.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, ResourceUtil.getResourceId(context, "style", "ots_mc_AlertDialog"));
        View view = activity.getLayoutInflater().inflate(ResourceUtil.getResourceId(context, "layout", "activity_ots_mc_exit_dialog"), null);
        TextView yesButton = (TextView) view.findViewById(ResourceUtil.getResourceId(context, "id", "ots_mc_exit_yes_btn"));
        TextView noButton = (TextView) view.findViewById(ResourceUtil.getResourceId(context, "id", "ots_mc_exit_no_btn"));
        ((TextView) view.findViewById(ResourceUtil.getResourceId(context, "id", "ots_mc_exit_message_tv"))).setText("为了您能正常使用家宽质量测试，我们需要您授权存储权限，用于缓存执行日志确保测试正常。");
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back key and outside touches cannot close the dialog, so the user must press one of its
        // two buttons.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // This is applied after show() on the window that show() has set up.
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        noButton.setOnClickListener(new DismissClickListener(this, dialog, activity));
        yesButton.setOnClickListener(new SettingsClickListener(this, goToSettings, activity, dialog));
    }

    private ArrayList<String> getDeniedPermissions(Activity activity) {
        ArrayList<String> denied = new ArrayList<>();

        for (int i = 0; i < this.permissions.length; ++i) {
            // 0 is PERMISSION_GRANTED. Any other result, including an app-op denial, counts as
            // denied.
            if (PermissionChecker.checkSelfPermission(activity, this.permissions[i]) != PermissionChecker.PERMISSION_GRANTED) {
                denied.add(this.permissions[i]);
            }
        }

        return denied;
    }

    public final void handlePermissionResult(Activity activity, int requestCode, DskInitCallback callback) {
        // 100 must match the request code passed in requestPermissions. Other codes are ignored.
        if (requestCode == 100) {
            ArrayList<String> denied = this.getDeniedPermissions(activity);
            if (denied.size() > 0) {
                // shouldShowRequestPermissionRationale exists only from API 23. Below that, denied
                // permissions produce no dialog and no callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean showRationale = false;
                    boolean showSettings = false;

                    // Any denied permission before the first one that still allows a rationale
                    // leads to a single settings dialog. The loop stops at the first one that allows it.
                    for (int i = 0; i < denied.size(); ++i) {
                        if (activity.shouldShowRequestPermissionRationale(denied.get(i))) {
                            showRationale = true;
                            break;
                        }

                        showSettings = true;
                    }

                    if (showSettings) {
                        this.showPermissionDialog(activity, activity.getApplicationContext(), true);
                    }

                    // The system can still show its own prompt here, so this dialog offers to
                    // request again.
                    if (showRationale) {
                        this.showExitDialog(activity);
                    }
                }
            } else {
                // The SDK is initialised only when none of the permissions are denied.
                callback.initDSK();
            }
        }

    }

    public final boolean hasMissingPermissions(Activity activity) {
        ArrayList<String> denied = this.getDeniedPermissions(activity);
        boolean missing;
        if (denied.isEmpty()) {
            missing = false;
        } else {
            missing = true;
        }

        return missing;
    }

    public final void requestPermissions(Activity activity) {
        ArrayList<String> denied = this.getDeniedPermissions(activity);
        // With nothing denied, no request is made and no permission result will arrive.
        if (denied.size() > 0) {
            String[] requested = new String[denied.size()];
            ActivityCompat.requestPermissions(activity, denied.toArray(requested), 100);
        }

    }

    /**
     * The confirm button of this dialog requests the permissions again rather than opening
     * settings.
     */
    public final void showExitDialog(Activity activity) {
        this.showPermissionDialog(activity, activity.getApplicationContext(), false);
    }
}
