/*
 * Supplies the rows of a drop-down list of strings, each with a check box that is ticked only at
 * the selected position. setItems replaces the list and clamps the selection into range. Both
 * setters refresh the views. getView reuses row views through a holder kept in the view's tag.
 */
package com.cmic.cmlife.ui.appdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerItemAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    /**
     * Index of the ticked row. It starts at 0 and is not range-checked when set through
     * setSelectedPosition.
     */
    private int selectedPosition = 0;

    public SpinnerItemAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
    }

    public void setItems(List<String> items, int selectedPosition) {
        this.items = items;
        // Clamping with 3 items turns -2 into 0 and 7 into 2. With an empty list any value ends as
        // -1, so no row is ticked.
        if (selectedPosition < 0) {
            selectedPosition = 0;
        }
        if (selectedPosition >= this.items.size()) {
            selectedPosition = this.items.size() - 1;
        }
        this.selectedPosition = selectedPosition;
        // Redraws the visible rows so the new list and tick appear.
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the position, not the string.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder = null;
        // With no view to recycle, one is inflated and its child views are looked up once and kept
        // in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.appreport_spiner_item, null);
            holder = new SpinnerViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.tv_content);
            holder.checkBox = (CheckBox) convertView.findViewById(com.vivo.push.R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }
        String item = (String) getItem(position);
        holder.text.setText(item);
        // Both branches set the box because a recycled row keeps the tick of the row it last
        // showed.
        if (position == selectedPosition) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }

    /**
     * Holds a row's text and check box so that getView skips repeated lookups.
     */
    public static class SpinnerViewHolder {
        public TextView text;
        public CheckBox checkBox;
    }

}
