/*
 * Builds a login prompt dialog with a description text, a login button and a cancel image. Calls
 * must come in order: the constructor captures the default display, then builder() inflates the
 * layout and creates the Dialog. setDesc, setPositiveButton, setNegativeButton, setCancelable and
 * show all use views or the dialog created in builder(), so calling any of them earlier throws
 * NullPointerException. Each setter returns this, so calls can be chained. Both buttons run the
 * caller's listener and then dismiss the dialog. Every click handler is wrapped in trace engine
 * enter and exit calls.
 */
package com.cylalix.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cylalix.wicity.china.R;

public class AutoLoginDialogNew {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Display display;

    private Button btnLogin;

    private TextView login_desc;
    private ImageView imgCancle;
    private RelativeLayout now_layout;

    /**
     * The display is read once here and used only by builder() to size the dialog. A later
     * rotation does not resize a dialog that is already built.
     */
    public AutoLoginDialogNew(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AutoLoginDialogNew builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.auto_login_dialog_new,
                null);

        // 获取自定义Dialog布局中的控件
        btnLogin = (Button) view.findViewById(R.id.button_login);
        login_desc = (TextView) view.findViewById(R.id.tv_updatedesc);
        // This background layout is sized to 85% of the display width, truncated to int. For
        // example, a 1080 px wide display gives (int)(1080 * 0.85) = 918 px, with the height
        // wrapping its content.
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        imgCancle = (ImageView) view.findViewById(R.id.cancle);

        // 定义Dialog布局和参数
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        // The dialog is null until this line runs, which is why every other method depends on
        // builder() having run first.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // By default, the cancel image only dismisses the dialog. setNegativeButton replaces this
        // listener instead of adding to it.
        imgCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                NBSEventTraceEngine.onClickEventEnter(arg0, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return this;
    }

    /**
     * Shows the dialog built by builder(). Configuration made through the setters must already be
     * done, because the setters write straight to the live views.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Passes through to Dialog.setCancelable, which decides whether the back key can dismiss the
     * dialog.
     */
    public AutoLoginDialogNew setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Both null and empty input clear the description to "", so a previous text never survives a
     * call with blank input.
     */
    public AutoLoginDialogNew setDesc(String youka) {
        if (!TextUtils.isEmpty(youka)) {
            login_desc.setText(youka);
        } else {
            login_desc.setText("");
        }
        return this;
    }

    /**
     * An empty label is set as "" and any other value is passed through as given. The caller's
     * listener runs before dismiss(), so the dialog is still showing while the callback executes.
     */
    public AutoLoginDialogNew setPositiveButton(String text,
                                                final View.OnClickListener listener) {
        if ("".equals(text)) {
            btnLogin.setText("");
        } else {
            btnLogin.setText(text);
        }
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                listener.onClick(v);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return this;
    }

    /**
     * Overwrites the dismiss-only handler installed in builder(). Afterwards the cancel image
     * calls the given listener first and then dismisses.
     */
    public AutoLoginDialogNew setNegativeButton(String text,
                                                final View.OnClickListener listener) {

        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                listener.onClick(v);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return this;
    }
}
