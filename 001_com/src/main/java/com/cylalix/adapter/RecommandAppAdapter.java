package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.RecommandAppBean;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The recommended apps' grid: each cell shows the app's name and description.
 */
public class RecommandAppAdapter extends RowAdapter<RecommandAppBean> {

	public RecommandAppAdapter(Context context, List<RecommandAppBean> apps) {
		super(context, apps, R.layout.wicity_search_item);
	}

	@Override
	protected void bind(View row, RecommandAppBean item) {
		((TextView) row.findViewById(R.id.search_item_title)).setText(item.getAppname());
		((TextView) row.findViewById(R.id.search_item_desc)).setText(item.getAppdesc());
	}
}
