package com.evledex.scanlib.zxing.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.evledex.scanlib.manager.ScanManager;

/**
 * Beeps once per decoded code, when ScanManager has the beep on.
 */
public class BeepManager {
    private ToneGenerator toneGenerator;
    private boolean beepEnabled;

    public BeepManager(Activity activity) {
    }

    public synchronized void updatePrefs() {
        beepEnabled = ScanManager.getInstance().isBeepEnabled();
        if (beepEnabled && toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
    }

    public synchronized void playBeep() {
        if (beepEnabled && toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
