/*
 * Layout wrapper that inflates the speech progress layout into itself and adds no behavior of its
 * own.
 */
package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cylalix.wicity.china.R;

public class SpeechProgressBar extends LinearLayout {

    public SpeechProgressBar(Context context) {
        this(context, null);
    }

    public SpeechProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.speech_progressbar, this);
    }

}
