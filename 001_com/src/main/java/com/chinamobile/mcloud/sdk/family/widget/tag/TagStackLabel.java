package com.chinamobile.mcloud.sdk.family.widget.tag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.flow.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels laid out in lines; in select mode the chosen ones are marked. With setFirstLabel the first
 * label is a caption that can't be chosen.
 */
public class TagStackLabel extends FlowLayout {
    private final List<String> labels = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private boolean firstLabel;
    private boolean selectMode;
    private OnLabelClickListener onLabelClickListener;

    public interface OnLabelClickListener {
        void onClick(int position, View v, String label);
    }

    public TagStackLabel(Context context) {
        super(context);
    }

    public TagStackLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstLabel(boolean firstLabel) {
        this.firstLabel = firstLabel;
        refresh();
    }

    public void setLabels(List<String> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
        refresh();
    }

    /** Marks the chosen labels (in select mode). */
    public void setSelectMode(boolean selectMode, List<String> selected) {
        this.selectMode = selectMode;
        this.selected.clear();
        if (selected != null) {
            this.selected.addAll(selected);
        }
        refresh();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    private void refresh() {
        removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final String label = labels.get(i);
            TextView view = new TextView(getContext());
            view.setText(label);
            view.setPadding(pad * 2, pad, pad * 2, pad);
            boolean caption = firstLabel && i == 0;
            boolean chosen = selectMode && selected.contains(label);
            view.setTextColor(caption ? Color.GRAY : chosen ? Color.WHITE : Color.DKGRAY);
            view.setBackgroundColor(caption ? Color.TRANSPARENT : chosen ? 0xFF2F7CF6 : 0xFFEEEEEE);
            if (!caption) {
                view.setOnClickListener(v -> {
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onClick(position, v, label);
                    }
                });
            }
            addView(view);
        }
    }
}
