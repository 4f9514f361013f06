/*
 * A ListView that measures to the height of all its rows, so an enclosing scroll view does the
 * scrolling instead. Only the constructor taking an AttributeSet exists, so it is created from
 * layout XML or with an explicit attribute set.
 */
package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 重写ListView属性，让它不滚动，填充所有内容
 */
public class NoScrollListView extends ListView
{
    
    public NoScrollListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    /**
     * 重写该方法，达到使ListView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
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
