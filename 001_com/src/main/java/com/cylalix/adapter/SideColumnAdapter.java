package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylalix.bean.resp.SideColumnSchema;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The columns of the side screen and of the home's hot list: each row shows the column's logo,
 * title and description.
 */
public class SideColumnAdapter extends ArrayAdapter<SideColumnSchema> {

	private final LayoutInflater inflater;

	public SideColumnAdapter(Context context, List<SideColumnSchema> columns) {
		super(context, 0, columns);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.side_column_item, parent, false);
		}
		SideColumnSchema column = getItem(position);
		((TextView) convertView.findViewById(R.id.side_title)).setText(column.getTitle());
		((TextView) convertView.findViewById(R.id.side_desc)).setText(column.getDesc());
		((WebImageView) convertView.findViewById(R.id.side_logo)).setURLAsync(column.getLogo_url());
		return convertView;
	}
}
