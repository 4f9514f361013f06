package com.obvalin.rongfly.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obvalin.rongfly.R;

/**
 * Shows a guide page once: the first time a key is asked for, its layout covers the screen until
 * tapped; the key is then kept in the "rfsetting" preferences and the guide never shows again.
 */
public class GuideDialogUtils {

    public static void showGuide(Context context, String key, int layoutId) {
        SharedPreferences preferences = context.getSharedPreferences("rfsetting", Context.MODE_PRIVATE);
        if (preferences.getBoolean(key, false)) {
            return;
        }
        preferences.edit().putBoolean(key, true).apply();
        final Dialog dialog = new Dialog(context, R.style.rf_common_dialog_style);
        View guide = View.inflate(context, layoutId, null);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(guide);
        dialog.show();
    }
}
