package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The home's hot goods: one row with each item's name.
 */
public class GoodsAdapter extends RowAdapter<GoodsInfo> {

	public GoodsAdapter(Context context) {
		super(context, null, R.layout.custom_dialog_normal);
	}

	public void setItems(List<GoodsInfo> items) {
		setData(items);
	}

	@Override
	protected void bind(View row, GoodsInfo item) {
		((TextView) row).setText(item.getName());
	}
}
