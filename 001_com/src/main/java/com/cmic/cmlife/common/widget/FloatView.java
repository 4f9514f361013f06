/*
 * A floating overlay whose first image child can be dragged around inside its parent, and whose
 * optional second image child hides it when tapped. XML attributes give a starting offset from an
 * edge. On the first measure pass, setupTouch records the current margins and the parent's
 * measured size, wires up the touch handlers and places the view. Dragging rewrites the
 * FrameLayout margins through moveBy. On release the gesture counts either as a click or calls
 * snapToRight, which pins the view to the parent's right side within its original vertical
 * margins. attachImage finds the first FloatView in a view tree and fills its image from a path.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.LinkedList;
import com.cylalix.wicity.china.R;

/**
 * 悬浮框
 */
public class FloatView extends FrameLayout {

    // 对图片的操作回调
    public interface OnImageLoadedListener {
        void onImageLoaded();
    }

    /**
     * Raw screen coordinates: the start values hold where the press began and the last values hold
     * the latest move event.
     */
    private float startX = 0;
    private float startY = 0;
    private float lastX = 0;
    private float lastY = 0;

    /**
     * The parent size is read once in setupTouch, and all clamping and snapping below use these
     * values, so a later change in parent size goes unseen.
     */
    private int parentWidth = 0;
    private int parentHeight = 0;

    /**
     * Margins the layout params held before any drag. snapToRight uses originRight as its gap from
     * the right edge, and originTop and originBottom as its vertical limits.
     */
    private int originLeft = 0;
    private int originRight = 0;
    private int originTop = 0;
    private int originBottom = 0;

    /**
     * Offsets read from XML in pixels, where -1 means the attribute was absent.
     */
    private int attrLeft = 0;
    private int attrRight = 0;
    private int attrTop = 0;
    private int attrBottom = 0;

    private boolean initialized = false;

    /**
     * No attributes are read here, so all four offsets stay 0 and applyAttrPosition places the
     * view at the left and top edges.
     */
    public FloatView(Context context) {
        super(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Setup runs only once, after this view has been measured, because the positioning at the
        // end of setupTouch needs the measured size.
        if (!initialized) {
            initialized = true;
            setupTouch();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Returns null when the path is empty or no FloatView is found. Otherwise it returns the view
     * at once, before any image arrives. The load starts only when the first child is an
     * ImageView; its callback makes the view visible, sets the bitmap and then notifies the
     * listener.
     */
    public static FloatView attachImage(View rootView, final String imagePath, final OnImageLoadedListener listener) {
        if (!TextUtils.isEmpty(imagePath)) {
            final FloatView floatView = findFloatView(rootView);
            if (floatView != null) {
                if (floatView.getChildCount() > 0) {
                    View view1 = floatView.getChildAt(0);
                    if (view1 instanceof ImageView) {
                        final ImageView imageView = (ImageView) view1;
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                GlideImageUtil.loadImage(AppHolder.getApplication(), imagePath, Integer.MIN_VALUE, Integer.MIN_VALUE, new GlideImageUtil.BitmapCallback() {
                                    @Override
                                    public void onBitmapReady(String url, Bitmap bitmap) {
                                        floatView.setVisibility(VISIBLE);
                                        imageView.setImageBitmap(bitmap);
                                        if (listener != null) {
                                            listener.onImageLoaded();
                                        }
                                    }
                                }, null);
                            }
                        });
                    }
                }
                return floatView;
            }
        }
        return null;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Indices must follow the order of R.styleable.FloatView.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatView);
        attrLeft = a.getDimensionPixelSize(2, -1);
        attrRight = a.getDimensionPixelSize(1, -1);
        attrTop = a.getDimensionPixelSize(3, -1);
        attrBottom = a.getDimensionPixelSize(0, -1);
        a.recycle();
    }

    /**
     * Breadth-first search: the root is checked first, then its descendants level by level in
     * child order, so the FloatView nearest the root wins. A root that is neither a FloatView nor
     * a ViewGroup gives null.
     */
    private static FloatView findFloatView(View rootView) {
        if (rootView instanceof FloatView) {
            return (FloatView) rootView;
        }
        if (rootView instanceof ViewGroup) {
            LinkedList<View> listViews = new LinkedList<>();
            ViewGroup viewGroup = (ViewGroup) rootView;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; ++ i) {
                listViews.offer(viewGroup.getChildAt(i));
            }
            while (!listViews.isEmpty()) {
                View view1 = listViews.poll();
                if (view1 instanceof FloatView) {
                    return (FloatView) view1;
                }
                if (view1 instanceof ViewGroup) {
                    ViewGroup viewGroup1 = (ViewGroup) view1;
                    int count1 = viewGroup1.getChildCount();
                    for (int i = 0; i < count1; ++ i) {
                        listViews.offer(viewGroup1.getChildAt(i));
                    }
                }
            }
        }
        return null;
    }

    // 设置触摸事件
    private void setupTouch() {
        // Raises this view above its siblings so it draws over them.
        bringToFront();
        FrameLayout.LayoutParams layoutParams = null;
        try {
            // A failed cast is printed and skipped, which leaves the origin margins at 0.
            layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (layoutParams != null) {
            originLeft = layoutParams.leftMargin;
            originRight = layoutParams.rightMargin;
            originTop = layoutParams.topMargin;
            originBottom = layoutParams.bottomMargin;
        }
        ViewGroup parentView = null;
        try {
            parentView = (ViewGroup) getParent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parentView != null) {
            parentWidth = parentView.getMeasuredWidth();
            parentHeight = parentView.getMeasuredHeight();
        }
        int count = getChildCount();
        if (count > 0) {
            View view1 = getChildAt(0);
            if (view1 instanceof ImageView) {
                // The listener returns true for every event, so the image consumes the whole
                // gesture and a click reaches listeners only through performClick on this
                // FloatView.
                view1.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        float x = motionEvent.getRawX();
                        float y = motionEvent.getRawY();
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                lastX = x;
                                lastY = y;
                                startX = x;
                                startY = y;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Deltas are taken from the previous move, not from the press, so
                                // each event moves the view only by the new distance.
                                float dx = x - lastX;
                                float dy = y - lastY;
                                lastX = x;
                                lastY = y;
                                moveBy(dx, dy);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                // The release distance is measured from the press to the last move
                                // event. Example: a press at (500, 800) and a last move at (506,
                                // 804) give 6 and 4, both under 10 px, so it counts as a tap. A
                                // cancel is judged the same way.
                                if (Math.abs(lastX - startX) < 10 && Math.abs(lastY - startY) < 10) {
                                    performClick();
                                } else {
                                    snapToRight();
                                }
                                break;
                        }

                        return true;
                    }
                });
            }
        }
        if (count > 1) {
            View view2 = getChildAt(1);
            if (view2 instanceof ImageView) {
                // Tapping the second image hides this whole FloatView with GONE, not just the
                // image.
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        setVisibility(GONE);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
        // Runs last so the view starts at its XML position, while the margins captured above stay
        // as the snap limits.
        applyAttrPosition();
    }

    // 根据移动偏移量移动
    private void moveBy(float dx, float dy) {
        FrameLayout.LayoutParams layoutParams = null;
        try {
            layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (layoutParams != null) {
            // The int cast drops fractions on each event, and the margin is then kept inside the
            // parent. Example: parentWidth 1080, width 150 and a new leftMargin of 950 would reach
            // 1100, past the edge, so leftMargin becomes 930.
            layoutParams.leftMargin += (int)dx;
            layoutParams.topMargin += (int)dy;
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            if (layoutParams.leftMargin < 0) {
                layoutParams.leftMargin = 0;
            } else if (layoutParams.leftMargin + measuredWidth > parentWidth) {
                layoutParams.leftMargin = parentWidth - measuredWidth;
            }
            if (layoutParams.topMargin < 0) {
                layoutParams.topMargin = 0;
            } else if (layoutParams.topMargin + measuredHeight > parentHeight) {
                layoutParams.topMargin = parentHeight - measuredHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    // 吸到父控件的右边
    private void snapToRight() {
        FrameLayout.LayoutParams layoutParams = null;
        try {
            layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (layoutParams != null) {
            // snap to right
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // Example: parentWidth 1080, width 150 and originRight 24 give leftMargin 906, keeping
            // the original right gap. The top is clamped between originTop and the original bottom
            // gap, whereas moveBy clamps only to the parent's edges.
            layoutParams.leftMargin = parentWidth - measuredWidth - originRight;
            if (layoutParams.topMargin < originTop) {
                layoutParams.topMargin = originTop;
            } else if (layoutParams.topMargin + measuredHeight > parentHeight - originBottom) {
                layoutParams.topMargin = parentHeight - measuredHeight - originBottom;
            }
            setLayoutParams(layoutParams);
        }
    }

    private void applyAttrPosition() {
        FrameLayout.LayoutParams layoutParams = null;
        try {
            layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (layoutParams != null) {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // Left beats right and top beats bottom, and with neither set the view sits flush in
            // the bottom-right corner. Example: parentWidth 1080, width 150 and attrRight 30 give
            // leftMargin 900.
            if (attrLeft != -1) {
                layoutParams.leftMargin = attrLeft;
            } else if (attrRight != -1) {
                layoutParams.leftMargin = parentWidth - measuredWidth - attrRight;
            } else {
                layoutParams.leftMargin = parentWidth - measuredWidth;
            }
            if (attrTop != -1) {
                layoutParams.topMargin = attrTop;
            } else if (attrBottom != -1) {
                layoutParams.topMargin = parentHeight - measuredHeight - attrBottom;
            } else {
                layoutParams.topMargin = parentHeight - measuredHeight;
            }
            setLayoutParams(layoutParams);
        }
    }
}
