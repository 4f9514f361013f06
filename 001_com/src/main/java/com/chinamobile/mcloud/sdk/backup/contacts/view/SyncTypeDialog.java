/*
 * A modal dialog that lets the user pick how contacts are synced, by cover or by merge, and
 * reports the choice through SyncListener callbacks. onCreate inflates the layout, wires the four
 * clickable views to onClick and starts with cover selected. Tapping an option updates the field
 * type and swaps the right-hand tick icons. The left button dismisses the dialog and reports 0 to
 * the cancel listener. The right button hands the current type to the sync listener. show() is
 * skipped when the hosting Activity is finishing or destroyed.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.backup.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SyncTypeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Stays -1 until onCreate runs, which sets the cover value as the default.
     */
    private int type = -1;

    private TextView tvCover;
    private TextView tvMerge;

    private Drawable unselectedDrawable;
    private Drawable selectedDrawable;

    private SyncListener listener;

    /**
     * A separate listener from listener, used only by the left button, which always passes 0.
     */
    private SyncListener cancelListener;

    public SyncTypeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public SyncTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected SyncTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Converts dp to whole pixels, with +0.5 rounding to nearest. For example, 24 dp at density
     * 1.33 gives 31.92 + 0.5 = 32.42, which truncates to 32.
     */
    private int dp2px(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);  //四舍五入取整
    }

    /**
     * Makes this dialog the click handler for the two options and both buttons, so every click
     * goes through onClick.
     */
    private void initListener(View view) {
        view.findViewById(R.id.type_cover).setOnClickListener(this);
        view.findViewById(R.id.type_merge).setOnClickListener(this);
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(this);
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each option sets type and gives the selected drawable to its own row and the unselected
        // one to the other, so exactly one row shows the tick.
        if (v.getId() == R.id.type_cover) {
            type = 1122331;
            tvCover.setCompoundDrawables(null, null, selectedDrawable, null);
            tvMerge.setCompoundDrawables(null, null, unselectedDrawable, null);
        } else if (v.getId() == R.id.type_merge) {
            type = 1122334;
            tvCover.setCompoundDrawables(null, null, unselectedDrawable, null);
            tvMerge.setCompoundDrawables(null, null, selectedDrawable, null);
        } else if (v.getId() == R.id.dialog_tv_left) {
            // 取消
            dismiss();
            if (cancelListener != null) {
                cancelListener.onSync(0);
            }
        } else if (v.getId() == R.id.dialog_tv_right) {
            // 同步
            if (listener != null) {
                listener.onSync(type);
            } else {
                dismiss();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_contact_backup_type, null);
        initListener(view);
        tvCover = view.findViewById(R.id.type_cover);
        tvMerge = view.findViewById(R.id.type_merge);

        // setCompoundDrawables draws nothing unless the drawable has bounds, so both icons are
        // sized to 24 dp squares before use.
        unselectedDrawable = context.getResources().getDrawable(R.mipmap.thum_circle);
        unselectedDrawable.setBounds(0, 0, dp2px(24), dp2px(24));
        selectedDrawable = context.getResources().getDrawable(R.drawable.category_item_selected);
        selectedDrawable.setBounds(0, 0, dp2px(24), dp2px(24));

        // Cover is preselected, so pressing the right button without touching an option still
        // reports a valid type.
        type = 1122331;
        tvCover.setCompoundDrawables(null, null, selectedDrawable, null);
        tvMerge.setCompoundDrawables(null, null, unselectedDrawable, null);

        setContentView(view);
        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setCancelListener(SyncListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }

    /**
     * 判断context是否合法
     */
    private boolean isValidContext() {
        // A null context fails this check, and so does an Activity that is finishing or destroyed.
        // Any other non-null context passes.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void show() {
        if (isValidContext()) {
            super.show();
        }
    }

    public interface SyncListener {
        /**
         * 同步类型
         * 1122331 覆盖
         * 1122334 合并
         * 取消时为 0
         */
        void onSync(int type);
    }

}
