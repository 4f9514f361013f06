package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.back.RankListBack.RootBean.BodyBean.DataBean;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The coin ranking: place, member and the coins used a row.
 */
public class GoldRankAdapter extends RowAdapter<DataBean> {

	public GoldRankAdapter(List<DataBean> items, Context context) {
		super(context, items, R.layout.wicity_search_item);
	}

	@Override
	protected void bind(View row, DataBean item) {
		((TextView) row.findViewById(R.id.search_item_title)).setText(item.getRank() + ". " + item.getUserName());
		((TextView) row.findViewById(R.id.search_item_desc)).setText(item.getMobile() + "  " + item.getUsedCoins() + " 金币");
	}
}
