/*
 * Drives the browser text-size seek bar. While the thumb moves it applies a size when progress
 * enters a window near one of four stops. When the thumb is released it snaps to the nearest stop,
 * 0, 32, 65 or 100, and saves the size for that stop in the activity's preferences.
 */
package com.obvalin.rongfly.ui.browser;

import android.content.SharedPreferences;
import android.widget.SeekBar;

//Seekbar监听
class FontSizeSeekBarListener implements WebViewTextSizeSettingDialog.SeekBarChangeListener {
    final RFBrowserActivity activity;

    FontSizeSeekBarListener(RFBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void seekBaronProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Windows are 31–34 → 100, 0–4 → 75, 64–67 → 125 and 97 and above → 150; progress between
        // windows leaves the current size unchanged.
        if (progress > 30 && progress < 35) {
            activity.changeBodyFontSize(100);
        } else if (progress < 5) {
            activity.changeBodyFontSize(75);
        } else if (progress > 63 && progress < 68) {
            activity.changeBodyFontSize(125);
        } else if (progress > 96) {
            activity.changeBodyFontSize(150);
        }
    }

    @Override
    public void seekBaronStopTrackingTouch(SeekBar seekBar) {
        int seekbarProgress = seekBar.getProgress();

        // Each span snaps up when the thumb is within 15 of the upper stop and down otherwise: 20
        // → 32, 10 → 0, 50 → 65, 80 → 65, 90 → 100; exactly 65 or 100 is left as is.
        if (seekbarProgress <= 32) {
            int sbDiff = 32 - seekbarProgress;
            if (sbDiff < 16) {
                seekBar.setProgress(32);
            } else {
                seekBar.setProgress(0);
            }
        } else if (seekbarProgress > 32 && seekbarProgress < 65) {
            int sbDiff = 65 - seekbarProgress;
            if (sbDiff < 16) {
                seekBar.setProgress(65);
            } else {
                seekBar.setProgress(32);
            }
        } else if (seekbarProgress > 65 && seekbarProgress < 100) {
            int sbDiff = 100 - seekbarProgress;
            if (sbDiff < 16) {
                seekBar.setProgress(100);
            } else {
                seekBar.setProgress(65);
            }
        }

        // The key is written only when the final progress is exactly a stop, so stop 0 saves 75,
        // 32 saves 100, 65 saves 120 and 100 saves 150; apply() writes to disk asynchronously.
        SharedPreferences.Editor mTextsizeEeditor = activity.mSharedPreferences.edit();
        if (seekBar.getProgress() == 0) {
            mTextsizeEeditor.putInt("WebViewFontSize", 75);
        } else if (seekBar.getProgress() == 32) {
            mTextsizeEeditor.putInt("WebViewFontSize", 100);
        } else if (seekBar.getProgress() == 65) {
            mTextsizeEeditor.putInt("WebViewFontSize", 120);
        } else if (seekBar.getProgress() == 100) {
            mTextsizeEeditor.putInt("WebViewFontSize", 150);
        }

        mTextsizeEeditor.apply();
    }
}
