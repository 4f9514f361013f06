/*
 * Shows, as an Activity with enter and exit animations turned off, the dialog that appears when a
 * trial ends. onCreate reads the login state, button type and ticket amounts from the launching
 * Intent, then picks one of two layouts. A buttonType of USE_TICKET gets the ticket layout with
 * coloured amount lines; anything else gets a login-or-buy-member layout. onClick routes the
 * confirm button to the static listeners on MGSVSDK and closes the dialog, while the close icon
 * just closes it. The remaining overrides forward lifecycle and key events to the networkbench
 * agent around the normal super calls.
 */
package com.zendarel.video.components.vu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class EndTrialDialog extends Activity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    /**
     * Comes from the "isLogin" extra, default false. It decides both the title text and whether
     * confirm asks for login or for a member purchase.
     */
    private boolean isLogin;
    /**
     * Comes from the "buttonType" extra. Only USE_TICKET is compared, so null or any other value
     * gets the member flow.
     */
    private String buttonType;

    public static final String OPEN_MENBER = "OPEN_MEMBER";
    public static final String USE_TICKET = "USE_TICKET";
    public static final String BUY_TICKET = "BUY_TICKET";

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit transition is replaced with no animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // Confirm always closes the dialog after its callback, and a null listener on MGSVSDK just
        // skips the callback. USE_TICKET calls useTickets; otherwise a logged-out user goes to
        // loginDialogClicked and a logged-in one to buyMember.
        if (i == R.id.btn_confirm) {
            if (USE_TICKET.equals(buttonType)) {
                if (MGSVSDK.endTrialListener != null) {
                    MGSVSDK.endTrialListener.useTickets(EndTrialDialog.this);
                }
            } else {
                if (!isLogin) {
                    if (MGSVSDK.loginDialogListener != null) {
                        MGSVSDK.loginDialogListener.loginDialogClicked(EndTrialDialog.this);
                    }
                } else {
                    if (MGSVSDK.endTrialListener != null) {
                        MGSVSDK.endTrialListener.buyMember(EndTrialDialog.this);
                    }
                }
            }

            finish();
        } else if (i == R.id.iv_close_pop) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Set before the content is shown so the dialog opens without an entering animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isLogin = intent.getBooleanExtra("isLogin", false);
        intent.getBooleanExtra("isVip", false);
        buttonType = intent.getStringExtra("buttonType");
        String videoAmount = intent.getStringExtra("videoAmount");
        String expiredAmount = intent.getStringExtra("expiredAmount");
        String periodUnit = intent.getStringExtra("periodUnit");

        //设置内容样式
        if (USE_TICKET.equals(buttonType)) {
            setContentView(R.layout.mgsv_endtrial_order_dialog);
        } else {
            setContentView(R.layout.mgsv_endtrial_dialog);
        }

        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        ImageView ivClose = (ImageView) findViewById(R.id.iv_close_pop);
        ivClose.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvLine1 = (TextView) findViewById(R.id.tv_line1);
        TextView tvLine2 = (TextView) findViewById(R.id.tv_line2);
        TextView tvLine3 = (TextView) findViewById(R.id.tv_line3);

        if (USE_TICKET.equals(buttonType)) {
            // The three lines are null-checked because only the ticket layout is expected to have
            // them. If any is missing, the whole block, including the confirm label, is skipped.
            if (tvLine1 != null && tvLine2 != null && tvLine3 != null) {
                ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.mgsv_6C6C6C));
                ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#ECBE79"));
                String line2 = getResources().getString(R.string.mgsv_use_tickets_tips);
                String line3 = getResources().getString(R.string.mgsv_expiredon);
                tvLine1.setText(getResources().getString(R.string.mgsv_watch_video_tips));
                // replaceAll takes a regex, but %s has no special characters there, so each
                // literal %s in the tip becomes the amount.
                line2 = line2.replaceAll("%s", String.valueOf(videoAmount));

                // The unit is matched case-insensitively through toUpperCase and gets a Chinese
                // suffix for hour, day, month or year. Any other unit, or an empty amount or unit,
                // leaves line3 as the raw resource text. Example: amount "7" with unit "day" puts
                // "7天" in place of %s.
                if (!TextUtils.isEmpty(expiredAmount) && !TextUtils.isEmpty(periodUnit)) {
                    switch (periodUnit.toUpperCase()) {
                        case "HOUR":
                            line3 = line3.replaceAll("%s", expiredAmount + "小时");
                            break;
                        case "DAY":
                            line3 = line3.replaceAll("%s", expiredAmount + "天");
                            break;
                        case "MONTH":
                            line3 = line3.replaceAll("%s", expiredAmount + "月");
                            break;
                        case "YEAR":
                            line3 = line3.replaceAll("%s", expiredAmount + "年");
                            break;
                    }
                }

                // Colours line2 in three runs: gray up to and including the first 用, orange
                // through the first 张, and gray for the rest. If a character is absent, indexOf
                // gives -1, so that boundary falls to 0.
                SpannableStringBuilder ssb = new SpannableStringBuilder(line2);
                ssb.setSpan(blackSpan,
                        0,
                        line2.indexOf("用") + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(orangeSpan,
                        line2.indexOf("用") + 1,
                        line2.indexOf("张") + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A new span object is needed here, since passing blackSpan again to setSpan on
                // the same builder would move its range rather than add a second one.
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mgsv_6C6C6C)),
                        line2.indexOf("张") + 1,
                        line2.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvLine2.setText(ssb);

                // line3 is gray through the full-width colon and orange after it. Reusing the two
                // spans is allowed because this is a different builder.
                ssb = new SpannableStringBuilder(line3);
                ssb.setSpan(blackSpan,
                        0,
                        line3.indexOf("：") + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(orangeSpan,
                        line3.indexOf("：") + 1,
                        line3.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvLine3.setText(ssb);

                btnConfirm.setText(getResources().getString(R.string.mgsv_confirm));
            }
        } else {
            // Only the member layout is expected to have a title. The button label changes
            // together with it, so both stay untouched if the title view is missing.
            if (null != tvTitle) {
                if (!isLogin) {
                    tvTitle.setText(getResources().getString(R.string.mgsv_need_login));
                    btnConfirm.setText(getResources().getString(R.string.mgsv_login));
                } else {
                    tvTitle.setText(getResources().getString(R.string.mgsv_open_member));
                    btnConfirm.setText(getResources().getString(R.string.mgsv_buy_member));
                }
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to the agent and then keeps the default handling, so Back closes the
        // dialog without calling any listener.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
