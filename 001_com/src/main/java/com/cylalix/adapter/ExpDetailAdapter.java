package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.back.ExpDetailBack.RootBean.BodyBean.DetailListBean;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The experience records: what earned the experience, how much and when, a row.
 */
public class ExpDetailAdapter extends RowAdapter<DetailListBean> {

	public ExpDetailAdapter(List<DetailListBean> items, Context context) {
		super(context, items, R.layout.wicity_search_item);
	}

	@Override
	protected void bind(View row, DetailListBean item) {
		((TextView) row.findViewById(R.id.search_item_title)).setText(item.getExpDesc());
		((TextView) row.findViewById(R.id.search_item_desc)).setText("+" + item.getExp() + " 经验  " + item.getCreateTime());
	}
}
