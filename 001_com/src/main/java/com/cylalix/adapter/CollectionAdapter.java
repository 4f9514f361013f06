package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cylalix.bean.resp.CollectionSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.wicity.china.R;

import java.util.HashMap;
import java.util.List;

/**
 * The rows of the user's collection: each application's name and description, with a check box
 * in edit mode. Which rows are checked is kept by position for the whole list, so the screen
 * reads and sets it through the static getSelectedMap and setSelected.
 */
public class CollectionAdapter extends BaseAdapter {

	private static HashMap<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();

	private final List<CollectionSchema> collections;
	private final LayoutInflater inflater;
	private final String type;
	private final boolean editMode;

	public CollectionAdapter(Context context, List<CollectionSchema> collections, String type, boolean editMode) {
		this.collections = collections;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
		this.editMode = editMode;
		for (int i = 0; collections != null && i < collections.size(); i++) {
			if (!selectedMap.containsKey(i)) {
				selectedMap.put(i, false);
			}
		}
	}

	public static HashMap<Integer, Boolean> getSelectedMap() {
		return selectedMap;
	}

	public static void setSelected(int position, boolean selected) {
		selectedMap.put(position, selected);
	}

	@Override
	public int getCount() {
		return collections == null ? 0 : collections.size();
	}

	@Override
	public Object getItem(int position) {
		return collections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fav_list_item, parent, false);
			holder = new ViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.collection_checkbox);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.description = (TextView) convertView.findViewById(R.id.des);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object resource = collections.get(position).getColumnresource();
		if ("ResourceSchema".equals(type) && resource instanceof ResourceSchema) {
			holder.name.setText(((ResourceSchema) resource).getResname());
			holder.description.setText(((ResourceSchema) resource).getDescription());
		}
		holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		Boolean selected = selectedMap.get(position);
		holder.checkBox.setChecked(selected != null && selected);
		return convertView;
	}

	public static class ViewHolder {
		public CheckBox checkBox;
		TextView name;
		TextView description;
	}
}
