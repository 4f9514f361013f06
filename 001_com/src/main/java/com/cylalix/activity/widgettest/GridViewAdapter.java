/*
 * Binds WidgetApplication entries to grid cells. Each cell is a LinearLayout holding the inflated
 * item layout, which has an icon, a name and a running badge. getView reuses a recycled cell when
 * given one and otherwise inflates resourceId into a new LinearLayout. It then hides the badge and
 * loads the icon from the app's icon path through Util.getBitmap, falling back to a bundled
 * default image. Finally it sets the name and centres the content.
 */
package com.cylalix.activity.widgettest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.util.Util;
import com.cylalix.wicity.china.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import saf.framework.bae.appmanager.common.entity.WidgetApplication;

public class GridViewAdapter extends ArrayAdapter<WidgetApplication> {
	public static final String TAG = "MutiAppManager";
	public static final boolean LOG = true;
	private Context context;
	private int resourceId;

	public GridViewAdapter(Context context, int textViewResourceId,
			List<WidgetApplication> lsApplication) {
		super(context, textViewResourceId, lsApplication);

		this.context = context;
		this.resourceId = textViewResourceId;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WidgetApplication item = getItem(position);
		LinearLayout viewItem;

		if (convertView == null) 
		{	
			viewItem = new LinearLayout(getContext());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater li = (LayoutInflater) getContext()
					.getSystemService(inflater);
			// Passing true attaches the item layout inside viewItem, so the ids below are found as
			// its children.
			li.inflate(resourceId, viewItem, true);
		} 
		else 
		{
			// The cast matches the cells this method builds, which are always LinearLayouts.
			viewItem = (LinearLayout) convertView;
		}

		ImageView imageView = (ImageView) viewItem
				.findViewById(R.id.ItemImage);
		ImageView runningView = (ImageView) viewItem
				.findViewById(R.id.RunningImage);
		TextView textView = (TextView) viewItem.findViewById(R.id.ItemText);
		
		//默认不显示
		runningView.setVisibility(View.GONE);
		//读取图标并放在view中
		String iconFilePath = item.getIcon();
		Bitmap iconBitmap = Util.getBitmap(iconFilePath);
		// 如果应用没有给出图标，使用默认图标
		if (iconBitmap == null) {
			InputStream is = context.getResources().openRawResource(
					R.drawable.icon_default);
			// The raw stream is closed in finally even if decoding throws, and a failed close is
			// ignored.
			try {
				iconBitmap = BitmapFactory.decodeStream(is);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		imageView.setImageBitmap(iconBitmap);

		String name = item.getName();
		// A missing name is shown as empty text rather than passing null to setText.
		if (name == null) {
			name = "";
			textView.setText(name);
		} else {
			textView.setText(name);

		}
		
		viewItem.setGravity(android.view.Gravity.CENTER);
    	            		
		return viewItem;
	}
}
