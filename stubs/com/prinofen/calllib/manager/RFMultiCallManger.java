/*
 * Stand-in for the multi-party (video conference) call library, which no registry serves: it logs
 * the account it is connected with and each conference notify, and places no call.
 */
package com.prinofen.calllib.manager;

import android.content.Context;
import android.util.Log;

public class RFMultiCallManger {

    private static final RFMultiCallManger INSTANCE = new RFMultiCallManger();

    private String number;

    public static RFMultiCallManger getInstance() {
        return INSTANCE;
    }

    public void connect(Context context, String number, String nickName) {
        this.number = number;
        Log.i("RFMultiCallManger", "connect " + number + " (" + nickName + ")");
    }

    public void onHandleVideoConferenceNotify(String content) {
        Log.i("RFMultiCallManger", "conference notify for " + number + ": " + content);
    }
}
