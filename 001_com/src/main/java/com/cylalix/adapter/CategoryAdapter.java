package com.cylalix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cylalix.activity.search.OrderData;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The categories or orders of the search result's menus, one text a row; the chosen one stands
 * out in the accent colour.
 */
public class CategoryAdapter extends RowAdapter<OrderData> {

	public CategoryAdapter(Context context, List<OrderData> items) {
		super(context, items, R.layout.view_last_search_item_new);
	}

	@Override
	protected void bind(View row, OrderData item) {
		TextView text = (TextView) row.findViewById(R.id.last_search_textview);
		text.setText(item.getData());
		text.setSelected(item.isSelect());
		text.setTextColor(item.isSelect() ? Color.parseColor("#1E88E5") : Color.parseColor("#212121"));
	}
}
