package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.KFC;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The other prizes of the gold house: the prize and what it costs, a row.
 */
public class MoreExchangeAdapter extends RowAdapter<KFC> {

	public MoreExchangeAdapter(Context context, List<KFC> items) {
		super(context, items, R.layout.wicity_search_item);
	}

	@Override
	protected void bind(View row, KFC item) {
		((TextView) row.findViewById(R.id.search_item_title)).setText(item.getKFC_detail());
		((TextView) row.findViewById(R.id.search_item_desc)).setText(item.getKFC_price());
	}
}
