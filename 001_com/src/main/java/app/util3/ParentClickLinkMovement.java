/*
 * Lets a TextView keep clickable link spans while passing a tap that hits no link to its parent
 * view as a click. getInstance creates one shared instance on first use and returns it afterwards.
 */
package app.util3;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class ParentClickLinkMovement extends LinkMovementMethod {
    private static ParentClickLinkMovement sInstance;

    public static ParentClickLinkMovement getInstance() {
        if (sInstance == null)
            sInstance = new ParentClickLinkMovement();
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = super.onTouchEvent(widget, buffer, event);
        //超链接不优先响应点击事件
        if (!result && event.getAction() == MotionEvent.ACTION_UP) {
            //将点击事件分发给父view处理
            ViewParent viewParent = widget.getParent();
            if (viewParent instanceof ViewGroup) {
                return ((ViewGroup) viewParent).performClick();
            }
        }
        return result;
    }

}
