package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A file name's text: where it is too long, the middle gives way, so both ends stay readable. */
public class CloudSdkMiddleMultilineTextView extends AppCompatTextView {
    public static final String TAG = "CloudSdkMiddleMultilineTextView";

    public CloudSdkMiddleMultilineTextView(Context context) {
        this(context, null);
    }

    public CloudSdkMiddleMultilineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }
}
