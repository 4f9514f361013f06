package com.cylalix.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.wicity.china.R;

/**
 * MoreServiceActivity's list of life columns: each row shows the column's name and carries its code
 * as the tag that the row's click hands to LocalListAppActivity.
 */
public class ColumnListAdapter extends RowAdapter<ColumnSchema> {

	public ColumnListAdapter(Activity activity) {
		super(activity, null, R.layout.column_list_item);
	}

	@Override
	protected void bind(View row, ColumnSchema column) {
		TextView name = (TextView) row.findViewById(R.id.buss_name);
		name.setText(column.getColumname());
		name.setTag(column.getColumncode() == null ? "" : column.getColumncode());
	}
}
