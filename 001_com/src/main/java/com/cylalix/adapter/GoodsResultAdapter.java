package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The goods that a search found: name and short name a row.
 */
public class GoodsResultAdapter extends RowAdapter<GoodsInfo> {

	public GoodsResultAdapter(Context context, List<GoodsInfo> items) {
		super(context, items, R.layout.wicity_search_item);
	}

	@Override
	protected void bind(View row, GoodsInfo item) {
		((TextView) row.findViewById(R.id.search_item_title)).setText(item.getName());
		((TextView) row.findViewById(R.id.search_item_desc)).setText(item.getShortname());
	}
}
