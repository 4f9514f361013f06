package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.back.ExpFormatBack.RootBean.BodyBean.DataBean;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The experience rules: what earns experience and how much, a row.
 */
public class ExpFormatAdapter extends RowAdapter<DataBean> {

	public ExpFormatAdapter(List<DataBean> items, Context context) {
		super(context, items, R.layout.wicity_search_item);
	}

	@Override
	protected void bind(View row, DataBean item) {
		((TextView) row.findViewById(R.id.search_item_title)).setText(item.getName());
		((TextView) row.findViewById(R.id.search_item_desc)).setText("+" + item.getExp() + " 经验");
	}
}
