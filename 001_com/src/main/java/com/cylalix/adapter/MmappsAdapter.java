package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.back.SearchBack.RootBean.BodyBean.MmappsBean;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The store apps that a search found, side by side: title and description.
 */
public class MmappsAdapter extends RowAdapter<MmappsBean> {

	public MmappsAdapter(List<MmappsBean> items, Context context) {
		super(context, items, R.layout.wicity_search_item);
	}

	@Override
	protected void bind(View row, MmappsBean item) {
		((TextView) row.findViewById(R.id.search_item_title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.search_item_desc)).setText(item.getDesc());
	}
}
