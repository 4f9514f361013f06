package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.hotgoods.SortType;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot goods' sort orders, the one passed to setSelectedViewBg highlighted, as the category
 * list highlights its category.
 */
public class HotGoodsCategoryAdapter2 extends BaseAdapter {

	private final LayoutInflater inflater;
	private final Context c;
	private List<SortType> groupList = new ArrayList<SortType>();
	private SortType selectedTag;

	public HotGoodsCategoryAdapter2(Context context) {
		inflater = LayoutInflater.from(context);
		c = context;
	}

	public void setGroupData(List<SortType> group) {
		this.groupList = group;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groupList == null ? 0 : groupList.size();
	}

	@Override
	public SortType getItem(int position) {
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hotgoods_category_item, null);
		}
		TextView category = (TextView) convertView.findViewById(R.id.category);
		category.setText(groupList.get(position).sortname);
		if (groupList.get(position) == selectedTag) {
			convertView.setBackgroundColor(c.getResources().getColor(R.color.more_line));
			category.setTextColor(0xFFFEA937);
		} else {
			convertView.setBackgroundColor(c.getResources().getColor(R.color.white));
			category.setTextColor(0xFF000000);
		}
		return convertView;
	}

	public void setSelectedViewBg(SortType tag) {
		selectedTag = tag;
		notifyDataSetChanged();
	}
}
