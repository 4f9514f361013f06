/*
 * Turns the confirm dialog into a text-entry dialog for a name. It overrides the base dialog's
 * layout, initView, initEvent and refreshView hooks to add an edit field, a clear button and an
 * optional length limit. The positive button is enabled only while the field is non-empty. Either
 * button hides the keyboard, tells OnClickBottomListener, and then dismisses. Focus and the soft
 * keyboard are requested from initView (delayed), refreshView and show (posted), so the keyboard
 * comes up once the window exists.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chinamobile.mcloud.sdk.base.util.EditUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkStringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The overridden setters return this type, so calls can be chained.
 */
public class CloudSdkFileInputDialog extends CloudSdkConfirmDialog {
    private EditText mEtName;
    private ImageView mClearInputIv;
    /**
     * Kept because initView casts it to Activity for the keyboard request, so the dialog must be
     * built with an Activity context.
     */
    private Context context;
    /**
     * The limit flag and length (default 40) are read only in initView.
     */
    private boolean isEditTextLimitLenght = true;
    private int editTextLimitLenght = 40;

    private String mEditHintText;
    private String mEditText;

    public interface OnClickBottomListener {
        void onPositiveClick(String content);

        void onNegtiveClick();
    }

    public OnClickBottomListener onClickBottomListener;

    public CloudSdkFileInputDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's edit field interact with the soft
        // keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Returns what the field holds now, not the preset given to setEditText.
     */
    public String getEditText() {
        return mEtName.getText().toString();
    }

    @Override
    public CloudSdkFileInputDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public CloudSdkFileInputDialog setMessage(String msg) {
        super.setMessage(msg);
        return this;
    }

    @Override
    public CloudSdkFileInputDialog setMessageSingleLineMiddle() {
        super.setMessageSingleLineMiddle();
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_cloud_file_rename_dialog;
    }

    @Override
    protected void initView() {
        super.initView();
        mEtName = findViewById(R.id.edit_name);
        showSoftInputFromWindow((Activity) context, mEtName);
        mClearInputIv = findViewById(R.id.clear_input_iv);
        // Emptying the field makes the text watcher disable submit and hide this button.
        mClearInputIv.setOnClickListener((v) -> {
            if (mEtName != null) {
                mEtName.setText("");
            }
        });
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-evaluates the field: non-empty text enables submit and shows the
                // clear button.
                setSubmitAble(CloudSdkStringUtil.isNotEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (isEditTextLimitLenght) {
            EditUtil.limitInputText(getContext(), mEtName, editTextLimitLenght, null, null);
        }
        // Starts disabled, with the clear button hidden, until text is entered.
        setSubmitAble(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The text is passed as typed, and the keyboard is hidden before the dialog closes.
        positiveBn.setOnClickListener(view -> {
            SystemUtil.hideSoftInput(getContext(), mEtName);
            if (null != onClickBottomListener) {
                onClickBottomListener.onPositiveClick(mEtName.getText().toString());
            }
            CloudSdkFileInputDialog.this.dismiss();
        });

        negtiveBn.setOnClickListener(view -> {
            SystemUtil.hideSoftInput(getContext(), mEtName);
            if (null != onClickBottomListener) {
                onClickBottomListener.onNegtiveClick();
            }
            CloudSdkFileInputDialog.this.dismiss();
        });
    }


    @Override
    protected void refreshView() {
        super.refreshView();
        // Presets apply only when non-empty; setText fires the watcher, so preset text enables
        // submit at once.
        if (!TextUtils.isEmpty(mEditHintText)) {
            mEtName.setHint(mEditHintText);
        }
        if (!TextUtils.isEmpty(mEditText)) {
            mEtName.setText(mEditText);
        }
        mEtName.requestFocus();
        SystemUtil.showSoftInput(getContext(), mEtName);
    }

    public CloudSdkFileInputDialog setEditHintText(String hintText) {
        mEditHintText = hintText;
        return this;
    }

    public CloudSdkFileInputDialog setEditText(String text) {
        mEditText = text;
        return this;
    }

    public CloudSdkFileInputDialog setEditTextLimitLenght(boolean editTextLimitLenght) {
        isEditTextLimitLenght = editTextLimitLenght;
        return this;
    }

    public CloudSdkFileInputDialog setEditTextLimitLenght(int editTextLimitLenght) {
        this.editTextLimitLenght = editTextLimitLenght;
        return this;
    }

    public CloudSdkFileInputDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public void setSubmitAble(boolean b) {
        // Enabled state, button colour and clear-button visibility always change together.
        positiveBn.setEnabled(b);
        if (b) {
            //有文字输入，显示删除按钮
            mClearInputIv.setVisibility(View.VISIBLE);
            positiveBn.setTextColor(getContext().getResources().getColor(R.color.main_color_blue));
            positiveBn.setEnabled(true);
        } else {
            mClearInputIv.setVisibility(View.GONE);
            positiveBn.setTextColor(getContext().getResources().getColor(R.color.main_color_blue_disable));
            positiveBn.setEnabled(false);
        }
    }


    @Override
    public void show() {
        super.show();
        // Posted so it runs after show has attached the window; the cursor goes to the end of any
        // preset text.
        mEtName.post(() -> {
            mEtName.requestFocus();
            mEtName.setSelection(mEtName.length());
            SystemUtil.showSoftInput(getContext(), mEtName);

        });
    }

    /**
     * 显示键盘
     *
     * @param activity 上下文
     * @param editText 需要获取焦点的编辑框
     */
    public void showSoftInputFromWindow(final Activity activity, final EditText editText) {
        // After 300 ms it makes the field focusable, focuses it and moves the cursor to the end.
        editText.postDelayed(() -> {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setSelection(editText.getText().toString().length());

        }, 300);
        // A one-shot Timer forces the keyboard after 200 ms; cancel releases the timer's thread
        // after the single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                timer.cancel();

            }

        }, 200);
    }
}
