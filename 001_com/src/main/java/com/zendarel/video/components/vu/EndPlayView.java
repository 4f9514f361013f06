/*
 * Builds the panel shown when playback ends: initView inflates the layout into this FrameLayout
 * and picks the tip and button texts, then chainable setters attach click listeners and toggle the
 * back button. Child views are looked up lazily and cached in fields, so initView must run first
 * for any lookup to find its view. Setters that null-check do nothing before that, while
 * setBackViewVisible needs the view to be present.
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

import com.zendarel.video.components.R;

public class EndPlayView extends FrameLayout {
    /**
     * Context from the constructor, used by initView to get a LayoutInflater.
     */
    private Context context;
    private TextView deepLinkView;
    private ImageView backBtnView;
    private TextView rewatchBtnView;

    public EndPlayView(@NonNull Context context) {
        this(context, null);
    }

    public EndPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndPlayView(@NonNull Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and
     * findViewById below can reach them. An eventLocation equal to "trial" selects the trial-end
     * tip with the retry label. Any other value, null included, selects the normal end tip with
     * the rewatch label.
     */
    public EndPlayView initView(String eventLocation) {
        LayoutInflater.from(context).inflate(R.layout.mgsv_end_play_vu, this, true);

        TextView videoEndTips = findViewById(R.id.tv_end_play_desc);

        // The button is cached here so showReWatch, which does no lookup of its own, can reach it
        // after initView.
        if (rewatchBtnView == null) {
            rewatchBtnView = findViewById(R.id.video_rewatch_button);
        }

        if ("trial".equals(eventLocation)) {
            videoEndTips.setText(getResources().getString(R.string.miguvideo_end_trial_play_tips));
            rewatchBtnView.setText(getResources().getString(R.string.miguvideo_button_retry));
        } else {
            videoEndTips.setText(getResources().getString(R.string.miguvideo_end_play_tips));
            rewatchBtnView.setText(getResources().getString(R.string.miguvideo_button_rewatch));
        }

        return this;
    }

    /**
     * The lookup is not null-checked, so this must follow initView. The button is set to VISIBLE
     * or GONE, never INVISIBLE, so a hidden button takes no space.
     */
    public EndPlayView setBackViewVisible(boolean isVisible) {
        if (backBtnView == null) {
            backBtnView = findViewById(R.id.endplay_back_btn);
        }

        if (isVisible) {
            backBtnView.setVisibility(VISIBLE);
        } else {
            backBtnView.setVisibility(GONE);
        }
        return this;
    }

    public EndPlayView setOnBackClick(View.OnClickListener click) {

        if (click == null) {
            return this;
        }

        if (backBtnView == null) {
            backBtnView = findViewById(R.id.endplay_back_btn);
        }

        if (backBtnView != null) {
            backBtnView.setOnClickListener(click);
        }
        return this;
    }

    public EndPlayView setOnDeepLinkClick(View.OnClickListener click) {

        if (click == null) {
            return this;
        }

        if (deepLinkView == null) {
            deepLinkView = findViewById(R.id.endplay_deep_link_btn);
        }

        if (deepLinkView != null) {
            deepLinkView.setOnClickListener(click);
        }
        return this;
    }

    public EndPlayView setOnRewatchClick(View.OnClickListener click) {

        if (click == null) {
            return this;
        }

        if (rewatchBtnView == null) {
            rewatchBtnView = findViewById(R.id.video_rewatch_button);
        }

        if (rewatchBtnView != null) {
            rewatchBtnView.setOnClickListener(click);
        }
        return this;
    }

    /**
     * Replaces the tip text chosen by initView; before inflation the lookup is null and the call
     * does nothing.
     */
    public void setTitle(String title) {

        TextView videoEndTips = findViewById(R.id.tv_end_play_desc);
        if (videoEndTips != null) {
            videoEndTips.setText(title);
        }
    }

    /**
     * Acts only once initView or setOnRewatchClick has cached the button; otherwise it returns
     * silently.
     */
    public void showReWatch(boolean show) {
        if (rewatchBtnView != null) {
            rewatchBtnView.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
