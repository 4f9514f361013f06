/*
 * Builds a two-button confirmation dialog from an inflated layout, with a message, an optional
 * title, tips lines and configurable button texts, sizes and colours. The layout is inflated in
 * the constructor, so the text setters work at any time. The buttons are only looked up in init,
 * which onCreate runs when the dialog is first shown, so setters that use btnleft or btnRigth do
 * nothing before then. Button taps go to DialogCallback or DialogSureCallback according to
 * isRightConfirm, then dismiss the dialog. Each button disables itself on tap and show re-enables
 * both, so a reused dialog accepts one tap per showing.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.backup.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ConfirmDialog extends Dialog {
    private View view;
    private Context mContext;
    private Button btnleft;
    private Button btnRigth;
    private DialogCallback callback;
    private DialogSureCallback sureCallback;
    /**
     * When false, onKeyDown stops key events before Dialog's own handling, so Back does not close
     * the dialog.
     */
    private boolean canBack = true;
    /**
     * True means the right button submits and the left cancels; false swaps the two roles.
     */
    private boolean isRightConfirm = true;

    public ConfirmDialog(Context context) {
        super(context);
        this.mContext = context;
        // Inflated with no parent; onCreate attaches it as content with a computed width.
        view = View.inflate(context, R.layout.layout_context_dialog,
                null);
        setCanceledOnTouchOutside(false);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        view = View.inflate(context, R.layout.layout_context_dialog,
                null);
        setCanceledOnTouchOutside(false);

    }

    /**
     * Unlike the other constructors this one keeps the default outside-touch cancelling, and the
     * given layout must still contain bn_left and bn_right because init looks them up
     * unconditionally.
     */
    public ConfirmDialog(Context context, int theme, int layout) {
        super(context, theme);
        this.mContext = context;
        view = View.inflate(context, layout,
                null);
    }

    public View getView() {
        return view;
    }

    public void hideText() {
        TextView dialogText = (TextView) view.findViewById(R.id.tv_dialog_text);
        dialogText.setVisibility(View.GONE);
    }

    /**
     * Searches the dialog's content with Dialog.findViewById, so it must run after setContentView;
     * onCreate calls it in that order.
     */
    public void init(View view) {
        btnleft = (Button) findViewById(R.id.bn_left);
        btnRigth = (Button) findViewById(R.id.bn_right);

        btnleft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Button btn = (Button) v;
                // Disabled so repeated taps cannot fire the callbacks again; show makes it
                // clickable once more.
                btn.setClickable(false);

                if (null != callback) {
                    if (isRightConfirm) {
                        callback.cancel();
                    } else {
                        callback.submit();
                    }
                }

                // The sure callback fires only from the left button, and when it is set init hides
                // the right button, leaving the left one as the single confirm button. If both
                // callbacks are set, a left tap calls both.
                if (null != sureCallback) {
                    sureCallback.submit();
                }

                if (isShowing()) {
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        btnRigth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Button btn = (Button) v;
                btn.setClickable(false);

                if (null != callback) {
                    if (isRightConfirm) {
                        callback.submit();
                    } else {
                        callback.cancel();
                    }
                }

                if (isShowing()) {
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Single-button mode: the right button is hidden whenever a sure callback was set before
        // the first show.
        if (null != sureCallback) {
            btnRigth.setVisibility(View.GONE);
        }
    }

    /**
     * A square display counts as landscape because the comparison is strict.
     */
    public boolean isPortrait() {
        Resources resources = mContext.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels < dm.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        // Width is a fixed fraction of the display width: 1080 px in portrait gives 1080*203/240 =
        // 913 after integer division, and 2340 px in landscape gives 2340*123/240 = 1199. The
        // height wraps the content.
        if (isPortrait()) {
            params.width = width * 203 / 240;
        } else {
            params.width = width * 123 / 240;
        }

        setContentView(view, params);
        // Runs after setContentView so findViewById can find the buttons.
        init(view);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling the superclass skips Dialog's key handling, which is
        // where Back cancels the dialog.
        if (canBack) {
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }

    /**
     * An index of 0 targets the right button and any other value the left; visible takes
     * View.VISIBLE, INVISIBLE or GONE. Calls made before the first show are ignored because the
     * buttons are still null.
     */
    public void setButtonShow(int i, int visible) {

        if (i == 0) {
            if (null != btnRigth) {
                btnRigth.setVisibility(visible);
            }
        } else {
            if (null != btnleft) {
                btnleft.setVisibility(visible);
            }
        }
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setCanBack(boolean backEnable) {
        this.canBack = backEnable;
    }

    public void setContentColor(int color) {
        TextView dialogText = (TextView) view.findViewById(R.id.tv_dialog_text);
        dialogText.setTextColor(color);
    }

    public void setContentText(String path) {
        // Long paths are cut to 22 characters plus "...", so a 30-character path becomes 25
        // characters while a 24-character one is kept whole.
        if (path.length() >= 25) {
            path = path.substring(0, 22) + "...";
        }
        TextView dialogText = (TextView) view.findViewById(R.id.tv_dialog_text);
        // The path is shown in colour #5e88ff inside a fixed Chinese sentence about restoring the
        // data to the phone.
        dialogText.setText(Html.fromHtml("资料<font color=#5e88ff>" + path + "</font>即将恢复到手机？"));
    }

    public void setDividerVisible(boolean visible) {
        if (visible) {
            view.findViewById(R.id.vDivider1).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.vDivider1).setVisibility(View.GONE);
        }
    }

    public void setLeftBtn(String value) {
        ((Button) view.findViewById(R.id.bn_left)).setText(value);
    }

    /**
     * textSize is in raw pixels, as in the other AndSet methods.
     */
    public void setLeftBtnAndSet(String text, float textSize) {
        Button leftBtn = (Button) view.findViewById(R.id.bn_left);
        leftBtn.setText(text);
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setLeftBtnTextColor(int colorId) {
        if (null != btnRigth) {
            btnRigth.setTextColor(mContext.getResources().getColor(colorId));
        }
    }

    /**
     * Hides or shows the title bar and its divider together.
     */
    public void setNoTitleMode(boolean fullscreen) {
        if (fullscreen) {
            view.findViewById(R.id.rl_title).setVisibility(View.GONE);
            view.findViewById(R.id.vDivider1).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.vDivider1).setVisibility(View.VISIBLE);
        }
    }

    public void setRightBtnTextColor(int colorId) {
        if (null != btnleft) {
            btnleft.setTextColor(mContext.getResources().getColor(colorId));
        }
    }

    /**
     * Read when a button is tapped, so it can be changed after the listeners are installed.
     */
    public void setRightConfirm(boolean value) {
        this.isRightConfirm = value;
    }

    public void setRigthBtn(String value) {
        ((Button) view.findViewById(R.id.bn_right)).setText(value);
    }

    public void setRigthBtnAndSet(String text, float textSize) {
        Button btn = (Button) view.findViewById(R.id.bn_right);
        btn.setText(text);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setSureCallback(DialogSureCallback callback) {
        this.sureCallback = callback;
    }

    public void setText(String text) {
        ((TextView) view.findViewById(R.id.tv_dialog_text)).setText(text);
    }

    public void setTextAndSet(String text, float textSize, int color) {
        TextView textView = (TextView) view.findViewById(R.id.tv_dialog_text);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(color);
    }

    /**
     * The dimension resource is resolved to whole pixels before being handed to setTextSize.
     */
    public void setTextSize(int resId) {
        ((TextView) view.findViewById(R.id.tv_dialog_text)).setTextSize(mContext.getResources().getDimensionPixelSize(resId));
    }

    /**
     * A null or empty text hides the tips line instead of showing an empty one.
     */
    public void setTips(String text) {
        TextView tipsTextView = (TextView) view.findViewById(R.id.tv_dialog_tips);
        if (!TextUtils.isEmpty(text)) {
            tipsTextView.setText(text);
            tipsTextView.setVisibility(View.VISIBLE);
        } else {
            tipsTextView.setVisibility(View.GONE);
        }
    }

    public void setTipsAndSet(String text, float textSize, int color) {
        TextView tipsTextView = (TextView) view.findViewById(R.id.tv_dialog_tips);
        tipsTextView.setText(text);
        tipsTextView.setTextColor(color);
        tipsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tipsTextView.setVisibility(View.VISIBLE);
    }

    /**
     * color is a colour resource id resolved through the context, unlike setTipsAndSet, which
     * takes a colour value.
     */
    public void setTipsInstall(String text, int color) {
        TextView tipsInstallTextView = (TextView) view.findViewById(R.id.tv_dialog_tips);
        tipsInstallTextView.setText(text);
        tipsInstallTextView.setTextColor(mContext.getResources().getColor(color));
        tipsInstallTextView.setVisibility(View.VISIBLE);
    }

    public void setTipsPath(String path) {
        TextView tvTips = (TextView) view.findViewById(R.id.tv_dialog_tips_path);
        tvTips.setText(path);
        tvTips.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty title is ignored and leaves the current one; otherwise the title bar is made
     * visible again, for example after setNoTitleMode(true), though the divider stays hidden.
     */
    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (view.findViewById(R.id.rl_title).getVisibility() == View.GONE) {
                view.findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
            }
            ((TextView) view.findViewById(R.id.tv_header_title)).setText(text);
        }
    }

    public void setTitleColor(int color) {
        ((TextView) view.findViewById(R.id.tv_header_title)).setTextColor(color);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first showing, which creates the buttons, so it must
        // come before the setClickable calls.
        super.show();
        btnleft.setClickable(true);
        btnRigth.setClickable(true);
    }

    /**
     * Adds cancel to the inherited submit, so one object can handle both buttons.
     */
    public interface DialogCallback extends DialogSureCallback {
        public void cancel();
    }

    public interface DialogSureCallback {
        public void submit();
    }

    /**
     * size goes through the one-argument setTextSize and is therefore in scaled pixels, unlike
     * setTextAndSet, which uses raw pixels.
     */
    public void setText(String text, float size, int color) {
        TextView dialogText = (TextView) view.findViewById(R.id.tv_dialog_text);
        dialogText.setText(text);
        dialogText.setTextSize(size);
        dialogText.setTextColor(color);
    }

    /**
     * color is a colour resource id and size is in raw pixels.
     */
    public void setTips(String string, int color, float size) {
        TextView tvTips = (TextView) view.findViewById(R.id.tv_dialog_tips);
        tvTips.setText(string);
        tvTips.setTextColor(mContext.getResources().getColor(color));
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tvTips.setVisibility(View.VISIBLE);
    }

    /**
     * Only changes visibility; the current tips text is kept.
     */
    public void setTips(int visible) {
        TextView dialogTips = (TextView) view.findViewById(R.id.tv_dialog_tips);
        dialogTips.setVisibility(visible);
    }
}
