package com.obvalin.rongfly.ui.uibase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obvalin.rongfly.R;

/**
 * The free call's failure menu at the screen's bottom (become a member, call over the phone
 * network, cancel): a tap closes the menu and hands the button to the listener.
 */
public class RFBottomPopupMenu extends Dialog implements View.OnClickListener {
    private final View.OnClickListener listener;

    public RFBottomPopupMenu(Context context, View.OnClickListener listener) {
        super(context, R.style.bottom_dialog);
        this.listener = listener;
        setContentView(R.layout.rf_vowifi_free_call_fail_menu);
        findViewById(R.id.free_call_obvalin_member).setOnClickListener(this);
        findViewById(R.id.free_call_to_local_call).setOnClickListener(this);
        findViewById(R.id.free_call_cancel).setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        listener.onClick(v);
    }
}
