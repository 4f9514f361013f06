/*
 * Runs the four-page introduction that is shown before the main tab screen, and starts a Baidu
 * location request in the background. A network fix that carries a city code stores the longitude
 * and latitude in Preferences, which other screens read. The pager tracks the current page to
 * recolor the status bar tint and to leave when the user swipes left on the last page. The enter
 * button on the last page also leaves. The static handleBackPress implements
 * press-back-twice-to-exit.
 */
package com.cylalix.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cmic.cmlife.common.adapter.NormalViewPagerAdapter;
import com.cylalix.log.PageLogger;
import com.cylalix.util.BaiduLocationHelper;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;

public class GuideActivity extends PermissionHelperActivity implements View.OnClickListener{
    /**
     * This flag is static, so it is shared by every caller of handleBackPress. It stays true for
     * at most 3000 ms after the first press.
     */
    private static boolean exitPressed;
    private ArrayList<View> pageViews;
    private Boolean cityFound;

    private BaiduLocationHelper locationHelper;

    /**
     * Set once a network fix has been handled and the client stopped, so onDestroy does not stop
     * it a second time.
     */
    private boolean locationDone = false;
    
    public GuideActivity() {
    	this.pageViews = new ArrayList<View>();
    }

    /**
     * On API levels below M nothing is set here, so tintManager keeps whatever value it already
     * had.
     */
    @TargetApi(Build.VERSION_CODES.M)
	private void initStatusBar(){
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);  
	        tintManager = new com.tint.statusbar.StatusBarTint(this);  
	        tintManager.setTintEnabled(true);  
   }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	cityFound = false;

        setContentView(R.layout.activity_guide);

		initStatusBar();
		if (null != tintManager) {
			tintManager.setTintColor(Color.parseColor("#E65857")); //#E65857
		}
		statusBarHelper.setStatusBarMode(true, this);
    setImmersiveMode(true);
        
        initViews();
        
        
        
        // This key is written as false on every creation of the guide.
        Preferences.getInstance().putBoolean("IsfirstGuide_102", false);
    }

    public class LocationReceiver implements  BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only network-type fixes are processed. A city code marks the fix as usable and its
			// coordinates are saved, and the client stops after the first such fix either way.
			if(location.getLocType()==BDLocation.TypeNetWorkLocation){
				if(!TextUtils.isEmpty(location.getCityCode())){
        			cityFound = true;
        			Preferences.getInstance().putString("bd_location_lon",""+location.getLongitude());
        			Preferences.getInstance().putString("bd_location_lat",""+location.getLatitude());
        		}else{
        			cityFound = false;
        		}
				locationDone = true;
            	locationHelper.locationClient.stop();
			}else{
				// Any other fix type sends a broadcast with exit=true, and the client keeps
				// running.
				Intent intent = new Intent("select.broadcast.action");
				intent.putExtra("exit", true);
				sendBroadcast(intent);
			}
		}
		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {

		}
    }
    
    private void initLocation(){
    	LocationReceiver mListener = new LocationReceiver();
    	locationHelper = new BaiduLocationHelper(this, mListener);
    	locationHelper.locationClient.start();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(!locationDone){
			locationHelper.locationClient.stop();
		}
	}


	private void initViews() {
        // The location request is started before the pages are built, so it can finish while the
        // user reads them.
        initLocation();

        LayoutInflater mInflater = LayoutInflater.from(this);

        View view1 = mInflater.inflate(R.layout.fragment_guide_01,null);
        View view2 = mInflater.inflate(R.layout.fragment_guide_02,null);
        View view3 = mInflater.inflate(R.layout.fragment_guide_03,null);
        View view4 = mInflater.inflate(R.layout.fragment_guide_04,null);

        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        pageViews.add(view4);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pages);
        NormalViewPagerAdapter adapter = new NormalViewPagerAdapter(pageViews);

        viewPager.setAdapter(adapter);
        
        // Only the fourth page has an enter button.
        Button btn_enter = (Button) view4.findViewById(R.id.btn_enter);
    	btn_enter.setOnClickListener(this);


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            	// The page index is stored for the touch listener below.
            	currentPage = arg0;
            	if (null != tintManager) {
					// Pages 0 to 2 get their own tint color, and any later page gets the default
					// one.
					switch (arg0) {
					case 0:
						tintManager.setTintColor(Color.parseColor("#E65857"));
						break;
					case 1:
						tintManager.setTintColor(Color.parseColor("#66CEF1"));
						break;
					case 2:
						tintManager.setTintColor(Color.parseColor("#EF8D8C"));
						break;

					default:
						tintManager.setTintColor(Color.parseColor("#35AF7C"));
						break;
					}
				}
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        
        viewPager.setOnTouchListener(new View.OnTouchListener() {
        	int downX;
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = (int)event.getX();
					break;
				case MotionEvent.ACTION_MOVE:
					float moveX = event.getX();
					// swiping left past the last page opens the main screen
					if(downX - moveX > 100 && currentPage == pageViews.size()-1){
						currentPage = 0;
						startActivityTo(GuideActivity.this,
								MainTabActivity.class);
						finish();
					}
					break;
				default:
					break;
				}
				// Returning false lets the ViewPager still process the touch and scroll.
				return false;
			}
		});
        
    }

	protected int currentPage;
    
	@Override
	public void onClick(View v) {
		// Both branches start MainTabActivity, then the guide closes.
		if(cityFound){
			startActivityTo(this,MainTabActivity.class);		
		}else{
			startActivityTo(this, MainTabActivity.class);
		}
		finish();
	}
    
    @Override
    public void startActivityTo(Context context, Class<?> nextActivity){
		Intent intent = new Intent(context,nextActivity);
		context.startActivity(intent);
    }
    
    public static void handleBackPress(Context context){
    	// For example, if the first press is at t=0 and the second at t=2s, the app exits. If the
    	// second press comes at t=4s, the flag has already been reset, so the user sees the toast
    	// again instead.
    	if (exitPressed){
    		exitPressed = false;
    		PageLogger.onExit(context);
    		// The exit is logged before System.exit ends the process.
    		System.exit(0);
    	}else{
    		exitPressed = true;
    		//退出
    		ToastUtil.showShortToast(R.string.press_2_exit);
    		
    		new Handler().postDelayed(new Runnable() {
    		      @Override
    		      public void run() {
    		        exitPressed = false;
    		      }
    		 }, 3000);
    	}
    }
}
