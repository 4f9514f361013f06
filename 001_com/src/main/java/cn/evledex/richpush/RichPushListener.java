package cn.evledex.richpush;

import android.content.Context;

/**
 * What the host app hears from RichPush: new messages, tokens, token errors and notification
 * clicks.
 */
public interface RichPushListener {
    void OnReceiveMessage(Context context, String msgId, String ext, String channel);

    void OnReceiveToken(String channel);

    void OnReceiveTokenErr(int code, String err);

    void onClickCallBack(Context context, String ext);
}
