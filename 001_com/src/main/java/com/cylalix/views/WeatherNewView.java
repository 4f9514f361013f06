/*
 * Shows the saved or chosen city's weather in an inflated panel, and keeps the panel (ll_wearther)
 * hidden until a load succeeds. The constructor, setCityName and loadWeather all end in loader,
 * which sends a request through WeatherWebLoader; on a successful reply its listener fills in the
 * temperature and icon through setWeather. A second path, runNow, fetches an XML list by city
 * name, pulls a Celsius reading from it and hands the result to mHandler, which updates the views.
 * Taps open the city picker, and long presses go to the registered listener.
 */
package com.cylalix.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.graphics.BitmapFactory;

import com.cmic.cmlife.ui.city.CitySelectActivity;
import com.cylalix.bean.resp.City;
import com.cylalix.bean.req.WeatherReq;
import com.cylalix.bean.resp.WeatherResp;
import com.cylalix.bean.resp.WeatherSchema;
import com.cylalix.db.dao.CityDao;
import com.cylalix.listener.OnWeatherLongListener;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.CodeValidator;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.web.WeatherWebLoader;
import com.cylalix.wicity.china.R;
import com.cylalix.xmlparser.AbstractPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * Compound view showing the chosen city's weather. A tap opens the city picker and a long press is
 * passed on to the registered OnWeatherLongListener.
 */
@SuppressLint("NewApi")
public class WeatherNewView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener{
	private LinearLayout weatherLayout;
	private WebImageView weatherimage;
	private TextView weatherTv;
	private View ll_wearther;
	/**
	 * Kept to build the city-picker Intent, to look up names in CityDao and to create each web
	 * loader.
	 */
	private Context context;
	private TextView cityTv;
	private Preferences preferenceUtils;
	private OnWeatherLongListener onWeatherLongListener;
	/**
	 * Query prefix; runNow appends cityname to it to form the request.
	 */
	private static final String WSDL = "http://www.webxml.com.cn/WebServices/WeatherWebService.asmx/getWeatherbyCityName?theCityName=";
	/**
	 * Temperature text found by runNow. It is written on runNow's thread before a what=1 message
	 * is sent, and mHandler reads it when it handles that message.
	 */
	private String tempStr = "";
	/**
	 * The constructor replaces this default with the saved "cityname" preference, which may be
	 * empty.
	 */
	private String cityname = "广州";

	public void setOnWeatherLongListener(OnWeatherLongListener onWeatherLongListener) {
		this.onWeatherLongListener = onWeatherLongListener;
	}

	public WeatherNewView(Context context) throws Exception {
		this(context, null);
	}

	public WeatherNewView(Context context, AttributeSet attrs) throws Exception {
		super(context, attrs);
		this.context = context;
		preferenceUtils = Preferences.getInstance();
		// Inflates into this view, so the findViewById calls below search the inflated layout and
		// must come after this line.
		inflate(context, R.layout.weather_new_layout, this);
		weatherLayout = (LinearLayout) findViewById(R.id.weather_layout);
		weatherLayout.setOnClickListener(this);
		weatherLayout.setOnLongClickListener(this);
		weatherimage = (WebImageView) findViewById(R.id.weather_iamgeview);
		weatherimage.setImageBitmap(null);
		weatherTv = (TextView) findViewById(R.id.weather_textview);
		ll_wearther = findViewById(R.id.ll_wearther);
		cityTv = (TextView) findViewById(R.id.city_textview);
		// The weather panel stays hidden until a load reports success.
		setVisibilityView(View.GONE);
		cityname = preferenceUtils.getString("cityname", "");
		String citycode = preferenceUtils.getString("citycode", "");
		// Only a saved name starts a load; the saved code is passed on even when it is empty.
		if(cityname.length()>0){
			cityTv.setText(cityname);
			loader(citycode);	
		}
		
		// The root view gets both listeners as well, so taps outside weatherLayout behave the same
		// way.
		setOnClickListener(this);
		setOnLongClickListener(this);
	}
	   /**
	    * Expects a non-null city with a non-null name. Names are cut to four characters, so a
	    * six-character name keeps its first four; unlike setCityName, the name is not split over
	    * two lines.
	    */
	   public void loadWeather(City city){
		    String cname =city.getCityname();
		    if(cname.length()>4){
		    	cname  =cname.substring(0,4);
		    }
		    // The label is hidden while its text changes and is shown again by the layout listener
		    // below, after the next layout pass.
		    cityTv.setVisibility(View.GONE);
			cityTv.setText(cname);
			loader(city.getCitycode());
			ViewTreeObserver vto =cityTv.getViewTreeObserver();
			// This listener is never removed, so it also runs on every later layout pass of the
			// tree and shows the label again each time.
			vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					cityTv.setVisibility(View.VISIBLE);
				}
			});
	   }


     /**
      * Takes a city code, not a name. A non-empty code looks the name up in CityDao and loads; an
      * empty code only falls back to the saved name and loads nothing. For example, a
      * five-character name is cut to four and shown as two lines of two, while a three-character
      * name stays on one line.
      */
     public void setCityName(String citycode){
    	 String oname = preferenceUtils.getString("cityname", "");
    	if(!TextUtils.isEmpty(citycode)){
 		     String cityname =CityDao.getCityName(context, citycode);
 		     // When the lookup returns nothing, the label keeps its old text, but the load below
 		     // still runs.
 		     if(!TextUtils.isEmpty(cityname)){
 		    	if(cityname.length()>4){
 			    	cityname =cityname.substring(0,4);
 			    }
 		    	
 		    	if(cityname.length()==4){
 		    		cityname = cityname.substring(0, 2)+"\n"+cityname.substring(2,4);
 		    	}
 				cityTv.setText(cityname);
 		     }
 			loader(citycode);
 		}else{
 			if(oname.length()>4){
 				oname  =oname.substring(0,4);
 			}
 		    cityTv.setText(oname);
 		}
     }
	
	private void loader(String citycode) {
		
		// Each call makes a new loader with its own listener, and all of them act on the same
		// views. With overlapping calls, the reply handled last decides what is shown.
		WeatherWebLoader loader =new WeatherWebLoader(context);
		loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<WeatherResp>() {
			
			@Override
			public void onPaserEnd(WeatherResp t) {
				if(t==null){
					setVisibilityView(View.GONE);
				}else{
					try{
					// Success needs a schema whose result ResultUtil accepts. Anything else hides
					// the panel, and so does an exception thrown by setWeather.
					if (t != null && t.getSchema() != null && ResultUtil.isSuccess(t.getSchema().getResult())) {
						setVisibilityView(View.VISIBLE);
						setWeather(t);
					} else {
						setVisibilityView(View.GONE);
					}
					}catch(Exception e){
						setVisibilityView(View.GONE);	
					}
				}
			}
			
			@Override
			public void onLoadStart() {
				
			}
			
			@Override
			public void onLoadError(String err) {
				setVisibilityView(View.GONE);
			}
			
			@Override
			public void onLoadEnd() {
				
			}

			
		});
		// The request body comes from a WeatherReq built with the city code; the result arrives in
		// onPaserEnd or onLoadError above.
		loader.startLoad("http://client.service.example/AppClientServer/service/rpc", "getweathernewreq", "20038", new WeatherReq(citycode,"1","4").getMessageStr());
		
	}
	
	/**
	 * Reads weatherIconNew/<imgName> from the assets. A missing file is logged and gives null;
	 * BitmapFactory also returns null for data it cannot decode.
	 */
	private Bitmap getImageBitMap(String imgName) {
		String path = "weatherIconNew/" + imgName;
		AssetManager am = getResources().getAssets();
		InputStream is = null;
		Bitmap img = null; 
		try {
			is = am.open(path);
			img = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return img;
	}
	
	// 类利用handle，在界面上不相关控件中表现一些变化
	Runnable runNow =new Runnable(){
		// Does blocking network I/O, so it must run off the main thread; it reaches the views only
		// by sending messages to mHandler.
		public void run(){
			try {
				List<String> strs = new ArrayList<String>();
				URL url1 = new URL(WSDL+cityname);
				HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				InputStream is = conn.getInputStream();
				XmlPullParser parser = AbstractPullParser.createXmlPullParser(is);
				int event = parser.getEventType();// 得到第一个事件类型
				/* 事件类型不断变化，直到文档结束 */
				while (event != XmlPullParser.END_DOCUMENT && event != XmlPullParser.END_TAG) {
					switch (event) {
					case XmlPullParser.START_TAG:
						if("string".equalsIgnoreCase(parser.getName())){
							strs.add(parser.nextText());
						}
						break;
					}
					event = parser.next(); // 下一个标签题
				}
				// Entry 10 holds the reading and entry 9 the icon asset name. A list with fewer
				// than eleven entries throws here and is caught below as a failure.
				if (strs.size() > 0) {
					tempStr = strs.get(10);
					// Takes the first run of digits followed by the Celsius sign: "12℃/20℃" gives
					// "12℃". The digits may be absent, so a bare sign also matches.
					Pattern p = Pattern.compile("[0-9]*\u2103");
					Matcher m =p.matcher(tempStr);
					if(m.find()){
						tempStr = m.group(0);
					}else{
						tempStr="";
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj =getImageBitMap(strs.get(9));
					mHandler.sendMessage(msg);						
				} else {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = View.GONE;
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = View.GONE;
				mHandler.sendMessage(msg);
			}	
		};
	};
	
	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * creates the view, and handleMessage runs on that thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what=0 hides the panel; what=1 shows it and puts tempStr into weatherTv.
			switch (msg.what) {
			case 0:
				setVisibilityView(View.GONE);
				break;
			case 1:
				setVisibilityView(View.VISIBLE);
				weatherTv.setText(tempStr);
				break;
			}
		}
	};

	/**
	 * Shows or hides only ll_wearther, not the whole view, and does nothing if that view was not
	 * found.
	 */
	private void setVisibilityView(int visible) {
		if (ll_wearther != null) {
			if (visible == View.GONE) {
				ll_wearther.setVisibility(RelativeLayout.GONE);				
			} else {
				ll_wearther.setVisibility(visible);
			}
		}
	}

	private void setWeather(WeatherResp t) {
		List<WeatherSchema> weatherSchemas = t.getWeatherSchemas();
		// An empty forecast hides this whole view, while a failed load in loader hides only the
		// panel.
		if (weatherSchemas == null || weatherSchemas.size() == 0) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);

			// Only the first schema is shown.
			WeatherSchema weatherSchema = weatherSchemas.get(0);
			String maxTemp = weatherSchema.getMaxtemp();
			String minTemp = weatherSchema.getMintemp();
			if (!CodeValidator.isNumber(minTemp)) {
				minTemp = "";
			}
			if (!CodeValidator.isNumber(maxTemp)) {
				maxTemp = "";
			}
			Log.e("WeatherNew", "minTemp====="+minTemp);
			
			String temp =weatherSchema.getTemp();			
			// Removes every letter C, so "25C" becomes "25"; an empty value leaves the previous
			// text in place.
			if(!TextUtils.isEmpty(temp)){
				if(!TextUtils.isEmpty(temp)){
			       temp = temp.replace("C", "");
			       weatherTv.setText(temp);
				}
			}
			Log.e("WeatherNew", "weatherSchema====="+weatherSchema.getImg());
			if (!TextUtils.isEmpty(weatherSchema.getImg())) {
				weatherimage.setVisibility(View.VISIBLE);
				// isLoading is false, so the current image is not replaced by the loading drawable
				// before the request.
				weatherimage.setURLAsync(weatherSchema.getImg(),true,false);
			}
		}
	}
	

	@Override
	public boolean onLongClick(View v) {
		if (onWeatherLongListener != null) {
			onWeatherLongListener.onLongClick(v);
		}
		// Returning false leaves the long press unconsumed, so Android can still deliver a click
		// when the finger lifts, and that click opens the city picker.
		return false;
	}

	@Override
	public void onClick(View v) {
	    toCityChange() ;	
	}

	private void toCityChange() {
		Intent intent = new Intent(context, CitySelectActivity.class);
		// NEW_TASK lets the activity start even when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Maps an icon name's two-digit suffix to an ARGB color string, testing the groups in order.
	 * For example, "d07.png" matches the "07.png" group and gives "#ff00BD30". An empty name or an
	 * unlisted suffix such as "01.png" keeps the default "#ff0075EA".
	 */
	private String getWeatherColor(String imgName) {

		String color = "#ff0075EA";
		if (TextUtils.isEmpty(imgName)) {
			return color;
		}
		if (imgName.endsWith("00.png")) {
			color = "#ffff9933";
		} else if (imgName.endsWith("53.png") || imgName.endsWith("20.png") || imgName.endsWith("29.png")
				|| imgName.endsWith("30.png") || imgName.endsWith("31.png")) {
			color = "#ffbbbbbb";
		} else if (imgName.endsWith("03.png") || imgName.endsWith("04.png") || imgName.endsWith("05.png") || imgName.endsWith("06.png")
				|| imgName.endsWith("07.png") || imgName.endsWith("08.png") || imgName.endsWith("13.png") || imgName.endsWith("14.png")
				|| imgName.endsWith("15.png") || imgName.endsWith("19.png") || imgName.endsWith("21.png") || imgName.endsWith("26.png")) {
			color = "#ff00BD30";
		} else if (imgName.endsWith("09.png") || imgName.endsWith("10.png") || imgName.endsWith("11.png") || imgName.endsWith("12.png") || imgName.endsWith("16.png")
				|| imgName.endsWith("17.png") || imgName.endsWith("22.png") || imgName.endsWith("23.png") || imgName.endsWith("24.png") || imgName.endsWith("25.png")
				|| imgName.endsWith("27.png") || imgName.endsWith("28.png")) {
			color = "#ff8C008C";
		}
		return color;
	}
	
	// no icon is mapped; every name ends at -1
	private int getWeatherImg(String imgName) {

		if (!TextUtils.isEmpty(imgName) && !imgName.endsWith("00.png") && !imgName.endsWith("01.png") && !imgName.endsWith("02.png")
				&& !imgName.endsWith("18.png") && !imgName.endsWith("20.png") && !imgName.endsWith("29.png") && !imgName.endsWith("30.png")
				&& !imgName.endsWith("31.png") && !imgName.endsWith("53.png") && !imgName.endsWith("03.png") && !imgName.endsWith("04.png")
				&& !imgName.endsWith("05.png") && !imgName.endsWith("06.png") && !imgName.endsWith("07.png") && !imgName.endsWith("08.png")
				&& !imgName.endsWith("19.png") && !imgName.endsWith("21.png") && !imgName.endsWith("09.png") && !imgName.endsWith("10.png")
				&& !imgName.endsWith("11.png") && !imgName.endsWith("12.png") && !imgName.endsWith("22.png") && !imgName.endsWith("23.png")
				&& !imgName.endsWith("24.png") && !imgName.endsWith("25.png") && !imgName.endsWith("09.png") && !imgName.endsWith("13.png")
				&& !imgName.endsWith("14.png") && !imgName.endsWith("15.png") && !imgName.endsWith("16.png") && !imgName.endsWith("17.png")
				&& !imgName.endsWith("26.png") && !imgName.endsWith("27.png") && imgName.endsWith("28.png")) {
		}
		return -1;
	}
}
