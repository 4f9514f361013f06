package com.obvalin.rongfly.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Texts as the IM screens show them: a message's web addresses and numbers as links, a draft as
 * it was typed, and a conversation's last message, red while it is a voice message not yet heard.
 */
public class AtSpannableHelper {

    /** A message's text with its web addresses, e-mail addresses and numbers as links. */
    public static Spannable getSpannable(Context context, TextView view, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        return spannable;
    }

    public static Spannable buildSpannable(Context context, TextView view, String text) {
        return getSpannable(context, view, text);
    }

    /** A draft put back in the input box as it was typed. */
    public static Spannable toSpannable(Context context, String text, TextView view) {
        return new SpannableString(text == null ? "" : text);
    }

    /** A conversation's last message; isPlay 1 marks a voice message not yet heard, shown in red. */
    public static Spannable buildSpannable(Context context, SpannableStringBuilder text, int length, String content,
            TextView view, int isPlay) {
        if (isPlay == 1 && length > 0) {
            text.setSpan(new ForegroundColorSpan(Color.RED), 0, Math.min(length, text.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
