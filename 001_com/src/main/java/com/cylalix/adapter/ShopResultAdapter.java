package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.ShopInfo;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The shops that a search found: name and category a row.
 */
public class ShopResultAdapter extends RowAdapter<ShopInfo> {

	public ShopResultAdapter(Context context, List<ShopInfo> items) {
		super(context, items, R.layout.wicity_search_item);
	}

	@Override
	protected void bind(View row, ShopInfo item) {
		((TextView) row.findViewById(R.id.search_item_title)).setText(item.getName());
		((TextView) row.findViewById(R.id.search_item_desc)).setText(item.getCategory());
	}
}
