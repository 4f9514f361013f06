package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.RecommandAppBean;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The recommended apps' grid: each cell shows the app's name and description.
 */
public class RecommandAppAdapter extends BaseAdapter {

	private final Context context;
	private final List<RecommandAppBean> apps;

	public RecommandAppAdapter(Context context, List<RecommandAppBean> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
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
		RecommandAppBean app = apps.get(position);
		((TextView) convertView.findViewById(R.id.search_item_title)).setText(app.getAppname());
		((TextView) convertView.findViewById(R.id.search_item_desc)).setText(app.getAppdesc());
		return convertView;
	}
}
