/*
 * Holds one shared AudioManager and one wrapper focus listener for the player. It turns system
 * audio-focus changes into two callbacks, gain and loss, on whichever
 * OnMGSVAudioFocusChangeListener was passed to the latest requestTheAudioFocus call. The wrapper
 * is created once and reused, so the same object is used to request focus and later to abandon it.
 * releaseAudioManagerAndListener abandons focus and clears every field, after which the next
 * request fetches the AudioManager again and builds a new wrapper.
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;

public class MGSVAudioManager {

    private static final String TAG = MGSVAudioManager.class.getSimpleName();

    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static MGSVAudioManager instance;

    private AudioManager mAudioManager;
    private OnAudioFocusChangeListener mAudioFocusChangeListener;
    private OnMGSVAudioFocusChangeListener mOnMGSVAudioFocusChangeListener;

    public static MGSVAudioManager getInstance() {
        if (instance == null) {
            synchronized (MGSVAudioManager.class) {
                instance = new MGSVAudioManager();
            }
        }
        return instance;
    }

    /**
     * 释放AudioManager与Listener
     */
    public void releaseAudioManagerAndListener() {
        if (mAudioFocusChangeListener != null) {
            // Focus is abandoned before the wrapper is dropped, because abandonAudioFocus must be
            // given the same listener object that requested it.
            releaseTheAudioFocus(mAudioFocusChangeListener);
            mAudioFocusChangeListener = null;
        }
        mOnMGSVAudioFocusChangeListener = null;
        if (mAudioManager != null) {
            mAudioManager = null;
        }
    }

    /**
     * 释放音频焦点
     */
    public void releaseTheAudioFocus(OnAudioFocusChangeListener listener) {
        // Does nothing before the first request, since mAudioManager is still null then.
        if (mAudioManager != null && listener != null) {
            mAudioManager.abandonAudioFocus(listener);
        }
    }

    /**
     * 获取媒体焦点
     */
    public int requestTheAudioFocus(Context context, final OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener) {
        if (mAudioManager == null){
            // Fetched through the application context, so the singleton keeps a reference tied to
            // the application rather than to the caller's context.
            mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // Replaced on every call; the wrapper reads this field when a change arrives, so callbacks
        // go to the most recent listener.
        mOnMGSVAudioFocusChangeListener = onMGSVAudioFocusChangeListener;
        if (mAudioFocusChangeListener == null){
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN: // 重新获得焦点
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: // 短暂性获得焦点
                        // All three gain kinds, including the one that allows ducking, are
                        // reported as a plain gain.
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK: // 此时需要降低音量
                            if (mOnMGSVAudioFocusChangeListener != null){
                                mOnMGSVAudioFocusChangeListener.onAudioFocusGain();
                            }
                            //播放操作
                            MGSVLogUtil.d(TAG, "//播放操作");
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS: //长久失去焦点
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //短暂失去焦点
                        // Every loss kind, transient and duckable ones included, is reported as a
                        // loss, so the callback alone decides how to react.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: //瞬间失去焦点
                            if (mOnMGSVAudioFocusChangeListener != null){
                                mOnMGSVAudioFocusChangeListener.onAudioFocusLoss();
                            }

                            //暂停操作
                            MGSVLogUtil.d(TAG, "//暂停操作");
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        // Requests transient focus on the music stream and returns the AudioManager result code,
        // such as AUDIOFOCUS_REQUEST_GRANTED.
        return mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Implemented by the player; these methods are invoked from inside the system focus callback.
     */
    public interface OnMGSVAudioFocusChangeListener{
        void onAudioFocusGain();
        void onAudioFocusLoss();
    }
}
