package com.cylalix.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

/**
 * The splash screen's skip button: once started it counts its progress from 0 to 100 over three
 * seconds, shows the seconds left, and tells its listener each step.
 */
public class CountDownProgressView extends TextView {

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    private static final long DURATION = 3000;
    private static final int STEP = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnProgressListener listener;
    private int progress;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            progress = Math.min(100, progress + STEP);
            long left = DURATION * (100 - progress) / 100;
            setText(getContext().getString(R.string.countdown_skip, (left + 999) / 1000));
            if (listener != null) {
                listener.onProgress(progress);
            }
            if (progress < 100) {
                handler.postDelayed(this, DURATION * STEP / 100);
            }
        }
    };

    public CountDownProgressView(Context context) {
        super(context);
    }

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        stop();
        progress = 0;
        handler.postDelayed(tick, DURATION * STEP / 100);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
