/*
 * Builds the error view shown when a play URL request fails. initView inflates the layout into
 * this FrameLayout, and the chainable setters then fill in the message and attach back and
 * deep-link listeners. Each setter looks up its child view once and caches it.
 */
package com.zendarel.video.components.vu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendarel.video.components.R;

public class GetPlayUrlErrorView extends FrameLayout {
    private Context context;
    private ImageView backBtnView;
    private TextView messageView;
    private TextView deepLinkView;

    public GetPlayUrlErrorView(@NonNull Context context) {
        this(context, null);
    }

    public GetPlayUrlErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetPlayUrlErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public GetPlayUrlErrorView initView() {
        LayoutInflater.from(context).inflate(R.layout.mgsv_get_playurl_error, this, true);
        return this;
    }

    /**
     * A null or empty message is ignored, keeping whatever text the layout already shows.
     */
    public GetPlayUrlErrorView setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return this;
        }
        if (messageView == null) {
            messageView = findViewById(R.id.url_request_error_tip);
        }
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    /**
     * A null listener is ignored rather than clearing an existing one. Before initView, the lookup
     * finds nothing and the call does nothing.
     */
    public GetPlayUrlErrorView setOnBackClick(View.OnClickListener click) {
        if (click == null) {
            return this;
        }
        if (backBtnView == null) {
            backBtnView = findViewById(R.id.url_request_error_back_key);
        }
        if (backBtnView != null) {
            backBtnView.setOnClickListener(click);
        }
        return this;
    }

    /**
     * Uses the same deep_link_btn id as EndTrialView, but findViewById searches only this view's
     * own children.
     */
    public GetPlayUrlErrorView setOnDeepLinkClick(View.OnClickListener click) {
        if (click == null) {
            return this;
        }
        if (deepLinkView == null) {
            deepLinkView = findViewById(R.id.deep_link_btn);
        }
        if (deepLinkView != null) {
            deepLinkView.setOnClickListener(click);
        }
        return this;
    }
}
