/*
 * Builds the view shown over the player when a trial ends, with back, deep-link, login and retry
 * controls. initView inflates the layout into this FrameLayout. The chainable setters then look up
 * each child on first use, cache it in a field, and attach listeners or change visibility. Setters
 * that take a listener return unchanged on null, and failed lookups are skipped, except in
 * setBackViewVisible, which needs initView to have run.
 */
package com.zendarel.video.components.vu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendarel.video.components.LoginListener;
import com.zendarel.video.components.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class EndTrialView extends FrameLayout {
    /**
     * Constructor context, used for inflation and passed to LoginListener.login.
     */
    private Context context;
    private TextView logoutDescView;
    private TextView deepLinkView;
    private ImageView backBtnView;
    private TextView loginView;
    private TextView retryBtnView;

    public EndTrialView(@NonNull Context context) {
        this(context, null);
    }

    public EndTrialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndTrialView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * Must be called before the setters, since every lookup searches the children added here.
     */
    public EndTrialView initView() {
        LayoutInflater.from(context).inflate(R.layout.mgsv_end_trial_common_vu, this, true);
        return this;
    }

    public EndTrialView setBackViewVisible(boolean isVisible) {
        if (backBtnView == null) {
            backBtnView = findViewById(R.id.six_back_btn);
        }

        if (isVisible) {
            backBtnView.setVisibility(VISIBLE);
        } else {
            backBtnView.setVisibility(GONE);
        }
        return this;
    }

    /**
     * The flag hides the login prompt: false shows both the logged-out description and the login
     * button, and true hides both. If either view is missing, neither is changed.
     */
    public EndTrialView setIsShowLogin(boolean isShowLogin) {

        if (logoutDescView == null) {
            logoutDescView = findViewById(R.id.video_logout_desc);
        }

        if (loginView == null) {
            loginView = findViewById(R.id.video_login_button);
        }

        if (null == logoutDescView || null == loginView) {
            return this;
        }

        if (!isShowLogin) {
            logoutDescView.setVisibility(VISIBLE);
            loginView.setVisibility(VISIBLE);
        } else {
            logoutDescView.setVisibility(GONE);
            loginView.setVisibility(GONE);
        }

        return this;
    }

    public EndTrialView setOnBackClick(View.OnClickListener click) {

        if (click == null) {
            return this;
        }

        if (backBtnView == null) {
            backBtnView = findViewById(R.id.six_back_btn);
        }

        if (backBtnView != null) {
            backBtnView.setOnClickListener(click);
        }
        return this;
    }

    public EndTrialView setOnDeepLinkClick(View.OnClickListener click) {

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

    /**
     * Wraps the LoginListener in a click listener that calls login with this view's context.
     * Inside the anonymous class, this is the listener, which is what the agent receives.
     */
    public EndTrialView setOnLoginClick(final LoginListener loginClick) {

        if (loginClick == null) {
            return this;
        }

        if (loginView == null) {
            loginView = findViewById(R.id.video_login_button);
        }
        if (loginView != null) {
            loginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    loginClick.login(context);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        return this;
    }

    /**
     * Looks up the retry button on first use; a later call replaces the listener on the cached
     * view.
     */
    public EndTrialView setOnRetryClick(View.OnClickListener click) {

        if (click == null) {
            return this;
        }

        if (retryBtnView == null) {
            retryBtnView = findViewById(R.id.video_retry_button);
        }

        if (retryBtnView != null) {
            retryBtnView.setOnClickListener(click);
        }

        return this;
    }
}
