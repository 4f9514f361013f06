/*
 * Shows a tip dialog that cannot be cancelled and is sized with a width scale of 0.85 through the
 * base dialog. Callers chain the setters before showing it; the title and body text are copied
 * into the inflated views in setUiBeforeShow. Both the confirm button and the close icon pass true
 * to the optional ConfirmListener and then dismiss the dialog.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.contacts.view.BaseDialog;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 访问权限提示对话框
 */
public class AccessPermissionTipDialog extends BaseDialog<AccessPermissionTipDialog> {
    protected int  mBtnPressColor = Color.parseColor("#E3E3E3");
    private int radius;
    private TextView titleTV;
    private TextView contentTV;
    private TextView confirmBtn;
    private ImageView closeBtn;
    private String title;
    private String content;
    private int mBgColor = Color.WHITE;
    private ConfirmListener confirmListener;
    /**
     * Callback for the dialog's two buttons; both the confirm and close handlers shown here pass
     * true.
     */
    public interface ConfirmListener{
        void confirm(boolean result);
    }
    public AccessPermissionTipDialog(Context context) {
        super(context);
        // Converts 5dp to pixels with SystemUtil.dip2px, so the value depends on screen density.
        this.radius = SystemUtil.dip2px(context,5);
        widthScale(0.85f);
        // Neither outside touches nor the back key dismiss the dialog, so within this class the
        // two button handlers are the way it closes and notifies the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public View onCreateView() {
        // Inflated with a null parent; the four views are looked up only here, so setUiBeforeShow
        // relies on onCreateView having run first.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_access_permission_tip,null);
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        contentTV = (TextView) view.findViewById(R.id.tv_content);
        confirmBtn = (TextView) view.findViewById(R.id.btn_ok);
        closeBtn = (ImageView) view.findViewById(R.id.iv_close);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls wrap the handler body; the listener is
                // notified before dismiss runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (confirmListener != null){
                    confirmListener.confirm(true);
                }
                AccessPermissionTipDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (confirmListener != null){
                    confirmListener.confirm(true);
                }
                AccessPermissionTipDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return view;
    }

    /**
     * Each setter only stores its value and returns this for chaining; the text reaches the views
     * only in setUiBeforeShow.
     */
    public AccessPermissionTipDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public AccessPermissionTipDialog setContentText(String text){
         this.content = text;
         return this;
    }

    public AccessPermissionTipDialog setTitleText(String title){
        this.title = title;
        return this;
    }
    @Override
    public void setUiBeforeShow() {
        // Null or empty strings leave the layout's own text in place.
        if (!TextUtils.isEmpty(title)){
            titleTV.setText(title);
        }
        if (!TextUtils.isEmpty(content)){
            contentTV.setText(content);
        }
    }
}
