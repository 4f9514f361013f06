/*
 * Feeds an adapter view with multimedia entries, each drawn as an icon resource and a label taken
 * from MultimediaItem. Rows are reused through a ViewHolder stored in the tag. An overlay flag
 * fixed at construction turns every label white.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.session.MultimediaItem;

import java.util.List;

/**
 * 多媒体列表Adapter
 */
public class MultimediaAdapter extends BaseAdapter {

	private Context mContext = null;

	private LayoutInflater mInflater;

	private List<MultimediaItem> multimediaList;
	private boolean bOverlayVoWifi = false;

	public MultimediaAdapter(Context context, List<MultimediaItem> multimediaList,boolean isOverlay) {
		this.mContext = context;
		this.multimediaList = multimediaList;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.bOverlayVoWifi = isOverlay;
	}

	@Override
	public int getCount() {
		return multimediaList.size();
	}

	@Override
	public Object getItem(int position) {
		// Callers always get null here and must read entries from the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultimediaItem item = multimediaList.get(position);
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.rf_session_chat_multimedia_list_layout, null);
			vh = new ViewHolder();

			vh.img = (ImageView) convertView.findViewById(R.id.iv_session_chat_multimedia_img);
			vh.name = (TextView) convertView.findViewById(R.id.iv_session_chat_multimedia_name);
			// The colour is applied only when a row is first inflated. That is enough because the
			// flag never changes after construction, so recycled rows already have it.
			if(bOverlayVoWifi){
				vh.name.setTextColor(Color.WHITE);
			} 
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Icon and label are set on every call because a recycled row still shows the previous
		// entry.
		vh.img.setImageResource(item.imageResId);
		vh.name.setText(item.name);

		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView name;
	}
}
