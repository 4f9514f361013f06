package sdk;

/**
 * Told how the OTS SDK started, closed or broke down.
 */
public interface SdkListener {
    void onInit(boolean success);

    void onClose(boolean success);

    void onCrash();
}
