package com.obvalin.rongfly.ui.vowifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.R;

import java.util.List;

/**
 * The multi-party free call's event lines ("12:01 Tom entered the call"), one text row each.
 */
public class CallLogAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> lines;

    public CallLogAdapter(Context context, List<String> lines) {
        this.context = context;
        this.lines = lines;
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        text.setTextColor(context.getResources().getColor(R.color.vowifi_text_color));
        text.setText(lines.get(position));
        return text;
    }
}
