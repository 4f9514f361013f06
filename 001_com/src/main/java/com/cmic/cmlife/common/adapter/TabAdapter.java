/*
 * List adapter for text tags, at most one of which is drawn as selected. Each row is a
 * RoundTextView inflated from item_tab and reused through a ViewHolder kept in the view's tag.
 * getView restyles every row it binds according to selectedPosition. setSelectedPosition only
 * stores the index, so rows show the change only after the adapter is notified and getView runs
 * again.
 */
package com.cmic.cmlife.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cmic.cmlife.common.widget.RoundTextView;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * @des 标签
 */

public class TabAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    /**
     * -1 means nothing is selected, since no row position is negative.
     */
    private int selectedPosition = -1;

    public TabAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // With null items getCount is zero, so this empty-string fallback is not normally reached.
        return items != null ? items.get(i) : "";
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        String item = (String) getItem(i);

        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_tab, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = view.findViewById(R.id.tv_tab);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder in the tag, which avoids another
            // findViewById.
            viewHolder = (ViewHolder) view.getTag();
        }

        // Both branches set all four style properties, so a recycled row that was once selected
        // has its stroke, text colour and fill reset when it is shown unselected.
        if (selectedPosition == i) {
            viewHolder.textView.setStrokewidth(3);
            viewHolder.textView.setSingleSTROKEColor(ColorUtil.parseColor("#F96057"));
            viewHolder.textView.setTextColor(ColorUtil.parseColor("#F6595B"));
            viewHolder.textView.setBackground_fillcolor(ColorUtil.parseColor("#fff9edec"));
        } else {
            viewHolder.textView.setStrokewidth(0);
            viewHolder.textView.setSingleSTROKEColor(-1);
            viewHolder.textView.setTextColor(ColorUtil.parseColor("#666666"));
            viewHolder.textView.setBackground_fillcolor(ColorUtil.parseColor("#ffeaeaea"));
        }
        viewHolder.textView.setText(item);
        return view;

    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    private static class ViewHolder {
        RoundTextView textView;
    }
}
