package com.chinamobile.mcloud.sdk.backup.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.LinearLayout;

/**
 * The choice between backing all the phone's messages up and choosing some: while they are
 * counted it shows a progress, then their number.
 */
public class ShowSmsSelectDialog extends Dialog {

    /** Told what was chosen: all the messages (true) or some. */
    public interface SMSSelectCallback {
        void onSelect(boolean all);
    }

    private final ProgressBar progress;
    private final TextView total;

    public ShowSmsSelectDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        total = new TextView(context);
        content.addView(progress);
        content.addView(total);
        setContentView(content);
    }

    public void isShosProgress(boolean show) {
        progress.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public void isShosTotalNum(boolean show) {
        total.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /** The phone's messages (counted: true), or that they could not be counted. */
    public void setAllNum(boolean counted, int count) {
        total.setText(counted ? "全部短彩信（" + count + "条）" : "短彩信数量获取失败");
    }
}
