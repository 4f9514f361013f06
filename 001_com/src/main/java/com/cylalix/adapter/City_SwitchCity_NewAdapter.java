/*
 * Flattens the areas of a CitylistResp into rows of at most three cities each. The constructor
 * builds all rows once into areas. Each row is a new Area with the source id and directcityhide,
 * and only the first row of an area keeps its name. getCount, getItem and getView then read that
 * list, and getView binds each row to an ExpandGridView. Rows whose area name contains "本省城市" are
 * hidden when mIsDirectCity is set.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylalix.bean.Area;
import com.cylalix.bean.resp.City;
import com.cylalix.bean.ICity;
import com.cylalix.bean.resp.CitylistResp;
import com.cylalix.views.ExpandGridView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class City_SwitchCity_NewAdapter extends BaseAdapter {

	private Context mContext;
	private CitylistResp mCitylistResp;
	private LayoutInflater mInflater;
	PriGridViewHolder mPriGridViewHolder;
	private String mishidenDirectCity;
	private boolean mIsDirectCity;
	/**
	 * Rows built by the constructor; it stays empty when the response or its area list is null.
	 */
	private List<Area> areas = new ArrayList<Area>();
	private List<City> mSelfProvinceCitylist; // 本省城市

	public City_SwitchCity_NewAdapter(Context context,
			CitylistResp citylistResp, List<City> selfProvinceCitylist,
			String ishidenDirectCity, boolean isDirectCity) {
		this.mContext = context;
		this.mCitylistResp = citylistResp;
		this.mishidenDirectCity = ishidenDirectCity;
		this.mIsDirectCity = isDirectCity;
		this.mSelfProvinceCitylist = selfProvinceCitylist;
		mInflater = LayoutInflater.from(mContext);

		// These early returns leave areas empty, so getCount is 0.
		if (null == mCitylistResp) {
			return;
		}

		List<Area> tempAreas = mCitylistResp.getArealist();

		if (null == tempAreas) {
			return;
		}

		for (Area item : tempAreas) {
			int areaid = item.getAreaid();

			List<ICity> citys = item.getProvincecitylist();
			// For area -3, when a list is given, the own-province cities are copied one by one
			// into an ArrayList<ICity>, because a List<City> can't be used as a List<ICity>
			// directly.
			if (areaid == -3 && null != selfProvinceCitylist) {
				citys = new ArrayList<ICity>();
				for (int i = 0; i < selfProvinceCitylist.size(); i++) {
					citys.add(selfProvinceCitylist.get(i));
				}
			}

			String areaname = item.getAreaname();
			String directcityhide = item.getDirectcityhide();
			// Areas with no cities produce no rows, so their title is never shown either.
			if (null == citys || citys.size() <= 0) {
				continue;
			}
			// split the area into rows of three cities each
			int count = citys.size();
			// The row count is count/3 rounded up; 7 cities give 2 + 1 = 3 rows.
			int colum = count / 3;
			int surplus = count % 3;
			if (surplus > 0) {
				colum += 1;
			}

			for (int j = 0; j < colum; j++) {
				// The end index is clamped to count, so 7 cities split into [0,3), [3,6) and
				// [6,7).
				int last = (j + 1) * 3 > count ? count : (j + 1) * 3;
				List<ICity> tempCitys = citys.subList(j * 3, last);
				Area area = new Area();
				area.setAreaid(areaid);
				// Only the first row gets the name; getRowAreaName walks back to it for later
				// rows.
				if (j == 0) {
					area.setAreaname(areaname);
				}
				area.setDirectcityhide(directcityhide);
				area.setProvincecitylist(tempCitys);
				areas.add(area);
			}
		}

	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return areas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		Area item = (Area) getItem(position);

		View view = null;
		// Appending turns a null name into "null" instead of throwing. Later rows of an area take
		// the name of the area's first row.
		if (new StringBuilder().append(getRowAreaName(position)).toString().trim()
				.contains("本省城市")
				&& mIsDirectCity) {
			// The hidden placeholder has no tag, so if it is recycled the branch below inflates a
			// real row.
			view = new View(this.mContext);
			view.setVisibility(View.GONE);
		} else {
			if (convertView == null || convertView.getTag() == null) {
				mPriGridViewHolder = new PriGridViewHolder();
				convertView = mInflater.inflate(R.layout.provice_city_item,
						null);
				mPriGridViewHolder.expandGridView = (ExpandGridView) convertView
						.findViewById(R.id.expand_item);
				// The tag lets later calls reuse this holder instead of looking up expand_item
				// again.
				convertView.setTag(mPriGridViewHolder);
			} else {
				mPriGridViewHolder = (PriGridViewHolder) convertView.getTag();
			}
			view = convertView;
			if (mPriGridViewHolder != null) {
				mPriGridViewHolder.expandGridView.setExpandGridView(item);
			}
		}

		return view;
	}

	/**
	 * Walks back over earlier rows with the same area id until it finds a non-null name. At
	 * position 2 of a three-row area it steps to 1, then 0, and returns row 0's name. It stops at
	 * position 0 or at a different id and may return null.
	 */
	private String getRowAreaName(int position) {
		Area row = areas.get(position);
		int i = position;
		while (row.getAreaname() == null && i > 0
				&& areas.get(i - 1).getAreaid() == row.getAreaid()) {
			i--;
			row = areas.get(i);
		}
		return row.getAreaname();
	}

	/**
	 * ViewHolder
	 * 
	 */
	class PriGridViewHolder {
		ExpandGridView expandGridView;
	}
}
