/*
 * Supplies the cells of a nested grid of provinces or cities, one citymanager_cityitem view per
 * list entry. Each view's title TextView and LinearLayout are held in a SwitchCityItemHolder.
 * getView sets text only for Province entries, using the subtitle.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.adapter.viewHolder.SwitchCityItemHolder;
import com.cylalix.bean.ICity;
import com.cylalix.bean.resp.Province;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * 
 * 类： City_SwitchCity_ProvincelistAdapter <br/>
 * 功能：城市列表Adapter<br/>
 */
public class City_SwitchCity_ProvincelistAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The wildcard type accepts List<City> or List<Province> directly; null gives a count of 0.
	 */
	private List<? extends ICity> mProvinceOrCitylist;
	private SwitchCityItemHolder mTextViewHolder;

	public City_SwitchCity_ProvincelistAdapter(Context context,
			List<? extends ICity> provinceOrCitylist) {
		this.mContext = context;
		this.mProvinceOrCitylist = provinceOrCitylist;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mProvinceOrCitylist != null ? mProvinceOrCitylist.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		// A view with no tag is inflated fresh, and its title and layout views are collected into
		// a new holder.
		if (convertView == null || convertView.getTag() == null) {
			mTextViewHolder = new SwitchCityItemHolder();
			convertView = mInflater.inflate(R.layout.citymanager_cityitem,
					null);
			TextView tv = (TextView) convertView
					.findViewById(R.id.citymanager_cityitem_title);
			LinearLayout layout = (LinearLayout) convertView
					.findViewById(R.id.citymanager_cityitem_layout);
			mTextViewHolder.setTv(tv);
			mTextViewHolder.setLayout(layout);
		} else {
			mTextViewHolder = (SwitchCityItemHolder) convertView.getTag();
		}

		if (mTextViewHolder != null) {
			// Only Province entries get text. "" is prepended to the subtitle, so a null subtitle
			// shows as "null". Other ICity types keep whatever text the inflated or recycled view
			// already had.
			if (mProvinceOrCitylist.get(position) instanceof Province) {
				Province province = (Province) mProvinceOrCitylist.get(position);
				mTextViewHolder.getTv().setText(""+province.getSubtitle());
			}
		}
		return convertView;
	}
}
