/*
 * Title bar view that inflates its own layout into itself and configures it from four styled
 * attributes: a right-button drawable, a show flag, a title and a close label. It requires an
 * Activity context. The constructor casts the context so that the close label can finish the
 * activity, the title can fall back to the activity's title, and the back handler can hide the
 * keyboard and finish with a slide animation. After inflation, setters let the host change the
 * title, the button visibility, the text size and the listeners.
 */
package com.cylalix.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.StringUtil;

public class CommonTitleView extends LinearLayout {

    private Context mContext;
    private TextView activityLeftBtn;
    private TextView activityName;
    private ImageButton activityRightBtn;
    private Float textSize = 0.0f;
    private TextView closeTv;

    /**
     * Passes null attributes, so no XML values are supplied. The flag then reads false, the
     * drawable and strings read null, and the title falls back to the activity's.
     */
    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.common_title_view_layout, this);

        // Indexes are positions within the WicityTitle styleable: 0 is the drawable, 1 is the
        // right-button flag (default false), 2 is the title and 3 is the close text. The array is
        // recycled right after reading, as TypedArray requires.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WicityTitle);
        boolean rightBtnShow = a.getBoolean(1, false);
        Drawable drawable = a.getDrawable(0);
        final String title = a.getString(2);
        final String closeStr = a.getString(3);
        a.recycle();

        activityLeftBtn = (TextView) findViewById(R.id.btn_back_with_name);
        activityName = (TextView) findViewById(R.id.title_name);
        activityRightBtn = (ImageButton) findViewById(R.id.right_btn);
        // The right button is made visible only when the flag is true. Otherwise it keeps the
        // layout's own visibility, and the drawable is applied only when one was given.
        if (rightBtnShow) {
            activityRightBtn.setVisibility(VISIBLE);
            if (drawable != null) {
                activityRightBtn.setImageDrawable(drawable);
            }
        }


        closeTv = (TextView) findViewById(R.id.close);
        // The close label appears only for non-empty text. Its click listener is attached either
        // way, so it still works if setTTitle shows the label later.
        if (!StringUtil.isEmpty(closeStr)) {
            closeTv.setVisibility(VISIBLE);
            closeTv.setText(closeStr);
        }
        // Any context that is not an Activity makes this cast throw ClassCastException, so the
        // view cannot be created outside an Activity.
        final Activity activity = (Activity) context;
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                activity.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // With no title attribute, the bar mirrors the activity's current title. With one, the
        // title is shown here and also written back to the activity, so both stay equal.
        if (TextUtils.isEmpty(title)) {
            activityName.setText(activity.getTitle());
        } else {
            activityName.setText(title);
            activity.setTitle(title);
        }
        mContext = context;
    }

    /**
     * INVISIBLE keeps the button's space in the row, so the title does not shift. Disabling clicks
     * as well stops an invisible button from still reacting to touches.
     */
    public void setLeftButtonGone() {
        activityLeftBtn.setVisibility(INVISIBLE);
        activityLeftBtn.setClickable(false);
    }


    public void setLeftButtonName(String name) {
        activityLeftBtn.setText(name);
    }

    /**
     * Resolves the string resource and delegates to the String overload. Only the title text
     * changes; the activity's own title is left as it is.
     */
    public void setTitle(int strId) {
        setTitle(getContext().getString(strId));
    }

    public void setTitle(String title) {
        activityName.setText(title);
    }

    public void setRightButtonText(String text) {
        if (activityRightBtn != null) {
        }
    }

    public void setRightButtonImg(Integer imgId) {
        if (activityRightBtn != null) {
            activityRightBtn.setImageResource(imgId);
        }
    }

    public void setRightButtonImgTag(String imgStr) {
        if (activityRightBtn != null) {
            activityRightBtn.setTag(imgStr);
        }
    }

    public void setRightListener(View.OnClickListener rightListener) {
        activityRightBtn.setOnClickListener(rightListener);
    }

    public void setLeftListener(View.OnClickListener leftListener) {
        activityLeftBtn.setOnClickListener(leftListener);
    }

    /**
     * Replaces any left listener. The handler hides the soft keyboard only when the window already
     * has a decor view, then finishes the activity. overridePendingTransition is called after
     * finish() so that the slide animation applies to this exit.
     */
    public void setOnBackLogLisener(String leftTxt) {
        activityLeftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Activity activity = (Activity) mContext;
                View view = activity.getWindow().peekDecorView();
                if (null != view) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                activity.finish();
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public TextView getActivityTextView() {
        return activityName;
    }

    /**
     * Changes only the right button's visibility, despite the general name. Pass VISIBLE,
     * INVISIBLE or GONE.
     */
    public void setVisible(int visible) {
        activityRightBtn.setVisibility(visible);
    }

    public void setLeftVisible(int visible) {
        activityLeftBtn.setVisibility(visible);
    }

    /**
     * Only positive sizes take effect. For example, 18f sets the title to 18 sp and allows it to
     * wrap onto several lines, while 0 or a negative value leaves the title unchanged. A null
     * argument throws when it is unboxed for the comparison.
     */
    public void setTextSize(Float size) {
        textSize = size;
        if (textSize > 0) {
            activityName.setTextSize(textSize);
            activityName.setSingleLine(false);
        }
    }

    public void setTTitle(int strId) {
        setTTitle(getContext().getString(strId));
    }

    /**
     * Reuses the close label as a second title: it writes the text and forces the label visible,
     * whatever the close attribute was.
     */
    public void setTTitle(String title) {
        closeTv.setText(title);
        closeTv.setVisibility(VISIBLE);
    }


}
