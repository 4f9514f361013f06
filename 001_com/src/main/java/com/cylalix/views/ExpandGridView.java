/*
 * Shows an area label above a grid that mixes provinces and cities, with a second grid below it
 * that opens with the cities of a tapped province. One of the three set... methods must be called
 * to fill the first grid and to fix what a city tap does. A city tap either broadcasts the user
 * info from the starting intent and finishes the activity, writes into a passed UserInfo and
 * broadcasts it, or hands the city to Tools.addRegularyCity. A province tap goes through
 * itemClick, which reloads the second grid and toggles it open or shut. When the grid opens,
 * autoScroll scrolls the ScrollView given to setScrollView if the grid would run off the screen.
 */
package com.cylalix.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylalix.adapter.CityNewGridAdapter;
import com.cylalix.bean.Area;
import com.cylalix.bean.resp.City;
import com.cylalix.bean.ICity;
import com.cylalix.bean.resp.Province;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.util.AppUtil;
import com.cylalix.util.ScreenUtil;
import com.cylalix.util.Tools;
import com.cylalix.wicity.china.R;

import java.util.List;

public class ExpandGridView extends LinearLayout {
	
	private PriGridView priGridView;
	private CityGridView gridView;
	private TextView tvArea;
	/**
	 * Position of the province tapped last. itemClick uses it to treat a tap on a different
	 * province as an open rather than a toggle. It starts at 0.
	 */
	private int lastPosition;
	private boolean isShow;
	private Activity context;
	private OnExpandListener onExpandListener;
	/**
	 * Second element of ScreenUtil.getScreenSize, read once here. autoScroll compares it with the
	 * tapped cell's on-screen top.
	 */
	private int screen_height = 0;
	private ScrollView scrollView;
	/**
	 * <p>Description:从启动Intent中读取的用户信息</p>
	 */
	private UserInfo userInfo;
	
	
	public ExpandGridView(Context context) {
		this(context, null);
	}
	
	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast needs an Activity context, or it throws ClassCastException. getIntent and
		// finish are called on it later.
		this.context = (Activity) context;
		inflate(context, R.layout.expand_grid_item, this);
		tvArea = (TextView) findViewById(R.id.tv_area);
		priGridView = (PriGridView) findViewById(R.id.provice);
		gridView = (CityGridView) findViewById(R.id.expandable);
		screen_height = ScreenUtil.getScreenSize(context)[1];
		// Stays null when the starting intent has no "userInfo" extra. That sends city taps in
		// setExpandGridView to Tools.changeCity instead of the broadcast.
		userInfo = (UserInfo) this.context.getIntent().getSerializableExtra("userInfo");
	}
	
	public void setScrollView(ScrollView scrollView) {
	    this.scrollView = scrollView;
    }
	public void setOnExpandListener(OnExpandListener onExpandListener) {
		this.onExpandListener = onExpandListener;
	}
	
	/**
	 * <p>Description:显示城市列表，点击城市时更新用户信息或打开城市</p>
	 * @param area
	 */
	public void setExpandGridView(Area area) {
		final String areaname = area.getAreaname();
	    // An empty name hides the label with INVISIBLE, so its space is kept. A name with a colon
	    // after its first character is shown as is. Any other name is trimmed and gets ": "
	    // appended, so " Hebei " becomes "Hebei: " and ":x" becomes ":x: ".
	    if (TextUtils.isEmpty(areaname)) {
	    	tvArea.setText("模版城市:");
	    	tvArea.setVisibility(View.INVISIBLE);
	    } else {
	    	tvArea.setVisibility(View.VISIBLE);
		    if(areaname.indexOf(":") > 0){
		    	tvArea.setText("" + areaname);
		    }else{
		    	tvArea.setText(areaname.trim()+": ");
		    }
	    }
	    
	    final List<ICity> cityList = area.getProvincecitylist();
		
		// The list mixes City and Province entries. The listener tells them apart with instanceof
		// and ignores any other ICity.
		priGridView.setAdapter(new CityNewGridAdapter(context, cityList));
		priGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ICity obj = (ICity) parent.getAdapter().getItem(position);
				if (obj instanceof City) {
					final City city = (City) obj;
					// With user info from the intent, the tapped city is written into that same
					// object and sent in a broadcast limited to this app's package. The activity
					// is then finished.
					if (userInfo != null) {
						userInfo.setAreaName(city.getCityname());
						userInfo.setAreacode(city.getCitycode());
						Intent broadIntent = new Intent(
								"com.cylalix.wicity.china.wicity_userinfo_city");
						broadIntent.setPackage(ExpandGridView.this.context.getPackageName());
						broadIntent.putExtra("userInfo", userInfo);
						ExpandGridView.this.context.sendBroadcast(broadIntent);
						ExpandGridView.this.context.finish();
					}else {
						Tools.changeCity(context, city);
					}
				} else if (obj instanceof Province) {
					final Province pro = (Province) obj;
					itemClick(view, position, pro.getCitylist());
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast assumes the province's list holds only City entries; any other ICity
				// type there throws ClassCastException.
				City obpj = (City) parent.getAdapter().getItem(position);
				if (userInfo != null) {
					userInfo.setAreaName(obpj.getCityname());
					userInfo.setAreacode(obpj.getCitycode());
					Intent broadIntent = new Intent(
							"com.cylalix.wicity.china.wicity_userinfo_city");
					broadIntent.setPackage(ExpandGridView.this.context.getPackageName());
					broadIntent.putExtra("userInfo", userInfo);
					ExpandGridView.this.context.sendBroadcast(broadIntent);
					ExpandGridView.this.context.finish();
				}else {
					Tools.changeCity(context, obpj);
				}
			}
		});
	}
	
	/**
	 * <p>Description:显示城市列表，点击城市时把城市写入传入的用户信息</p>
	 * @param area
	 */
	public void setExpandGridViewChooce(Area area, final UserInfo userInfo) {
		final String areaname = area.getAreaname();
	    if (TextUtils.isEmpty(areaname)) {
	    	tvArea.setText("模版城市: ");
	    	tvArea.setVisibility(View.INVISIBLE);
	    } else {
	    	tvArea.setVisibility(View.VISIBLE);
		    if(areaname.indexOf(":") > 0){
		    	tvArea.setText("" + areaname);
		    }else{
		    	tvArea.setText(areaname.trim()+": ");
		    }
	    }

		final List<ICity> cityList = area.getProvincecitylist();
		priGridView.setAdapter(new CityNewGridAdapter(context, cityList));

		priGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ICity obj = (ICity) parent.getAdapter().getItem(position);
				if (obj instanceof City) {
					final City city = (City) obj;
					addUserCity(userInfo, city);
				} else if (obj instanceof Province) {
					final Province pro = (Province) obj;
					itemClick(view, position, pro.getCitylist());
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				City obpj = (City) parent.getAdapter().getItem(position);
				addUserCity(userInfo, obpj);
			}
		});
	}
	
	/**
	 * <p>Description:显示城市列表，点击城市时打开城市</p>
	 * @param area
	 */
	public void setExpandGridViewRegulary(Area area) {
		final String areaname = area.getAreaname();
	    if (TextUtils.isEmpty(areaname)) {
	    	tvArea.setText("模版城市:");
	    	tvArea.setVisibility(View.INVISIBLE);
	    } else {
	    	tvArea.setVisibility(View.VISIBLE);
		    if(areaname.indexOf(":") > 0){
		    	tvArea.setText("" + areaname);
		    }else{
		    	tvArea.setText(areaname.trim()+": ");
		    }
	    }
	    
	    final List<ICity> cityList = area.getProvincecitylist();
		priGridView.setAdapter(new CityNewGridAdapter(context, cityList));
		priGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ICity obj = (ICity) parent.getAdapter().getItem(position);
				if (obj instanceof City) {
					final City city = (City) obj;
					Tools.addRegularyCity(city,ExpandGridView.this.context);
				} else if (obj instanceof Province) {
					final Province pro = (Province) obj;
					itemClick(view, position, pro.getCitylist());
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				City obpj = (City) parent.getAdapter().getItem(position);
				Tools.addRegularyCity(obpj,ExpandGridView.this.context);
			}
		});
	}
	
	/**
	 * Handles a province tap, given that province's cities. The listener runs first. The second
	 * grid then gets a new adapter and a break point at the cell's x position in the window.
	 */
	private void itemClick(View view, int position, List<ICity> list) {
		if (onExpandListener != null) {
			onExpandListener.onExpand(view);
		}
		gridView.setAdapter(new CityNewGridAdapter(context, list));
		int [] imageCoord = new int[2];
		int [] scrollCoord = new int[2];
		view.getLocationInWindow(imageCoord);
		view.getLocationOnScreen(scrollCoord);
		gridView.setBreakPoint(imageCoord[0]);
		// A tag set at the end of an earlier tap on this cell swaps that grid in before its show
		// state is read.
		Object obj = view.getTag();
		if(obj != null){
			gridView = (CityGridView)obj;
		}
		if (gridView.isShow()) {
			isShow = true;
		} else {
			isShow = false;
		}
		// Tapping another province forces the open path, so the grid shows the new cities instead
		// of hiding. Example: tapping 2 opens the grid and tapping 2 again closes it. Tapping 2
		// and then 5 leaves it open on 5's cities.
		if (lastPosition != position) {
			isShow = false;
		}
		if (isShow) {
			gridView.setVisibility(View.GONE);
			gridView.setShow(false);
			isShow = false;
		} else {
			gridView.setVisibility(View.VISIBLE);
			gridView.setShow(true);
			isShow = true;
			// Only the open path scrolls. It uses the cell's on-screen coordinates, taken before
			// the toggle.
			autoScroll(scrollCoord);
		}
		view.setTag(gridView);
		lastPosition = position;
	}
	
	private void autoScroll(int [] coord) {
		int top = coord[1];//获取当前点击GridView的顶部高度
		// measure(0, 0) passes an UNSPECIFIED spec of size 0 on both axes, so the height is what
		// the grid wants with no limit.
		gridView.measure(0, 0);
		int gridHeight = gridView.getMeasuredHeight();//获取GridView高度
		int tmp = gridHeight - (screen_height - (top + 50));//减去只剩下GridView底部部分时候高度
		// tmp is positive when the grid is taller than the room between top + 50 and the screen
		// bottom. Example: screen 1920, top 1500 and grid 600 give 600 - (1920 - 1550) = 230, so
		// the view scrolls by the full 600. Nothing scrolls until setScrollView has been called.
		if(tmp > 0 && scrollView != null) {
			scrollView.smoothScrollBy(0, gridHeight);//向下滚动GridView的高度
		}
	}

	
	/**
	 * Reflects the last toggle in itemClick or the value given to setVisableShow.
	 */
	public  boolean  isShow(){
		return isShow;
	}
	
	/**
	 * Sets only the grid's visibility and this view's flag. The grid's own show flag, which
	 * itemClick reads on the next tap, is left as it was.
	 */
	public void setVisableShow(boolean show){
		this.isShow = show;
		if(!this.isShow){
			gridView.setVisibility(View.GONE);
		}else{
			gridView.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * onExpand gets the tapped province cell before the second grid is reloaded or toggled.
	 */
	public interface OnExpandListener {
		public void onExpand(View view);
	}
	/**
	 * <p>Description:把城市写入用户信息并广播</p>
	 * @param city
	 */
	private void addUserCity(UserInfo userInfo,City city){
		userInfo.setAreacode(city.getCitycode());
		userInfo.setAreaName(city.getCityname());
		Intent broadIntent = new Intent(
				"com.cylalix.wicity.china.wicity_userinfo_city");
		broadIntent.setPackage(this.context.getPackageName());
		broadIntent.putExtra("userInfo", userInfo);
		this.context.sendBroadcast(broadIntent);
		context.finish();
	}
}
