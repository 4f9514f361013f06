package upload;

/**
 * Takes the analytics buffer's upload bodies: to send now, or to store (isSave) for a later upload.
 */
public interface UploadCallback {

    /** The general body (quality events, device and session info); isActivityPaused on a pause. */
    void onUploadJson(String uploadJson, boolean isSave, boolean isActivityPaused);

    /** The body of one custom event kind (key). */
    interface UploadCallbackWithSave {
        void onCusUploadJson(String uploadJson, boolean isSave, String key);
    }
}
