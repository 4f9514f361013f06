package com.evledex.scanlib.view.decoration;

import android.content.Context;

import com.evledex.scanlib.R;
import com.evledex.scanlib.util.DensityUtils;

/**
 * The contact list's divider: the library's grey, half a dp high, under every row.
 */
public class ContactItemDecoration extends DividerItemDecoration {
    public ContactItemDecoration(Context context) {
        super(context.getResources().getColor(R.color.sc_gray_dedede), Math.max(1, (int) DensityUtils.dp2px(context, 0.5f)), true);
    }
}
