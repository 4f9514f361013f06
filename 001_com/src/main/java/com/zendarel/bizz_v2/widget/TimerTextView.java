/*
 * Counts down from 59 seconds, one tick per second on the handler, then shows the price text if
 * one is set; nothing here starts the countdown, resets elapsedSeconds or sets running to true.
 */
package com.zendarel.bizz_v2.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class TimerTextView extends AppCompatTextView {


    public int elapsedSeconds;
    public boolean running;
    /**
     * Built with no arguments, so ticks run on the looper of the thread that creates the view.
     */
    public Handler handler = new Handler();
    public String price = "";

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setPrice(String price) {
        this.price = price;
    }

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The pre-increment makes the first tick show 59s and the 60th end the countdown;
            // since elapsedSeconds is never reset, a later run ends at once with -1.
            int  time = 60 - ++elapsedSeconds;
            if (time >0) {
                setText(time +"s");
                handler.postDelayed(tickRunnable, 1000);
            } else {
                // A null price throws here, since setPrice stores any value.
                if (!price.isEmpty()) {
                    setText(price);
                }
                handler.removeCallbacks(tickRunnable);
                running = false;
            }
        }
    };

}
