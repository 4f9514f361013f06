package com.cylalix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * MoreServiceActivity's list of life columns: each row shows the column's name and carries its code
 * as the tag that the row's click hands to LocalListAppActivity.
 */
public class ColumnListAdapter extends BaseAdapter {
	private Activity activity;
	private List<ColumnSchema> data = new ArrayList<ColumnSchema>();

	public ColumnListAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(List<ColumnSchema> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.column_list_item, parent, false);
		}
		ColumnSchema column = data.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.buss_name);
		name.setText(column.getColumname());
		name.setTag(column.getColumncode() == null ? "" : column.getColumncode());
		return convertView;
	}
}
