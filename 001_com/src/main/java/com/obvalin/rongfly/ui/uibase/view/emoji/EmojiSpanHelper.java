package com.obvalin.rongfly.ui.uibase.view.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.obvalin.rongfly.R;

/**
 * Marks the app's face codes in a text. No face art stands anywhere (the faces are shown as their
 * codes, as the expression panel puts them in), so each code found is drawn at the face size
 * relative to the text size.
 */
public class EmojiSpanHelper {

    /**
     * Marks the codes that stand between start and start + length. alignment, useSystemDefault
     * and the last argument concern face images, which this build has none of.
     */
    public static void addEmojiSpans(Context context, Spannable text, int emojiSize, int alignment, int textSize,
                                     int start, int length, boolean useSystemDefault, int last) {
        if (text == null || textSize <= 0 || emojiSize <= 0) {
            return;
        }
        int end = Math.min(text.length(), start + length);
        String content = text.toString();
        float scale = (float) emojiSize / textSize;
        for (String code : context.getResources().getStringArray(R.array.rf_prinofen_expression_codes)) {
            int at = content.indexOf(code, start);
            while (at >= 0 && at + code.length() <= end) {
                text.setSpan(new RelativeSizeSpan(scale), at, at + code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                at = content.indexOf(code, at + code.length());
            }
        }
    }
}
