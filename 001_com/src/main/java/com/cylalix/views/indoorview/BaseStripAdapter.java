package com.cylalix.views.indoorview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The floors of an indoor map, one row each; the picked floor's row is marked.
 */
public class BaseStripAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<String> floors = new ArrayList<String>();
    private int selectedPosition = -1;

    public BaseStripAdapter(Context context) {
        this.context = context;
    }

    public void setmFloorList(ArrayList<String> floors) {
        this.floors = floors == null ? new ArrayList<String>() : floors;
    }

    public void setSelectedPostion(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return floors.size();
    }

    @Override
    public Object getItem(int position) {
        return floors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        view.setText(floors.get(position));
        boolean selected = position == selectedPosition;
        view.setTextColor(selected ? Color.WHITE : Color.BLACK);
        view.setBackgroundColor(selected ? Color.rgb(0x1e, 0x88, 0xe5) : Color.WHITE);
        return view;
    }
}
