/*
 * A title bar that inflates title_new into itself and reads WicityTitle attributes: whether the
 * right button shows and its drawable, the middle title and the close label. It requires an
 * Activity context. The close label finishes that activity, and the middle title either shows the
 * activity's title or, when given, renames the activity. After every layout pass the left button's
 * touch area is enlarged through its parent. The public setters later change texts, images,
 * visibility and click listeners.
 */
package com.cylalix.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.DensityUtil;
import com.cylalix.wicity.core.StringUtil;

public class MyTitleView extends LinearLayout {

    private ImageButton activityLeftBtn;

    private TextView activityName;

    private ImageButton activityRightBtn;

    private TextView closeTv;

    private Float textSize = 0.0f;

    private Context mContext;

    public MyTitleView(Context context) {
        this(context, null);
    }

    public MyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_new, this);
        // With null attrs, as from the one-argument constructor, the defaults apply: the right
        // button stays as the layout has it, and name and closeName are null.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WicityTitle);
        boolean showRightBtn = array.getBoolean(R.styleable.WicityTitle_bgImageRight, false);
        Drawable drawableRight = array.getDrawable(R.styleable.WicityTitle_rightBtnDraw);
        String name = array.getString(R.styleable.WicityTitle_middleTitle);
        String closeName = array.getString(R.styleable.WicityTitle_closeTv);
        array.recycle();

        activityLeftBtn = ((ImageButton) findViewById(R.id.btn_message));
        activityName = ((TextView) findViewById(R.id.title_name));
        activityRightBtn = ((ImageButton) findViewById(R.id.right_btn));
        if (showRightBtn) {
            activityRightBtn.setVisibility(View.VISIBLE);
            if (drawableRight != null) {
                activityRightBtn.setImageDrawable(drawableRight);
            }
        }

        closeTv = (TextView) findViewById(R.id.close);
        // The close label is shown only when its attribute is non-empty, but its finish listener
        // is attached either way.
        if (!StringUtil.isEmpty(closeName)) {
            closeTv.setVisibility(View.VISIBLE);
            closeTv.setText(closeName);
        }
        // The cast throws ClassCastException if the view is inflated with a non-Activity context.
        final Activity activity = (Activity) context;
        closeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        /**
         * 解决左侧按钮点不到
         */
        activityLeftBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // This runs on every global layout, so the rectangle is rebuilt each time from the
                // button's current hit rect in its parent's coordinates. If dip2px(40) returned
                // 120, a 0,0,48,48 hit rect would grow to -120,-120,288,168.
                Rect delegateArea = new Rect();
                activityLeftBtn.getHitRect(delegateArea);

                // The area grows outward: 40dp to the left, 80dp to the right, 40dp up and down.
                delegateArea.left = delegateArea.left - DensityUtil.dip2px(40);
                delegateArea.right = delegateArea.right + DensityUtil.dip2px(80);
                delegateArea.top = delegateArea.top - DensityUtil.dip2px(40);
                delegateArea.bottom = delegateArea.bottom + DensityUtil.dip2px(40);

                // A view holds a single TouchDelegate, so this replaces any delegate the parent
                // had before.
                TouchDelegate expandedArea = new TouchDelegate(delegateArea, activityLeftBtn);
                ((View) activityLeftBtn.getParent()).setTouchDelegate(expandedArea);
            }
        });
        // An empty attribute title shows the activity's own title. A given title is shown and also
        // becomes the activity's title.
        if (TextUtils.isEmpty(name)) {
            activityName.setText(activity.getTitle());
        } else {
            activityName.setText(name);
            activity.setTitle(name);
        }
        mContext = context;
    }

    public void setLeftButtonGone() {
        // INVISIBLE keeps the button's space in the row, unlike GONE.
        activityLeftBtn.setVisibility(View.INVISIBLE);
        activityLeftBtn.setClickable(false);
    }

    public void setTitle(int id) {
        this.setTitle(getContext().getString(id));
    }

    public void setTitle(String name) {
        activityName.setText(name);
    }

    public void setRightButtonText(String title) {
        if (activityRightBtn != null) {
        }
    }

    public void setRightButtonImg(Integer id) {
        if (activityRightBtn != null) {
            activityRightBtn.setImageResource(id);
        }
    }

    public void setRightButtonImgTag(String tag) {
        if (activityRightBtn != null) {
            activityRightBtn.setTag(tag);
        }
    }

    public void setRightListener(OnClickListener rightListener) {
        activityRightBtn.setOnClickListener(rightListener);
    }

    public void setLeftListener(OnClickListener listener) {
        activityLeftBtn.setOnClickListener(listener);
    }

    public void setOnBackLogLisener(String name) {
        // This replaces any listener given through setLeftListener. The name argument is not read.
        activityLeftBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Activity activity = (Activity) mContext;

                // peekDecorView returns null when the window has no decor view yet; in that case
                // hiding the keyboard is skipped.
                View view = activity.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                activity.finish();

                // The transition is set right after finish so that it applies to this activity's
                // exit.
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        });
    }

    public TextView getActivityTextView() {
        return activityName;
    }

    public void setVisible(int visibility) {
        activityRightBtn.setVisibility(visibility);
    }

    public void setLeftVisible(int visibility) {
        activityLeftBtn.setVisibility(visibility);
    }

    /**
     * Sizes of 0 or less are stored but not applied. A positive size is passed to
     * TextView.setTextSize, which takes sp, and lets the title wrap onto several lines. A null
     * size throws when it is unboxed.
     */
    public void setTextSize(Float size){
        textSize = size;
        if (textSize>0){
            activityName.setTextSize(textSize);
            activityName.setSingleLine(false);
        }
    }

    public void setTTitle(int id) {
        this.setTTitle(getContext().getString(id));
    }

    /**
     * This writes to the close label, not the middle title, and makes that label visible.
     */
    public void setTTitle(String name) {
        closeTv.setText(name);
        closeTv.setVisibility(View.VISIBLE);
    }

}
