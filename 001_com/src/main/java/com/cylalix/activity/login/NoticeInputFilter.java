package com.cylalix.activity.login;

import android.text.InputFilter;
import android.text.Spanned;

import com.cylalix.util.ToastUtil;

/**
 * Keeps a field to max characters; input beyond that is cut and the notice is shown.
 */
public class NoticeInputFilter extends InputFilter.LengthFilter {

    private final String notice;

    public NoticeInputFilter(int max, String notice) {
        super(max);
        this.notice = notice;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
        if (kept != null) {
            ToastUtil.showShortToast(notice);
        }
        return kept;
    }
}
