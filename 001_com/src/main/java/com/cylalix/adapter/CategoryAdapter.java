package com.cylalix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.activity.search.OrderData;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The categories or orders of the search result's menus, one text a row; the chosen one stands
 * out in the accent colour.
 */
public class CategoryAdapter extends BaseAdapter {

	private final Context context;
	private final List<OrderData> items;

	public CategoryAdapter(Context context, List<OrderData> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_last_search_item_new, parent, false);
		}
		OrderData item = items.get(position);
		TextView text = (TextView) convertView.findViewById(R.id.last_search_textview);
		text.setText(item.getData());
		text.setSelected(item.isSelect());
		text.setTextColor(item.isSelect() ? Color.parseColor("#1E88E5") : Color.parseColor("#212121"));
		return convertView;
	}
}
