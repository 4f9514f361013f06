/*
 * Shows a bottom sheet with up to three action buttons, an optional tip line and a cancel button,
 * at full width along the bottom edge. The constructor inflates the layout and looks up every
 * view. It then sets the window's size, position and animation, and registers the dialog itself as
 * the click listener for all four buttons. onCreate later makes the inflated view the content.
 * Chained setters fill a button's text and color, show it with its divider and store its
 * RFBottomButtonClickListener. onClick routes each tap by view id to the stored listener;
 * ViewClickAdapter lets plain View.OnClickListener callers use the same path.
 */
package com.obvalin.rongfly.ui.uibase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvalin.rongfly.R;

public class RFBottomDialog extends Dialog implements View.OnClickListener {
    private View mView;
    private Context mContext;
    private TextView mTVTop;
    private TextView mTVMiddle;
    private TextView mTVBottom;
    private View mLineTop;
    private View mLineMiddle;
    private View mLineBottom;
    private TextView mTVCancel;
    private View mLineTips;
    private TextView mTVTips;
    private RFBottomButtonClickListener mTopBtnClickListener;
    private RFBottomButtonClickListener mMiddleBtnClickListener;
    private RFBottomButtonClickListener mBottomBtnClickListener;
    private RFBottomButtonClickListener mCancelBtnClickListener;

    public RFBottomDialog(Context context) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        // init() runs in the constructor, so every setter can be called right after construction,
        // before show().
        init();
    }

    private void init() {
        // Inflated with no parent, so the view is not attached to anything until onCreate sets it
        // as content.
        mView = LayoutInflater.from(mContext).inflate(R.layout.rf_dialog_bottom_popup_layout, null);
        initView();
        addClickListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialog.onCreate runs when the dialog is first created or shown. By then the setters may
        // already have filled the views inside mView.
        super.onCreate(savedInstanceState);
        if (mView != null) {
            setContentView(mView);
        }
    }

    /**
     * Each resource-id overload resolves the string and calls the String form. Forms without a
     * color use R.color.title_color, so every path for this button ends in the four-argument
     * setter. The middle and bottom buttons follow the same chain.
     */
    public RFBottomDialog setTopButton(int resId, RFBottomButtonClickListener listener) {
        return setTopButton(mContext.getResources().getString(resId), listener);
    }

    public RFBottomDialog setTopButton(int resId, int colorResId, RFBottomButtonClickListener listener) {
        return setTopButton(mContext.getResources().getString(resId), colorResId, listener);
    }

    public RFBottomDialog setTopButton(String text, RFBottomButtonClickListener listener) {
        return setTopButton(text, R.color.title_color, listener);
    }

    /**
     * Stores the listener before filling the view. A later call replaces both the listener and the
     * text.
     */
    public RFBottomDialog setTopButton(String text, int colorResId, RFBottomButtonClickListener listener) {
        mTopBtnClickListener = listener;
        initTopBtn(text, colorResId);
        return this;
    }

    public RFBottomDialog setMiddleButton(int resId, RFBottomButtonClickListener listener) {
        return setMiddleButton(mContext.getResources().getString(resId), listener);
    }

    public RFBottomDialog setMiddleButton(int resId, int colorResId, RFBottomButtonClickListener listener) {
        return setMiddleButton(mContext.getResources().getString(resId), colorResId, listener);
    }

    public RFBottomDialog setMiddleButton(String text, RFBottomButtonClickListener listener) {
        return setMiddleButton(text, R.color.title_color, listener);
    }

    public RFBottomDialog setMiddleButton(String text, int colorResId, RFBottomButtonClickListener listener) {
        mMiddleBtnClickListener = listener;
        initMiddleBtn(text, colorResId);
        return this;
    }

    public RFBottomDialog setBottomButton(int resId, RFBottomButtonClickListener listener) {
        return setBottomButton(mContext.getResources().getString(resId), listener);
    }

    public RFBottomDialog setBottomButton(int resId, int colorResId, RFBottomButtonClickListener listener) {
        return setBottomButton(mContext.getResources().getString(resId), colorResId, listener);
    }

    public RFBottomDialog setBottomButton(String text, RFBottomButtonClickListener listener) {
        return setBottomButton(text, R.color.title_color, listener);
    }

    public RFBottomDialog setBottomButton(String text, int colorResId, RFBottomButtonClickListener listener) {
        mBottomBtnClickListener = listener;
        initBottomBtn(text, colorResId);
        return this;
    }

    /**
     * Only stores the listener. The cancel button's text and visibility are left as the layout has
     * them.
     */
    public RFBottomDialog setCancelButton(RFBottomButtonClickListener listener) {
        mCancelBtnClickListener = listener;
        return this;
    }

    public RFBottomDialog setTopTips(int resId) {
        return setTopTips(mContext.getResources().getString(resId));
    }

    /**
     * Shows both the tip text and its divider line along with setting the text.
     */
    public RFBottomDialog setTopTips(String text) {
        mTVTips.setVisibility(View.VISIBLE);
        mLineTips.setVisibility(View.VISIBLE);
        mTVTips.setText(text);
        return this;
    }

    private void initTopBtn(String text, int colorResId) {
        // If colorResId is not found, getColor throws after setText has already run. The catch
        // drops the exception, so the text changes but the color, the button's visibility and its
        // divider stay as they were.
        try {
            mTVTop.setText(text);
            mTVTop.setTextColor(mContext.getResources().getColor(colorResId));
            mTVTop.setVisibility(View.VISIBLE);
            mLineTop.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    private void initMiddleBtn(String text, int colorResId) {
        // Same steps and the same exception handling as initTopBtn, applied to the middle row.
        try {
            mTVMiddle.setText(text);
            mTVMiddle.setTextColor(mContext.getResources().getColor(colorResId));
            mTVMiddle.setVisibility(View.VISIBLE);
            mLineMiddle.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    private void initBottomBtn(String text, int colorResId) {
        // Same steps and the same exception handling as initTopBtn, applied to the bottom row.
        try {
            mTVBottom.setText(text);
            mTVBottom.setTextColor(mContext.getResources().getColor(colorResId));
            mTVBottom.setVisibility(View.VISIBLE);
            mLineBottom.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // Routes by view id because addClickListener sets this one listener on all four buttons.
        int id = v.getId();
        if (id == R.id.mTVTop) {
            // Top, middle and bottom leave closing the sheet to their listener. Only the cancel
            // branch dismisses by itself, after its listener returns.
            mTopBtnClickListener.onButtonClick(this);
        } else if (id == R.id.mTVMiddle) {
            mMiddleBtnClickListener.onButtonClick(this);
        } else if (id == R.id.mTVBottom) {
            mBottomBtnClickListener.onButtonClick(this);
        } else if (id == R.id.mTVCancel) {
            mCancelBtnClickListener.onButtonClick(this);
            dismiss();
        }
    }

    private void initView() {
        mTVTop = (TextView) mView.findViewById(R.id.mTVTop);
        mTVMiddle = (TextView) mView.findViewById(R.id.mTVMiddle);
        mTVBottom = (TextView) mView.findViewById(R.id.mTVBottom);
        mLineTop = mView.findViewById(R.id.mLineTop);
        mLineMiddle = mView.findViewById(R.id.mLineMiddle);
        mLineBottom = mView.findViewById(R.id.mLineBottom);
        mLineTips = mView.findViewById(R.id.mLineTips);
        mTVCancel = (TextView) mView.findViewById(R.id.mTVCancel);
        mTVTips = (TextView) mView.findViewById(R.id.mTVTips);
        initAttributes();
    }

    private void initAttributes() {
        Window window = getWindow();
        // Clearing the decor view's padding removes the window's default inset. Together with
        // MATCH_PARENT width, this lets the sheet reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setWindowAnimations(R.style.style_bottom_dlg_anim);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Places the window at the bottom edge of the screen.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        // setAttributes pushes the edited width and height to the window.
        window.setAttributes(layoutParams);
        // A touch outside cancels the sheet without going through onClick, so the cancel button's
        // listener is not called in that case.
        setCanceledOnTouchOutside(true);
    }

    private void addClickListener() {
        mTVTop.setOnClickListener(this);
        mTVMiddle.setOnClickListener(this);
        mTVBottom.setOnClickListener(this);
        mTVCancel.setOnClickListener(this);
    }

    public interface RFBottomButtonClickListener {
        /**
         * Receives the dialog so the listener can dismiss it or change its buttons.
         */
        void onButtonClick(RFBottomDialog dialog);
    }

    /** A button whose click closes the sheet and goes to a view's click listener. */
    public RFBottomDialog setTopButton(String text, View.OnClickListener listener) {
        // mTVTop is the view later passed to the listener. The text gets the default
        // R.color.title_color through the two-argument String setter. The middle and bottom
        // overloads below work the same way with their own views.
        return setTopButton(text, new ViewClickAdapter(listener, mTVTop));
    }

    public RFBottomDialog setMiddleButton(String text, View.OnClickListener listener) {
        return setMiddleButton(text, new ViewClickAdapter(listener, mTVMiddle));
    }

    public RFBottomDialog setBottomButton(String text, View.OnClickListener listener) {
        return setBottomButton(text, new ViewClickAdapter(listener, mTVBottom));
    }

    static class ViewClickAdapter implements RFBottomButtonClickListener {
        private final View.OnClickListener listener;
        private final View button;

        ViewClickAdapter(View.OnClickListener listener, View button) {
            this.listener = listener;
            this.button = button;
        }

        @Override
        public void onButtonClick(RFBottomDialog dialog) {
            // Dismisses first, so the listener runs while the sheet is already closing. The view
            // passed is the button given when the adapter was built, not one taken from a click
            // event.
            dialog.dismiss();
            listener.onClick(button);
        }
    }
}
