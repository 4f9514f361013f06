/*
 * Lists goods category names, one text row each, and marks one chosen category with its own
 * background and text colour. setGroupData swaps the list. setSelectedViewBg records the chosen
 * entry and redraws, so every visible row recolours against it.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.resp.GoodsCategoryResp;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class HotGoodsCategoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GoodsCategoryResp> groupList;
	private Context c;
	/**
	 * getView compares it with ==, so it must be the very object held in groupList and not an
	 * equal copy.
	 */
	private GoodsCategoryResp selectedTag;// 点击组的tag
	public HotGoodsCategoryAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		groupList = new ArrayList<GoodsCategoryResp>();
		c = context;
	}

	public void setGroupData(List<GoodsCategoryResp> group) {
		this.groupList = group;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groupList == null ? 0 : groupList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return groupList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hotgoods_category_item,
					null);

		}
		// Looked up on every bind, because the row keeps no tag.
		TextView category = (TextView) convertView.findViewById(R.id.category);
		category.setText(groupList.get(position).categoryName);
		// Both branches set the background and the text colour, so a recycled row never keeps the
		// selected look.
		if (groupList.get(position) == selectedTag) {
			convertView.setBackgroundColor(c.getResources().getColor(R.color.more_line)); // selected
			category.setTextColor(0xFFFEA937);
		} else {
			convertView.setBackgroundColor(c.getResources().getColor(R.color.white)); // unselected
			category.setTextColor(0xFF000000);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView category;
	}

	/**
	 * Passing null or an object not in the list leaves every row unselected.
	 */
	public void setSelectedViewBg(GoodsCategoryResp tag) {
		selectedTag = tag;
		this.notifyDataSetChanged();
	}


}
