/*
 * An activity that only inflates the activity_notify_dialog layout when created; it keeps no state
 * and handles no input.
 */
package com.obvalin.rongfly.ui.notify;

import android.app.Activity;
import android.os.Bundle;

import com.obvalin.rongfly.R;

/**
 * 消息通知对话框
 */
public class NotifyDiaLog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_dialog);
    }

}
