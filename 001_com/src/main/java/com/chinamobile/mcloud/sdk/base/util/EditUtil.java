/*
 * Installs two input filters on an EditText, which Android applies in array order. The first caps
 * the text length, shows a toast and moves the cursor to the end when the cap is hit. The second
 * drops any inserted chunk that contains a character matching the pattern and notifies the
 * caller's listener.
 */
package com.chinamobile.mcloud.sdk.base.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditUtil {

    public static void limitInputText(Context context, EditText editText, int maxInputNum, String regexStr, LimitInputTextWatcher listener) {
        // When regexStr is null or empty, the default class blocks ASCII and full-width forms of |
        // : \ < > / ? and angle brackets.
        String regex = TextUtils.isEmpty(regexStr) ? "[|:\\\\<>/?｜：？／＼〈〉＜＞]" : regexStr;
        // The callback moves the cursor to the end of the text as it stands when the limit is
        // reached.
        editText.setFilters(new InputFilter[]{new MyLengthFilter(context, maxInputNum, () -> editText.setSelection(editText.getText().length())),
                (source, start, end, dest, dstart, dend) -> {
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(source.toString());
                    // find searches the whole source, so one bad character rejects the entire
                    // paste; returning "" drops the insertion and returning null accepts it
                    // unchanged.
                    if (matcher.find()) {
                        if (listener != null) {
                            listener.onTextChanged();
                        }
                        return "";
                    }
                    return null;
                }});
    }

    public static class MyLengthFilter implements InputFilter {
        private Context context;
        private MaxLengthListener maxLengthListener;
        private int maxNumber;

        interface MaxLengthListener {
            public void onMaxLength();
        }

        MyLengthFilter(Context context, int maxNumber, MaxLengthListener maxLengthListener) {
            this.context = context;
            this.maxNumber = maxNumber;
            this.maxLengthListener = maxLengthListener;
        }

        private void showReachTheLimitTip() {
            Toast.makeText(context, "输入字数超过限制", Toast.LENGTH_SHORT).show();
            if (maxLengthListener != null) {
                maxLengthListener.onMaxLength();
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // remain is the room left once the replaced range is removed: with max 10, a dest
            // length of 8 and 2 characters replaced, remain is 4, so a 6-character insert keeps
            // only its first 4.
            int remain = maxNumber - (dest.length() - (dend - dstart));

            if (remain <= 0) {
                // The destination text has reached max
                showReachTheLimitTip();
                return "";
            }

            if (remain >= (end - start)) {
                // Have remaining, the source text is not exceeded max
                return null;
            }
            showReachTheLimitTip();
            int keep = remain + start;

            // Stepping back avoids cutting a surrogate pair in half, such as an emoji; if nothing
            // is left, the insert is dropped.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }

            return source.subSequence(start, keep);
        }

        public int getMax() {
            return maxNumber;
        }
    }

    /**
     * Called each time the pattern filter rejects inserted text.
     */
    public interface LimitInputTextWatcher {
        void onTextChanged();
    }
}
