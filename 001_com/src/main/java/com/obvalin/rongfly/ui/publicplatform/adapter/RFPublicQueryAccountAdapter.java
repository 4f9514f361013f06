package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;

import java.util.List;

/** The accounts that a search found, the searched words marked in each name. */
public class RFPublicQueryAccountAdapter extends RFPublicAccountAdapter {
    private String keywords;

    public RFPublicQueryAccountAdapter(Context context, List<RFPublicPlatformInfo> accounts, String keywords) {
        super(context, accounts);
        this.keywords = keywords;
    }

    /** The list already holds the new results; the rows are drawn again with the new words. */
    public void update(String keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    @Override
    protected void bindName(TextView nameView, RFPublicPlatformInfo info) {
        String name = info.getName() == null ? "" : info.getName();
        SpannableString text = new SpannableString(name);
        if (!TextUtils.isEmpty(keywords)) {
            int start = name.toLowerCase().indexOf(keywords.toLowerCase());
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.rgb(0x1E, 0x6F, 0xD9)), start, start + keywords.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        nameView.setText(text);
    }
}
