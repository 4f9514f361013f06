/*
 * Draws a vertical column of index letters and reports which letter the finger is over. initSize
 * scales the row height to the screen once, at construction. onDraw places one letter per row
 * using that height. dispatchTouchEvent divides the touch y by the same height to pick a row.
 * selectIndex notifies the listener only when the row changes and is within the current letters
 * array, which setIndicies may replace.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cmic.common.tool.data.android.StatusBarUtil;
import com.cmic.common.tool.data.android.ViewUtils;

public class LetterIndexView extends View{

    /**
     * This is the default index set. Row i maps to letters[i], so the array order is the
     * top-to-bottom order.
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H",
            "J", "K", "L", "M", "N","P","Q", "R", "S", "T", "W",
            "X", "Y", "Z"};
    private OnTouchingLetterChangedListener touchingLetterListener;
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private int selectedColor = Color.parseColor("#F74554");
    /**
     * This starts as a base value of 38 per 960 dp of screen height, and initSize overwrites it
     * with a pixel height.
     */
    private int itemHeight = 38;

    public LetterIndexView(Context context) {
        super(context);
        initSize();
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSize();
    }

    public void setIndicies(String[] letters) {
        this.letters = letters;
        this.postInvalidate();
    }

    public String[] getIndicies() {
        return letters;
    }

    /**
     * Take usable screen height in dp: with 1920 px, a 120 px navigation bar and density 2, that
     * is 900 dp. Then 900 * 38 / 960 = 35.6, truncated to 35 dp and converted back to pixels.
     */
    private void initSize() {
        float itemHeightScale = itemHeight*1.0f / 960;
        float screenHeight = (ViewUtils.getScreenHeight() -
                StatusBarUtil.getNavigationBarHeight(getContext())) / getResources().getDisplayMetrics().density;
        itemHeight = (int) (screenHeight * itemHeightScale);
        itemHeight = ViewUtils.dpToPx(getContext(), itemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(letters == null) {
            return;
        }

        if(letters.length == 0) {
            return;
        }
        // Each letter is centred by subtracting half its measured width. Its baseline sits at the
        // bottom of its row, itemHeight * (i + 1).
        float widthCenter = getWidth() / 2;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(selectedColor);
            paint.setTextSize(ViewUtils.spToPx(getContext(), 13f));
            paint.setAntiAlias(true);
            float xPos = widthCenter - paint.measureText(letters[i]) / 2;
            float yPos = itemHeight * (i + 1);
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears the paint after each letter, so colour, size and anti-aliasing must be
            // set again inside the loop.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // With a 70 px row height, y = 150 gives row 2. Casting truncates toward zero, so a y
        // slightly above the top, such as -10, still gives row 0.
        final int index = (int) (y / itemHeight);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                selectIndex(index);
                break;
            default:
                break;
        }
        // Returning true without calling super claims every event for this view, and only DOWN and
        // MOVE change the selection.
        return true;
    }

    private void selectIndex(int index) {
        if (selectedIndex != index) {
            // Out-of-range rows are ignored. selectedIndex changes only when a listener is set. It
            // is not cleared when the finger lifts, so touching the same letter again does not
            // notify again.
            if (touchingLetterListener != null && index >= 0 && index < letters.length) {
                touchingLetterListener.onTouchingLetterChanged(letters[index]);
                selectedIndex = index;
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(
            LetterIndexView.OnTouchingLetterChangedListener listener) {
        this.touchingLetterListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
