/*
 * A GridView that reports its full content height instead of a scrollable window, so every row is
 * laid out when it sits inside a scrolling parent. onMeasure keeps the given width spec and swaps
 * only the height spec for an AT_MOST bound too large to limit the grid.
 */
package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 重写GridView属性，让它不滚动
 */
public class NoScrollGridView extends GridView
{
    public NoScrollGridView(Context context)
    {
        super(context);
    }
    
    public NoScrollGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    /**
     * 重写该方法，达到使GridView适应ScrollView的效果
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        /**
         * View.MeasureSpec.EXACTLY表示parent已经确定了child的size
       	 * View.MeasureSpec.AT_MOST 表示一个父视图告诉view其可见范围,View可以根据自己的大小和需要设定实际大小，但不能超过父视图告诉view的那个范围.
         * View.MeasureSpec.UNSPECIFIED 在这种情形下，view可以随意的设定它的大小，
         * AT_MOST 需要一个上限，MeasureSpec 的大小只有30位，所以用 Integer.MAX_VALUE >> 2。
         */
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
