package com.chinamobile.mcloud.sdk.base.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.navigator.IPagerIndicator;
import com.chinamobile.mcloud.sdk.base.navigator.IPagerTitleView;

/** The second-level tabs of the SDK's screens: grey titles, the selected one blue and underlined. */
public class CloudSdkTabUtil {
    private static final int SELECTED = Color.parseColor("#FF2F7CF6");
    private static final int NORMAL = Color.parseColor("#FF666666");

    public static IPagerIndicator createIndicatorLevel2(Context context) {
        return new LineIndicator(context);
    }

    public static IPagerTitleView createTitleLevel2(Context context, String title, View.OnClickListener listener) {
        TitleView view = new TitleView(context);
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, SystemUtil.dip2px(context, 10), 0, SystemUtil.dip2px(context, 10));
        view.setTextColor(NORMAL);
        view.setOnClickListener(listener);
        return view;
    }

    private static class TitleView extends TextView implements IPagerTitleView {
        TitleView(Context context) {
            super(context);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            setTextColor(SELECTED);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTextColor(NORMAL);
        }
    }

    /** A bar under the selected title, drawn at that title's place in the row. */
    private static class LineIndicator extends View implements IPagerIndicator {
        private final Paint paint = new Paint();
        private int position;

        LineIndicator(Context context) {
            super(context);
            paint.setColor(SELECTED);
            setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    SystemUtil.dip2px(context, 2), Gravity.BOTTOM));
        }

        @Override
        public void onPageSelected(int position) {
            this.position = position;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            ViewGroup titles = (ViewGroup) ((ViewGroup) getParent()).getChildAt(0);
            View title = titles.getChildAt(position);
            if (title != null) {
                canvas.drawRect(title.getLeft(), 0, title.getRight(), getHeight(), paint);
            }
        }
    }
}
