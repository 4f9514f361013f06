package listener;

/**
 * The buttons of the local-life module's permission dialog: ask the system for the permission, or
 * open the app's settings page when the user turned it down for good.
 */
public interface PermissionDialogListener {
    void request();

    void openSettings();
}
