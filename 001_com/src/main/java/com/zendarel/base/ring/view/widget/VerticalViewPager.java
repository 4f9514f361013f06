/*
 * Turns a horizontal ViewPager into a vertical one. Each touch event's coordinates are rescaled
 * onto swapped axes before the base pager handles it, and a page transformer cancels the
 * horizontal slide while moving pages along Y. The pager's internal scroller is replaced by
 * reflection with a FixedSpeedScroller whose duration field sets the animation length: 300 by
 * default, and 0 for jumps over more than one page. Touch actions and interception results are
 * printed to standard output.
 */
package com.zendarel.base.ring.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.io.PrintStream;
import java.lang.reflect.Field;

import scroller.FixedSpeedScroller;

public class VerticalViewPager extends ViewPager {
    /**
     * Assigned only when the reflective swap in initScroller gets past construction.
     */
    public FixedSpeedScroller scroller;

    public VerticalViewPager(Context context) {
        super(context);
        initScroller();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public final void initScroller() {
        setPageTransformer(true, new VerticalPageTransformer());
        // No edge glow appears past the first or last page.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        try {
            // Replace the pager's internal scroller so the scroll duration can be controlled
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            this.scroller = new FixedSpeedScroller(getContext(), new DecelerateInterpolator());
            mScroller.set(this, this.scroller);
            // 300 is the default duration that setCurrentItem restores after every call.
            this.scroller.duration = 300;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.viewpager.widget.ViewPager
    public void setCurrentItem(int item) {
        // From item 2 to 5 the gap is 3, so the move runs with duration 0; from 2 to 3 the gap is
        // 1 and it animates over 300.
        if (Math.abs(getCurrentItem() - item) > 1) {
            this.scroller.duration = 0;
            super.setCurrentItem(item);
            // Restored so later single-step moves animate again.
            this.scroller.duration = 300;
            return;
        }
        this.scroller.duration = 300;
        super.setCurrentItem(item);
    }

    public class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override // androidx.viewpager.widget.ViewPager.PageTransformer
        public void transformPage(View view, float position) {
            // At position 0.5 the page shifts left by half its width, cancelling the pager's
            // horizontal offset, and down by half its height.
            if (position >= -1.0f && position <= 1.0f) {
                view.setAlpha(1.0f);
                view.setTranslationX(view.getWidth() * (-position));
                view.setTranslationY(view.getHeight() * position);
                return;
            }
            // Pages more than one position away are hidden.
            view.setAlpha(0.0f);
        }
    }

    // Maps the touch point onto swapped axes so the horizontal paging logic works vertically
    public final MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        PrintStream printStream = System.out;
        printStream.println("jdoe verticalPaer swapXY, oriX = " + ev.getX() + " oriY = " + ev.getY());
        // On a 1080 by 1920 view, y=960 becomes x = 960/1920*1080 = 540, keeping the same fraction
        // of the axis.
        float newX = ev.getY() / height * width;
        float newY = ev.getX() / width * height;
        PrintStream printStream2 = System.out;
        printStream2.println("jdoe verticalPaer swapXY, newX = " + ev.getX() + " newY = " + ev.getY());
        // Mutates the event in place and returns the same object.
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            System.out.println("jdoe verticalPaer ACTION_DOWN " + ev.getAction());
        } else if (action == MotionEvent.ACTION_UP) {
            System.out.println("jdoe verticalPaer ACTION_UP " + ev.getAction());
        } else if (action == MotionEvent.ACTION_MOVE) {
            System.out.println("jdoe verticalPaer ACTION_MOVE " + ev.getAction());
        }
        // Every event passes through unchanged; only three actions are logged.
        return super.dispatchTouchEvent(ev);
    }

    @Override // androidx.viewpager.widget.ViewPager, android.view.ViewGroup, android.view.View
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base pager judges interception on swapped coordinates, so a vertical drag looks
        // horizontal to it.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // A second swap undoes the first, since x maps to x/w*h and back to x, so the event leaves
        // with its original coordinates.
        swapXY(ev);
        PrintStream printStream = System.out;
        printStream.println("jdoe verticalPaer " + ev.getAction() + " intercepted = " + intercepted);
        return intercepted;
    }

    @Override // androidx.viewpager.widget.ViewPager, android.view.View
    public boolean onTouchEvent(MotionEvent ev) {
        boolean touched = super.onTouchEvent(swapXY(ev));
        // Restores the original coordinates, as in onInterceptTouchEvent.
        swapXY(ev);
        return touched;
    }
}
