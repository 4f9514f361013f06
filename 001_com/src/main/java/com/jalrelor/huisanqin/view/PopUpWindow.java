package com.jalrelor.huisanqin.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cylalix.wicity.china.R;

/**
 * The small notice that a card was collected, with a link to the user's collection.
 */
public class PopUpWindow extends PopupWindow {
    public PopUpWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.hsq_pop_collect, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
