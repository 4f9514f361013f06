package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.AppAndGoods;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The apps and goods that the user last opened, one name a row.
 */
public class AppGoodsAdapter extends BaseAdapter {

	private final Context context;
	private final List<? extends AppAndGoods> items;

	public AppGoodsAdapter(Context context, List<? extends AppAndGoods> items) {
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
		((TextView) convertView.findViewById(R.id.last_search_textview)).setText(items.get(position).getName());
		return convertView;
	}
}
