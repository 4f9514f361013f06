package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The home's columns, shown when the city has no goods: one row with each item's name.
 */
public class ColumnSchemaAdapter extends RowAdapter<ColumnSchema> {

	public ColumnSchemaAdapter(Context context) {
		super(context, null, R.layout.custom_dialog_normal);
	}

	public void setItems(List<ColumnSchema> items) {
		setData(items);
	}

	@Override
	protected void bind(View row, ColumnSchema item) {
		((TextView) row).setText(item.getColumname());
	}
}
