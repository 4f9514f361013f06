package cn.evledex.richpush;

/**
 * Result of a push server request: the decrypted reply on success, a code and message otherwise.
 */
public interface HttpCallBack {
    void onSuccess(String result);

    void onFailed(int code, String msg);
}
