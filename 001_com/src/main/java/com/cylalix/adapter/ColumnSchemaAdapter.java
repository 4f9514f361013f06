package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's columns, shown when the city has no goods: one row with each item's name.
 */
public class ColumnSchemaAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<ColumnSchema> items = new ArrayList<ColumnSchema>();

	public ColumnSchemaAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<ColumnSchema> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ColumnSchema getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.custom_dialog_normal, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getColumname());
		return convertView;
	}
}
