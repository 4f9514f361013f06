package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.back.SearchBack.RootBean.BodyBean.ResultsBean.ItemsBean.ResourceschemaBean;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The apps that a search found: name and description a row.
 */
public class ResultAdapter extends RowAdapter<ResourceschemaBean> {

	public ResultAdapter(Context context, List<ResourceschemaBean> items) {
		super(context, items, R.layout.wicity_search_item);
	}

	@Override
	protected void bind(View row, ResourceschemaBean item) {
		((TextView) row.findViewById(R.id.search_item_title)).setText(item.getResname());
		((TextView) row.findViewById(R.id.search_item_desc)).setText(item.getDescription());
	}
}
