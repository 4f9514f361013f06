package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.AppAndGoods;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The apps and goods that the user last opened, one name a row.
 */
public class AppGoodsAdapter extends RowAdapter<AppAndGoods> {

	public AppGoodsAdapter(Context context, List<? extends AppAndGoods> items) {
		super(context, items, R.layout.view_last_search_item_new);
	}

	@Override
	protected void bind(View row, AppAndGoods item) {
		((TextView) row.findViewById(R.id.last_search_textview)).setText(item.getName());
	}
}
