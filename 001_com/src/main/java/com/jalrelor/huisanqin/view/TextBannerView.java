package com.jalrelor.huisanqin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalrelor.huisanqin.bean.FloorsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of text that take turns, one at a time (the search words in the home page's bar, the
 * headlines floor): each entry's title, and a tap on the one shown tells the listener which it is.
 */
public class TextBannerView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private final List<FloorsBean.ModularsDTO> datas = new ArrayList<>();
    private ItemClickListener listener;
    private int textColor = Color.WHITE;

    public interface ItemClickListener {
        void onItemClick(FloorsBean.ModularsDTO data, int position);
    }

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    /** The search words: each entry's title. */
    public void setDatas(List<FloorsBean.ModularsDTO> modulars) {
        show(modulars);
    }

    /** The headlines: each entry's title. */
    public void setMsgDatas(List<FloorsBean.ModularsDTO> modulars) {
        show(modulars);
    }

    private void show(List<FloorsBean.ModularsDTO> modulars) {
        stopFlipping();
        removeAllViews();
        datas.clear();
        if (modulars == null) {
            return;
        }
        datas.addAll(modulars);
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            TextView text = new TextView(getContext());
            text.setText(datas.get(i).getInfoTitle());
            text.setTextColor(textColor);
            text.setSingleLine(true);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(datas.get(position), position);
                }
            });
            addView(text);
        }
        if (datas.size() > 1) {
            startFlipping();
        }
    }

    /** The entry shown now, or null when there is none. */
    public FloorsBean.ModularsDTO getModularsDTO() {
        return datas.isEmpty() ? null : datas.get(Math.min(getDisplayedChild(), datas.size() - 1));
    }

    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setChildClick(ItemClickListener listener) {
        this.listener = listener;
    }
}
