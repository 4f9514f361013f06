/*
 * Shows a list of Baidu map points of interest. Each row gives a name and an address, and a marker
 * icon appears on at most one selected row. The owner sets the list through the constructor or
 * setNewList and moves the selection with updateSelected. Each of these stores state that getView
 * reads and then calls notifyDataSetChanged to redraw.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.obvalin.rongfly.R;

import java.util.List;

public class AroundPoiAdapter extends BaseAdapter
{
	private Context mContext = null;
	private List<PoiInfo> mkPoiInfoList;
	/**
	 * Index of the highlighted row; any negative value means no row is selected.
	 */
	private int selected=-1;
	
	public AroundPoiAdapter(Context mContext, List<PoiInfo> mkPoiInfoList)
	{
		this.mContext = mContext;
		this.mkPoiInfoList = mkPoiInfoList;
	}
	
	public void updateSelected(int selected)
	{
		this.selected=selected;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return mkPoiInfoList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mkPoiInfoList!=null ? mkPoiInfoList.get(position) : null;
	}
	
	/**
	 * Replaces the list and the selection in one step, so a single redraw sees both.
	 */
	public void setNewList(List<PoiInfo> mkPoiInfoList, int selected)
	{
		this.mkPoiInfoList = mkPoiInfoList;
		this.selected=selected;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final RecordHolder mHolder;
		// Inflates a row only when none is recycled, caching its child views in a RecordHolder
		// tag.
		if (convertView == null)
		{
			mHolder = new RecordHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_location_poi_item_layout,null);
			mHolder.ivMLISelected = (ImageView) convertView.findViewById(R.id.ivMLISelected);
			mHolder.tvMLIPoiName = (TextView) convertView.findViewById(R.id.tvMLIPoiName);
			mHolder.tvMLIPoiAddress = (TextView) convertView.findViewById(R.id.tvMLIPoiAddress);
			convertView.setTag(mHolder);
		}
		else
		{
			mHolder = (RecordHolder) convertView.getTag();
		}
		mHolder.tvMLIPoiName.setText(mkPoiInfoList.get(position).name);
		mHolder.tvMLIPoiAddress.setText(mkPoiInfoList.get(position).address);

		mHolder.ivMLISelected.setVisibility(View.GONE);
		// A recycled row may still show the marker from its old position, so the marker's
		// visibility is set on every call. For example, with selected 2 only position 2 shows it.
		if(selected>=0 && selected==position)
		{
			mHolder.ivMLISelected.setVisibility(View.VISIBLE);
		}
		else 
		{
			mHolder.ivMLISelected.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class RecordHolder
	{
		public ImageView ivMLISelected;
		public TextView tvMLIPoiName;
		public TextView tvMLIPoiAddress;
	}

}
