/*
 * Builds one section view per area of a CitylistResp. Each section has a title, a PriGridView
 * whose cells come from City_SwitchCity_ProvincelistAdapter, and a divider line. Areas with id
 * above -3 fill the grid from their own provincecitylist, while id -3 uses the separately passed
 * own-province city list. Some areas render as an empty GONE View instead. The constructor only
 * stores its inputs, and getView reads them on every call.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.Area;
import com.cylalix.bean.resp.City;
import com.cylalix.bean.resp.CitylistResp;
import com.cylalix.views.PriGridView;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * 
 * 类： City_SwitchCityAdapter <br/>
 * 功能：GridView列表Adapter<br/>
 * 描述：Citylist
 */
public class City_SwitchCityAdapter extends BaseAdapter {

	private Context mContext;
	private CitylistResp mCitylistResp;
	private LayoutInflater mInflater;
	/**
	 * Holder for the section being bound in the current getView call; each call overwrites it.
	 */
	TextViewPriGridViewHolder mTextViewPriGridViewHolder;
	/**
	 * Compared with "1" in getView; together with mIsDirectCity it decides whether the -3 area is
	 * hidden.
	 */
	private String mishidenDirectCity;
	private boolean mIsDirectCity;
	/**
	 * May be null; a null or empty list hides the -3 area.
	 */
	private List<City> mSelfProvinceCitylist; //本省城市

	public City_SwitchCityAdapter(Context context, CitylistResp citylistResp,
			List<City> selfProvinceCitylist, String ishidenDirectCity,
			boolean isDirectCity) {
		this.mContext = context;
		this.mCitylistResp = citylistResp;
		this.mishidenDirectCity = ishidenDirectCity;
		this.mIsDirectCity = isDirectCity;
		this.mSelfProvinceCitylist = selfProvinceCitylist;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Counts every area, hidden ones included, so hidden areas still take a position. A null
		// response or list gives 0, so getView only runs when both are non-null.
		return mCitylistResp != null && mCitylistResp.getArealist() != null ? mCitylistResp
				.getArealist().size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View view = null;
		// Three cases return a hidden placeholder: area -3 when mishidenDirectCity is "1" and
		// mIsDirectCity is true; area -3 when the own-province list is null or empty; and any area
		// -4. For example, id -3 with an empty list is hidden whatever the flags are.
		if ((mCitylistResp.getArealist().get(position).getAreaid() == -3 && "1".equals(mishidenDirectCity) && mIsDirectCity)
				||(mCitylistResp.getArealist().get(position).getAreaid() == -3 && (mSelfProvinceCitylist == null || mSelfProvinceCitylist.size() < 1))||(mCitylistResp.getArealist().get(position).getAreaid()==-4)) {
			// A GONE view takes no space but still fills the adapter position; convertView is left
			// untouched.
			view = new View(this.mContext);
			view.setVisibility(View.GONE);
		} else {
			// A view with no tag, such as a recycled hidden placeholder, is inflated fresh from
			// citymanager_item, and its title, grid and line views are collected into a new
			// holder.
			if (convertView == null || convertView.getTag() == null) {
				mTextViewPriGridViewHolder = new TextViewPriGridViewHolder();
				convertView = mInflater.inflate(R.layout.citymanager_item, null);
				TextView tv = (TextView) convertView.findViewById(R.id.citymanageritem_titile);
				PriGridView citymanageritem_provinceorcitylist = (PriGridView) convertView
						.findViewById(R.id.citymanageritem_provinceorcitylist);
				View citymanageritem_line = convertView.findViewById(R.id.citymanageritem_line);
				mTextViewPriGridViewHolder.setPriGridView(citymanageritem_provinceorcitylist);
				mTextViewPriGridViewHolder.setTitle(tv);
				mTextViewPriGridViewHolder.setLineview(citymanageritem_line);
			} else {
				mTextViewPriGridViewHolder = (TextViewPriGridViewHolder) convertView.getTag();
			}
			view = convertView;
			if (mTextViewPriGridViewHolder != null) {
				String areaname = mCitylistResp.getArealist().get(position).getAreaname();
				// Names with a colon after the first character are shown as they are. Others are
				// trimmed and get ": " appended, so "Hot " becomes "Hot: ". A colon at index 0
				// doesn't count, so ":A" becomes ":A: ".
				if (areaname.indexOf(":") > 0) {
					mTextViewPriGridViewHolder.getTitle().setText(""+areaname);
				} else {
					mTextViewPriGridViewHolder.getTitle().setText(""+areaname.trim() + ": ");
				}
			}
			// Ids above -3 show the area's own list and id -3 shows the own-province list. Any
			// other id sets no grid adapter here.
			if (mCitylistResp.getArealist().get(position).getAreaid() > -3) {
				City_SwitchCity_ProvincelistAdapter mCity_SwitchCity_ProvincelistAdapter = new City_SwitchCity_ProvincelistAdapter(
						mContext, mCitylistResp.getArealist().get(position)
								.getProvincecitylist());
				mTextViewPriGridViewHolder.getPriGridView().setAdapter(
						mCity_SwitchCity_ProvincelistAdapter);
			} else if (mCitylistResp.getArealist().get(position).getAreaid() == -3) {
				if (mSelfProvinceCitylist != null) {
					City_SwitchCity_ProvincelistAdapter mCity_SelftProvinceCitylistAdapter = new City_SwitchCity_ProvincelistAdapter(
							mContext, mSelfProvinceCitylist);
					mTextViewPriGridViewHolder.getPriGridView().setAdapter(
							mCity_SelftProvinceCitylistAdapter);
				}
			}
			// The divider is made visible only when the area list has exactly one entry; otherwise
			// it keeps the layout's visibility.
			if (mCitylistResp.getArealist().size() == 0
					|| mCitylistResp.getArealist().size() == 1) {
				mTextViewPriGridViewHolder.getLineview().setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

	/**
	 * ViewHolder
	 * 
	 */
	class TextViewPriGridViewHolder {

		private TextView title;
		private PriGridView priGridView;
		private View lineview;

		public TextView getTitle() {
			return title;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}

		public PriGridView getPriGridView() {
			return priGridView;
		}

		public void setPriGridView(PriGridView priGridView) {
			this.priGridView = priGridView;
		}

		public View getLineview() {
			return lineview;
		}

		public void setLineview(View lineview) {
			this.lineview = lineview;
		}
	}
}
