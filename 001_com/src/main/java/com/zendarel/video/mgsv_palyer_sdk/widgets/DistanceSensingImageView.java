/*
 * An image view that hands its touch handling to a DistanceSensingManager, which dims it while
 * pressed and fires a click on release if the finger stays within a margin around its bounds. The
 * constructor reads the margin, a pressed drawable and a single-execution flag from the
 * DistanceSensing attributes and builds the manager. onTouchEvent then turns the manager's code
 * into its return value.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;

public class DistanceSensingImageView extends AppCompatImageView {

    DistanceSensingManager manager;
    private int ineffectiveDistance; // 有效点击distance
    private boolean single_execution; // 重复点击执行blockCode
    private Drawable drawableCommon;
    /**
     * Null when background_pressed is not set in the layout.
     */
    private Drawable drawablePressed;

    public DistanceSensingImageView(Context context) {
        this(context,null);
    }

    public DistanceSensingImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DistanceSensingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The margin is 24dp converted to pixels when the layout gives no invalid_distance.
        int defaultInvalidValue = MGSVViewDisplayUtil.dip2px(context,24);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DistanceSensing);

        ineffectiveDistance = typedArray.getDimensionPixelOffset(R.styleable.DistanceSensing_invalid_distance, defaultInvalidValue);
        drawablePressed = typedArray.getDrawable(R.styleable.DistanceSensing_background_pressed);
        single_execution = typedArray.getBoolean(R.styleable.DistanceSensing_single_execution,false);
        // Recycled only after all three attributes are read, because a recycled TypedArray must
        // not be read again.
        typedArray.recycle();

        // The background left by the superclass constructor, or null if none was set.
        drawableCommon = getBackground();

        // The manager holds this view so it can change its alpha and call performClick on it.
        if (manager == null)
            manager = new DistanceSensingManager(this, ineffectiveDistance,single_execution);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // NONE hands the event to the base ImageView (DOWN, CANCEL and in-zone MOVE end here),
        // while TRUE and FALSE come only from MOVE and UP and skip it; on an in-zone release the
        // manager has already called performClick itself.
        int code = manager.processAction(event);
        if (code == DistanceSensingManager.TOUCH_LISTENER_NONE){
            return super.onTouchEvent(event);
        }else if (code == DistanceSensingManager.TOUCH_LISTENER_FALSE){
            return false;
        }else if (code == DistanceSensingManager.TOUCH_LISTENER_TRUE){
            return true;
        }
        return false;
    }
}
