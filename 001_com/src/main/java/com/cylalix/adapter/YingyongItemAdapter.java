/*
 * Binds ResourceSchema entries into item_yingyong_list rows. Each row shows a logo URL found among
 * the entry's parameters, the name, and a description optionally prefixed with the area in
 * brackets. A background cycles through four circular drawables by position. The constructor's
 * list is held by reference.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.util.Tools;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class YingyongItemAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ResourceSchema> datas;
	/**
	 * Indexed by position % 4, so it must hold at least four drawables.
	 */
	private ArrayList<Drawable> drawables;

	public YingyongItemAdapter(Context context, ArrayList<ResourceSchema> datas) {
		this.context = context;
		this.datas = datas;
		drawables = Tools.getCircleResouces(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_yingyong_list, null);
			viewHolder = new ViewHolder();

			viewHolder.image = (WebImageView) convertView.findViewById(R.id.iv_image);
			viewHolder.titile = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_description);
			viewHolder.backImageView = (ImageView) convertView.findViewById(R.id.iv_background);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ResourceSchema bean = datas.get(position);
		List<ParamSchema> paramSchemas = bean.getParamSchemas();
		// This stays as initialised unless some parameter has the key officiallogo.
		String logourl = "";
		if (!Tools.isEmpty(paramSchemas) && paramSchemas.size() > 0) {
			int size = paramSchemas.size();
			// The loop scans every parameter. If several have the officiallogo key, the last one
			// wins.
			for (int i = 0; i < size; i++) {
				ParamSchema param = paramSchemas.get(i);
				if ("officiallogo".equals(param.getKey())) {
					logourl = paramSchemas.get(i).getValue();
				} else {
					continue;
				}
			}
		}
		// main_loading_bg_white is passed along with the URL to setURLAsync.
		viewHolder.image.setURLAsync(logourl, true, R.drawable.main_loading_bg_white);

		if (bean != null) {
			// Appending "" turns a null name into the text "null".
			viewHolder.titile.setText(bean.getResname() + "");
			String area = bean.getAreaname();
			// For example, area "X" and description "Y" give "[X]Y". Without an area, only the
			// description is shown.
			if (!TextUtils.isEmpty(area)) {
				viewHolder.content.setText("[" + area + "]" + bean.getDescription());
			} else {
				viewHolder.content.setText(bean.getDescription());
			}

		}
		// For example, position 9 gives 9 % 4 = 1, the second drawable.
		viewHolder.backImageView.setBackgroundDrawable(drawables.get(position % 4));

		return convertView;
	}

	final static class ViewHolder {
		public WebImageView image;
		public TextView titile;
		public TextView content;
		public ImageView backImageView;
	}

}
