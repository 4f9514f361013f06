package com.chinamobile.mcloud.sdk.backup.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of letters that the finger slides along: the letter under it is told to the listener
 * as the touch starts, moves and ends.
 */
public abstract class TouchView extends View {

    public interface OnTouchLeterChangeListener {
        void onTouchLeterStart(String letter);

        void onTouchLeterMove(String letter);

        void onTouchLeterEnd(String letter);
    }

    protected List<String> words = new ArrayList<>();
    private OnTouchLeterChangeListener listener;

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchLeterChangeListener(OnTouchLeterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (words.isEmpty() || listener == null) {
            return super.onTouchEvent(event);
        }
        int index = (int) (event.getY() / getHeight() * words.size());
        String letter = words.get(Math.max(0, Math.min(words.size() - 1, index)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onTouchLeterStart(letter);
                return true;
            case MotionEvent.ACTION_MOVE:
                listener.onTouchLeterMove(letter);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onTouchLeterEnd(letter);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
