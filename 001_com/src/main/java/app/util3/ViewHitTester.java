/*
 * Finds the first ViewPager, or RecyclerView with a horizontal LinearLayoutManager, in a view tree
 * that lies under a screen point such as a touch position. Bounds come from getLocationOnScreen
 * plus the view's width and height, so the point must be in screen coordinates, not view-local
 * ones. The search is breadth-first, so the matching view nearest the root wins.
 */
package app.util3;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * View触点命中判断工具类
 */
public class ViewHitTester {

    /**
     * 获取 View 在屏幕上的区域
     */
    public static RectF getScreenBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * 判断屏幕坐标 (x, y) 是否落在 View 区域内
     */
    private static boolean containsPoint(View view, float x, float y) {
        RectF screenBounds = getScreenBounds(view);
        return screenBounds.contains(x, y);
    }


    /**
     * 广度遍历 View 层级, 返回包含 (x, y) 点的 ViewPager 或水平方向的 RecyclerView, 没有则返回 null
     */
    public static View findHorizontalScrollerAt(View view, float x, float y) {
        ArrayList<View> queue = new ArrayList<>();
        queue.add(view);
        while (!queue.isEmpty()) {
            // remove(0) makes the list act as a FIFO queue, giving level-order traversal.
            View child = queue.remove(0);
            if (child instanceof ViewPager) {
                if (containsPoint(child, x, y)) {
                    return child;
                }
            } else if (child instanceof RecyclerView) {
                // A GridLayoutManager also passes this check, since it extends
                // LinearLayoutManager.
                if (((RecyclerView) child).getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) ((RecyclerView) child).getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL
                        && containsPoint(child, x, y)) {
                    return child;
                }
            }
            // Children of a matching-type view that does not contain the point are still searched,
            // so a nested scroller inside it can be returned.
            if (child instanceof ViewGroup) {
                ViewGroup childGroup = (ViewGroup) child;
                for (int i = 0; i < childGroup.getChildCount(); i++) {
                    queue.add(childGroup.getChildAt(i));
                }
            }
        }
        return null;
    }

}
