/*
 * Handles Xiaomi push events for CmicPushManager. Message callbacks record the latest content and
 * target, and a click also opens the message activity with the message extras. Command results
 * update the cached registration id, alias, topic and accept-time values. A successful register
 * result is reported through notifyRegistered and stored under XIAOMIPushRegId, which
 * registerXiaomi and unregisterXiaomi read to choose between enabling and registering.
 */
package com.cmic.pushmanager;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.PreferenceUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XIAOMIMessageReceiver extends PushMessageReceiver {
    /**
     * Each field keeps the last value that this receiver instance's callbacks reported,
     * overwritten only by the matching event.
     */
    private String mRegId;
    private String mMessage;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mAlias;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mUserAccount;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        // Content is replaced on every message, so only the latest one is kept.
        mMessage = message.getContent();
        LogsUtil.v("小米推送", "透传信息到达：" + mMessage);
        // Only the first non-empty of topic, alias and user account is kept, in that order. The other fields keep
        // their earlier values.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);

        mMessage = message.getContent();
        // The extras map is logged, while the content is what gets stored.
        LogsUtil.v("小米推送", "通知信息到达：" + message.getExtra());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);

        mMessage = message.getContent();
        LogsUtil.v("小米推送", "点击通知信息：" + message.getExtra());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        // Each entry of the map from message.getExtra() becomes a string extra on the opened activity.
        CmicPushManager.startMessageActivity(context, message.getExtra());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);

        String command = message.getCommand();
        LogsUtil.v("小米推送", "命令：" + command);
        List<String> arguments = message.getCommandArguments();
        // A missing or short argument list gives null instead of throwing; a command with one
        // argument leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Results are applied only when the result code is 0. Any other code leaves the previous
            // values in place.
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            // On success the returned argument is stored here too, so the field holds that
            // argument rather than being cleared.
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // The first argument goes to mStartTime and the second to mEndTime, kept as the
            // strings received; either may be null.
            if (message.getResultCode() == 0) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);

        String command = message.getCommand();
        LogsUtil.v("小米推送", "收到结果" + command);
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only a register command with result code 0 has any effect; for other codes only the code
        // is logged.
        if ("register".equals(command)) {
            LogsUtil.v("小米推送", "结果码:" + message.getResultCode());
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                LogsUtil.v("小米推送", "成功注册:" + mRegId);
                CmicPushManager.notifyRegistered(mRegId, CmicPushManager.PushType.XIAOMI);
                // Storing the id makes the next registerXiaomi call enablePush instead of
                // registering again.
                PreferenceUtil.putString2("XIAOMIPushRegId", mRegId);
            }
        }

    }

}
