/*
 * Shows local service columns as tiles. Each tile shows the column name and an icon. The icon is a
 * bundled drawable when the name is in ICON_RES_MAP, otherwise it loads from the column's
 * modernlogo URL. Background and text colour cycle through four slots by position. A tap opens
 * LocalListAppActivity with the column and a colour tag taken from the same four-step cycle.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.activity.main.LocalListAppActivity;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.util.Tools;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalAppAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ColumnSchema> list;
	private Context context;
	/**
	 * Static and shared by all instances; it only refers to the holder of the row being bound.
	 */
	private static ViewHolder holder;
	/**
	 * getView reads indexes 0 to 3, so this list and colorList must each hold at least four
	 * entries.
	 */
	private ArrayList<Drawable> drawables;
	private List<Integer> colorList;


    public LocalAppAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<ColumnSchema>();
        drawables = Tools.getCircleResouces(context);
        colorList = Tools.getColorResouces(context);
	}

	/**
	 * Empties the old list if it has entries and is not the given one, then keeps the given reference. Null shows zero
	 * rows.
	 */
	public void setData(List<ColumnSchema> l) {
		if (list != null && list != l && list.size() > 0)
			list.clear();

		this.list = l;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position itself, so each row's id equals its index.
		return position;
	}
	
	/**
	 * Keyed by exact column name; names not listed fall back to the URL logo with a default
	 * placeholder.
	 */
	public static final Map<String, Integer> ICON_RES_MAP = new HashMap<String, Integer>();
	static{
		ICON_RES_MAP.put("交通出行", R.drawable.local_service_icon_jiaotong);
		ICON_RES_MAP.put("求职教育", R.drawable.icon_column_qzjy);
		ICON_RES_MAP.put("医疗保健", R.drawable.local_service_icon_yiliao);
		ICON_RES_MAP.put("政务生活", R.drawable.icon_column_zwsh);
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // column and pos are final so the click listener created below can capture them.
        final ColumnSchema column = list.get(position);
        final int pos = position;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.native_app_layout_item, null);
            holder.iamgeview = (WebImageView) convertView.findViewById(R.id.imageview);
            holder.appName = (TextView) convertView.findViewById(R.id.textview);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.layout2 = (RelativeLayout)convertView.findViewById(R.id.layout2);
            // Set once at inflation; the scale type persists when the row is recycled.
            holder.iamgeview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            holder.appName.setText(column.getColumname());
            String modernlogo = null;
            Integer iconRes = ICON_RES_MAP.get(column.getColumname());
            // Both branches set an image, so a recycled row never keeps the last icon.
            if(iconRes != null) {
                holder.iamgeview.setImageResource(iconRes);
            } else {
                modernlogo = column.getModernlogo();
                holder.iamgeview.setURLAsync(modernlogo, true, R.drawable.local_service_icon_xfuwu);
            }

            // A new listener replaces the old one on every bind, so a recycled row opens its
            // current column and not the one it showed before.
            holder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LocalListAppActivity.class);
                    intent.putExtra("column", column);
					// Example: position 6 gives 6 % 4 = 2, so the tag is "red"; position 0 gives
					// "green".
					if (pos % 4 == 0)
						intent.putExtra("tag", "green");
					else if (pos % 4 == 1)
						intent.putExtra("tag", "blue");
					else if (pos % 4 == 2)
						intent.putExtra("tag", "red");
					else if (pos % 4 == 3)
						intent.putExtra("tag", "yellow");
					context.startActivity(intent);
				}

			});

            // Same four-step cycle as the tag: position 5 gives 5 % 4 = 1, so it uses the second
            // drawable and the second colour.
            if (position % 4 == 0) {
                holder.layout2.setBackgroundDrawable(drawables.get(0));
                holder.appName.setTextColor(colorList.get(0));
            } else if (position % 4 == 1) {
                holder.layout2.setBackgroundDrawable(drawables.get(1));
                holder.appName.setTextColor(colorList.get(1));
            } else if (position % 4 == 2) {
                holder.layout2.setBackgroundDrawable(drawables.get(2));
                holder.appName.setTextColor(colorList.get(2));
            } else if (position % 4 == 3) {
                holder.layout2.setBackgroundDrawable(drawables.get(3));
                holder.appName.setTextColor(colorList.get(3));
            }

        }

        return convertView;
    }

	private class ViewHolder {
		WebImageView iamgeview;
		TextView appName;
		LinearLayout layout;
        RelativeLayout layout2;
	}
}
