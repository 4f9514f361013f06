/*
 * Shows ResourceSchema entries in hot_prefer_item cells, each with an image, a name and a
 * background colour from Tools.getColorResoucesTWO. setDate swaps in the backing list, and
 * getCount and getView read it. Most positions load the first portal's big logo by URL, while
 * position 7 instead gets the bundled t_more_servicer drawable as its background.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.util.Tools;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class TWOPLANAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ResourceSchema> lsit;
	/**
	 * Indexed directly by position, so it needs one colour for each row that is shown.
	 */
	private List<Integer> listColor;
	/**
	 * Being static, one field is shared by all instances, and getView reassigns it on each call.
	 */
	private static ViewHolder holder;
	/**
	 * The context, used only to load the position-7 drawable.
	 */
	private Context text;

	public TWOPLANAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		lsit = new ArrayList<ResourceSchema>();
		listColor = Tools.getColorResoucesTWO(context);
		this.text = context;

	}

	/**
	 * A different, non-empty previous list is cleared first. The given list is then stored by
	 * reference and a redraw is requested.
	 */
	public void setDate(List<ResourceSchema> list) {
		if (lsit != null && lsit != list && lsit.size() > 0) {
			lsit.clear();
		}
		this.lsit = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.lsit == null ? 0 : lsit.size();
	}

	@Override
	public Object getItem(int arg0) {
		return lsit.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.hot_prefer_item, null);
			holder.iamgeview = (WebImageView) convertView.findViewById(R.id.hot_iamge);
			holder.goodsName = (TextView) convertView.findViewById(R.id.buss_name);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder != null) {
			ResourceSchema res = lsit.get(position);
			
			// Every position except 7 reads the first element of getPortallist, so that list must
			// be non-empty for those rows.
			if (position!= 7 ) {
				PortalSchema portal = res.getPortallist().get(0);
				holder.iamgeview.setURLAsync(portal.getBiglogo());
			} else {
				holder.iamgeview.setBackgroundDrawable(text.getResources().getDrawable(R.drawable.t_more_servicer));
			}
			holder.goodsName.setText(res.getResname());
			// The colour is picked by raw position. For example, position 3 uses the fourth
			// colour.
			holder.layout.setBackgroundColor(listColor.get(position));

		}
		return convertView;
	}

	private class ViewHolder {
		WebImageView iamgeview;
		TextView goodsName;
		LinearLayout layout;
	}
}
