package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.views.ModernTemplateItem;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * MoreServiceActivity's grid of recommended resources: each cell shows the resource's square logo
 * and name, and the "new" mark while an installed light app has a newer version.
 */
public class ResourceGridAdapter extends BaseAdapter {
	private Context context;
	private List<ResourceSchema> data = new ArrayList<ResourceSchema>();

	public ResourceGridAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<ResourceSchema> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.resource_grid_item, parent, false);
		}
		ResourceSchema resource = data.get(position);
		((WebImageView) convertView.findViewById(R.id.appviewicon)).setURLAsync(
				ModernTemplateItem.getLogoUrl(resource, ModernTemplateItem.KEY_CLIENTSQUARELOGO));
		((TextView) convertView.findViewById(R.id.name)).setText(resource.getResname());
		convertView.findViewById(R.id.widgetnew_iv).setVisibility(
				JumpUtils.isWidgetUpdate(context, resource) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
