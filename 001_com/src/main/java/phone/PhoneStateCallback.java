package phone;

/**
 * Call states reported while a test session runs.
 */
public interface PhoneStateCallback {
    void onIdle();

    void onOffhook();

    void onRinging();
}
