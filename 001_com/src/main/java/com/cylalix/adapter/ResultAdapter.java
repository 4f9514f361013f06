package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.back.SearchBack.RootBean.BodyBean.ResultsBean.ItemsBean.ResourceschemaBean;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The apps that a search found: name and description a row.
 */
public class ResultAdapter extends BaseAdapter {

	private final Context context;
	private final List<ResourceschemaBean> items;

	public ResultAdapter(Context context, List<ResourceschemaBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.wicity_search_item, parent, false);
		}
		ResourceschemaBean item = items.get(position);
		((TextView) convertView.findViewById(R.id.search_item_title)).setText(item.getResname());
		((TextView) convertView.findViewById(R.id.search_item_desc)).setText(item.getDescription());
		return convertView;
	}
}
