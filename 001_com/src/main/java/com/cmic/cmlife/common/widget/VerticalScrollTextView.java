/*
 * Rotates a list of strings through a TextSwitcher on a Handler timer. The setup order matters:
 * setAnimTime installs the view factory and the slide animations, setTextStillTime creates the
 * handler, and only then does start begin the loop. Without the handler, start does nothing and
 * running stays false. Message 0 shows the next text and reposts itself after the still time,
 * message 1 removes the pending message 0, and detaching drops every message.
 */
package com.cmic.cmlife.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.cylalix.wicity.china.R;

import java.util.ArrayList;

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private float textSize = 13;
    private int textColor = Color.BLACK;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> textList;
    private int maxItems = 5;
    private boolean running = false;
    /**
     * -1 before the first tick. Each tick increments it first, then wraps it by the list size.
     */
    private int currentIndex = -1;
    private Handler scrollHandler = null;

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList<>();
    }

    public VerticalScrollTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelMessages();
        running = false;
    }

    public void setAnimTime(long animTime) {
        // setFactory creates the two child views, and a ViewSwitcher rejects a third child, so
        // call this only once per view.
        setFactory(this);
        // The same number is used as the duration in ms and as the slide distance in px. New text
        // rises from animTime px below, and the old text leaves to animTime px above.
        Animation in = new TranslateAnimation(0, 0, animTime, 0);
        in.setDuration(animTime);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0, 0, 0, -animTime);
        out.setDuration(animTime);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(final long stillTime) {
        // Handler() binds to the calling thread's Looper, so call this on the UI thread. Calling
        // it again replaces the handler, and stop and cancelMessages no longer reach messages
        // queued on the old one.
        scrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (textList.size() > 0) {
                            // Example: with three strings the index goes 0, 1, 2, 3 and shows
                            // items 0, 1, 2, 0. An empty list shows nothing but keeps
                            // rescheduling.
                            currentIndex++;
                            setText(textList.get(currentIndex % textList.size()));
                        }
                        scrollHandler.sendEmptyMessageDelayed(0, stillTime);
                        break;
                    case 1:
                        scrollHandler.removeMessages(0);
                        break;
                    default:
                        break;
                }
            }

        };
    }

    public void setTextList(ArrayList<String> textList) {
        // A null list is ignored. Otherwise the entries are copied and the index is reset, so the
        // next tick shows the first new item without restarting the loop.
        if (textList != null) {
            this.textList.clear();
            this.textList.addAll(textList);
            currentIndex = -1;
        }

    }

    /**
     * 开始滚动
     */
    public void start() {
        if (running) {
            return;
        }
        if (scrollHandler != null) {
            // Clearing both message kinds first keeps an earlier queued stop from cancelling this
            // run and prevents two loops. Message 0 is sent at once, so the first text appears
            // without waiting.
            scrollHandler.removeMessages(1);
            scrollHandler.removeMessages(0);
            scrollHandler.sendEmptyMessage(0);
            running = true;
        }
    }

    public void stop() {
        if (!running) {
            return;
        }
        if (scrollHandler != null) {
            // Stopping goes through message 1, so the removal happens on the handler's thread.
            // running is cleared at once, so start can be called again.
            scrollHandler.sendEmptyMessage(1);
            running = false;
        }
    }

    @Override
    public View makeView() {
        // Uses the activity's inflater when the context is an activity. layout_search_text has to
        // inflate a TextView, because TextSwitcher accepts only TextView children.
        if (context instanceof Activity) {
            inflater = ((Activity) context).getLayoutInflater();
        } else {
            inflater = LayoutInflater.from(context);
        }
        return inflater.inflate(R.layout.layout_search_text, this, false);
    }

    public String getCurrentText() {
        if (textList.size() > 0) {
            // Before the first tick the first item is returned, and an empty list returns an empty
            // string.
            if (currentIndex != -1) {
                return textList.get(currentIndex % textList.size());
            } else {
                return textList.get(0);
            }
        }
        return "";
    }

    public void cancelMessages() {
        if (scrollHandler != null) {
            // running is not changed here, so after calling only this method, start returns early
            // until stop or a detach clears the flag.
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }
}
