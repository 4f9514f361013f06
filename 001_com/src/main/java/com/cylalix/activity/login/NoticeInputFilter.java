package com.cylalix.activity.login;

import android.text.InputFilter;
import android.text.Spanned;

import com.cylalix.util.ToastUtil;

/**
 * Keeps a field to max characters and shows the notice when typing goes past it.
 */
public class NoticeInputFilter extends InputFilter.LengthFilter {

    private final String notice;

    public NoticeInputFilter(int max, String notice) {
        super(max);
        this.notice = notice;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null) {
            ToastUtil.showShortToast(notice);
        }
        return result;
    }
}
