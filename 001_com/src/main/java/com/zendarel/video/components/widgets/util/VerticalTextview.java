package com.zendarel.video.components.widgets.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A notice board line: shows one text of a list at a time, rolling up to the next after a still
 * time, and tells which text is shown and which was clicked.
 */
public class VerticalTextview extends TextSwitcher {

    public interface OnItemScrollListener {
        void onItemScroll(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<String> textList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemScrollListener scrollListener;
    private OnItemClickListener clickListener;
    private float textSize = 12;
    private int padding;
    private int textColor = 0xff333333;
    private long stillTime = 3000;
    private int index = -1;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext(index + 1);
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView t = new TextView(getContext());
            t.setSingleLine();
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            t.setPadding(padding, padding, padding, padding);
            t.setTextColor(textColor);
            return t;
        });
        setOnClickListener(v -> {
            if (clickListener != null && index >= 0 && index < textList.size()) {
                clickListener.onItemClick(index);
            }
        });
    }

    /** Text size in sp, padding in px, and colour of the lines. */
    public void setText(float size, int padding, int color) {
        textSize = size;
        this.padding = padding;
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                child.setPadding(padding, padding, padding, padding);
                ((TextView) child).setTextColor(color);
            }
        }
    }

    public void setAnimTime(long animDuration) {
        TranslateAnimation in = new TranslateAnimation(0, 0, 100, 0);
        in.setDuration(animDuration);
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, -100);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setTextList(List<String> titles) {
        textList.clear();
        textList.addAll(titles);
        index = -1;
        if (!textList.isEmpty()) {
            showNext(0);
        }
    }

    private void showNext(int position) {
        if (textList.isEmpty()) {
            return;
        }
        index = position % textList.size();
        setText(textList.get(index));
        if (scrollListener != null) {
            scrollListener.onItemScroll(index);
        }
    }

    public void setOnItemScrollListener(OnItemScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(next);
        if (textList.size() > 1) {
            handler.postDelayed(next, stillTime);
        }
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }
}
