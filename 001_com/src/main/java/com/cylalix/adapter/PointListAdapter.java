package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.back.GoldDetailsBack.RootBean.BodyBean.PointListBean;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The coin records: what earned or spent the coins, their number and time a row.
 */
public class PointListAdapter extends RowAdapter<PointListBean> {

	public PointListAdapter(List<PointListBean> items, Context context) {
		super(context, items, R.layout.wicity_search_item);
	}

	@Override
	protected void bind(View row, PointListBean item) {
		((TextView) row.findViewById(R.id.search_item_title)).setText(item.getPointDesc());
		((TextView) row.findViewById(R.id.search_item_desc)).setText(item.getPoint() + " 金币  " + item.getCreateTime());
	}
}
