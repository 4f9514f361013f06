/*
 * A ScrollView that declines to intercept a gesture once the finger has moved further horizontally
 * than vertically since ACTION_DOWN. The touch then stays with the child view. All other events go
 * to the normal ScrollView interception.
 */
package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 
 * @ClassName: MyScrollView
 * @Description:解决ScrollView中嵌套listview 或者view 滑动在横向滑动的时候无法执行touch事件
 * 
 */
public class MyScrollView extends ScrollView {
	
	 public MyScrollView(Context context, AttributeSet attrs) {
		 
	        super(context, attrs);
	    }
private float mDownPosX = 0;
    private float mDownPosY = 0;
    public boolean onInterceptTouchEvent(MotionEvent ev){
    	
        final float x = ev.getX();
        final float y = ev.getY();

        switch(ev.getAction()){
        case MotionEvent.ACTION_DOWN:
            // The down position is stored once per gesture, and each later move is measured from
            // it.
            mDownPosX = x;
            mDownPosY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            final float dx = Math.abs(x - mDownPosX);
            final float dy = Math.abs(y - mDownPosY);

            // A move of dx 30 and dy 10 returns false, so the child keeps the touch. Equal
            // distances go on to the ScrollView.
            if (dx > dy){
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
