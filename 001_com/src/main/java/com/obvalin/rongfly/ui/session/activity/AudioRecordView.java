package com.obvalin.rongfly.ui.session.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The chat's hold-to-talk control: pressing the record text starts a recording, sliding up out of
 * it arms the cancel, lifting the finger finishes (or cancels) it. While it records, the overlay
 * group shows the hint that the recorder sets; a recording that was too short says so.
 */
public class AudioRecordView implements View.OnTouchListener {

    public interface AudioRecordCallback {
        void onStartRecord();

        void onMoveOut();

        void onMoveIn();

        void onFinishRecord();

        void onCancelRecord();
    }

    private final ViewGroup overlay;
    private final AudioRecordCallback callback;
    private final TextView tipView;
    private boolean recording;
    private boolean movedOut;

    public AudioRecordView(ViewGroup overlay, TextView recordText, AudioRecordCallback callback, Context context) {
        this.overlay = overlay;
        this.callback = callback;
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        overlay.addView(tipView);
        overlay.setVisibility(View.GONE);
        recordText.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recording = true;
                movedOut = false;
                overlay.setVisibility(View.VISIBLE);
                setTip("手指上滑，取消发送");
                callback.onStartRecord();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    boolean out = event.getY() < 0;
                    if (out != movedOut) {
                        movedOut = out;
                        setTip(out ? "松开手指，取消发送" : "手指上滑，取消发送");
                        if (out) {
                            callback.onMoveOut();
                        } else {
                            callback.onMoveIn();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    recording = false;
                    overlay.setVisibility(View.GONE);
                    if (movedOut || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        callback.onCancelRecord();
                    } else {
                        callback.onFinishRecord();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /** The recorder's hint (its length so far), shown while recording. */
    void setTip(String text) {
        tipView.setText(text);
    }

    /** Shows for a moment that the recording was too short to send. */
    public void showTooShort(boolean tooShort) {
        if (tooShort) {
            setTip("说话时间太短");
            overlay.setVisibility(View.VISIBLE);
            overlay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!recording) {
                        overlay.setVisibility(View.GONE);
                    }
                }
            }, 800);
        } else if (!recording) {
            overlay.setVisibility(View.GONE);
        }
    }
}
