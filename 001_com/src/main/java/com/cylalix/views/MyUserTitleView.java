/*
 * A title bar that behaves like MyTitleView but inflates title_user_new instead of title_new. It
 * reads the same WicityTitle attributes for the right button, the middle title and the close
 * label. It needs an Activity context, which the close label finishes and whose title it shows or
 * replaces. After each layout it widens the left button's touch area through the button's parent.
 * Setters then adjust the title text, images, visibility and listeners.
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

public class MyUserTitleView extends LinearLayout {

    private ImageButton activityLeftBtn;

    private TextView activityName;

    private ImageButton activityRightBtn;

    private TextView closeTv;

    private Float textSize = 0.0f;

    private Context mContext;

    public MyUserTitleView(Context context) {
        this(context, null);
    }

    public MyUserTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_user_new, this);
        // When attrs is null, as from the single-argument constructor, every attribute takes its
        // default: false, or a null drawable or string.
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
        // The close label becomes visible only when given text, yet clicking it always finishes
        // the activity.
        if (!StringUtil.isEmpty(closeName)) {
            closeTv.setVisibility(View.VISIBLE);
            closeTv.setText(closeName);
        }
        // A non-Activity context fails this cast with ClassCastException.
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
                // The touch area is recomputed on each global layout from the button's current hit
                // rect, in parent coordinates. For example, a 0,0,48,48 rect with dip2px(40) at
                // 120 becomes -120,-120,288,168.
                Rect delegateArea = new Rect();
                activityLeftBtn.getHitRect(delegateArea);

                // The area grows outward: 40dp to the left, 80dp to the right, 40dp up and down.
                delegateArea.left = delegateArea.left - DensityUtil.dip2px(40);
                delegateArea.right = delegateArea.right + DensityUtil.dip2px(80);
                delegateArea.top = delegateArea.top - DensityUtil.dip2px(40);
                delegateArea.bottom = delegateArea.bottom + DensityUtil.dip2px(40);

                // Setting this replaces whatever TouchDelegate the parent already had, since a
                // view keeps only one.
                TouchDelegate expandedArea = new TouchDelegate(delegateArea, activityLeftBtn);
                ((View) activityLeftBtn.getParent()).setTouchDelegate(expandedArea);
            }
        });
        // If no title attribute is given, the activity's current title is shown. Otherwise the
        // given title is shown and assigned to the activity too.
        if (TextUtils.isEmpty(name)) {
            activityName.setText(activity.getTitle());
        } else {
            activityName.setText(name);
            activity.setTitle(name);
        }
        mContext = context;
    }

    public void setLeftButtonGone() {
        // The button stops taking clicks but still takes up its place in the layout.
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
        // Installing this overrides any listener set with setLeftListener, and the name parameter
        // goes unused.
        activityLeftBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Activity activity = (Activity) mContext;

                // If the decor view does not exist yet, this returns null and the keyboard is not
                // touched.
                View view = activity.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                activity.finish();

                // This is called after finish, so the right_in and right_out animations apply to
                // closing this activity.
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
     * Zero or negative sizes are kept in textSize without effect. Positive ones set the title's
     * size in sp and allow multi-line text. Passing null throws on unboxing.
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
     * This sets and shows the close label's text; the middle title stays unchanged.
     */
    public void setTTitle(String name) {
        closeTv.setText(name);
        closeTv.setVisibility(View.VISIBLE);
    }

}
