package com.prinofen.calllib.manager;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the multi-party (video conference) call library, which no registry serves: it keeps
 * the account it is connected with and the last conference notify, and places no call.
 */
public class RFMultiCallManger {

    private static final RFMultiCallManger INSTANCE = new RFMultiCallManger();

    private String number;
    private String lastConferenceNotify;

    public static RFMultiCallManger getInstance() {
        return INSTANCE;
    }

    public void connect(Context context, String number, String nickName) {
        this.number = number;
        Log.i("RFMultiCallManger", "connect " + number + " (" + nickName + ")");
    }

    public void onHandleVideoConferenceNotify(String content) {
        lastConferenceNotify = content;
        Log.i("RFMultiCallManger", "conference notify for " + number + ": " + content);
    }
}
