/*
 * Wraps an EditText and a clear icon, inflated from one layout into this LinearLayout, so that the
 * icon empties the field and is shown only while the field has text. Every constructor runs init,
 * which looks up both views and wires the icon's click handler and a text watcher.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.common.R;

public class CloudSdkClearEditText extends LinearLayout {

    private EditText mEtGroupName;
    private ImageView mClearInputIv;

    public CloudSdkClearEditText(Context context) {
        super(context);
        init(context);
    }


    public void init(Context context){
        inflate(getContext(), R.layout.widget_clear_edittext, this);
        mEtGroupName = findViewById(R.id.et_group_name);
        mClearInputIv = findViewById(R.id.clear_input_iv);
        // Setting empty text fires onTextChanged with length 0, which hides the icon; e.g. "abc",
        // tap, then "" and the icon is GONE.
        mClearInputIv.setOnClickListener(v -> {
            if (mEtGroupName != null) {
                mEtGroupName.setText("");
            }
        });
        mEtGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the icon tracks the current length: 0 hides it, 1 or more
                // shows it.
                if (s.length() == 0) {
                    mClearInputIv.setVisibility(GONE);
                }
                else {
                    mClearInputIv.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public CloudSdkClearEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CloudSdkClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
