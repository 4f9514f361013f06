package com.cylalix.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.cylalix.activity.usercenter.order.OrdersFragment;
import com.cylalix.log.LogUtils;
import com.cylalix.log.PageLogger;
import com.cylalix.wicity.china.R;

/**
 * Order list with three tabs, each an OrdersFragment that gets its order state through the
 * "FLAG_STATE" argument.
 */
public class UserOrdersActivity extends FragmentActivity{

    private FragmentTabHost tabHost;

    private static final String[] tabTitles=new String[]{"待付款","已付款","全部订单"};
    /**
     * Parallel to tabTitles by index, so both arrays must keep the same length and order; -1 is
     * the "all orders" tab.
     */
    public static final int[] tabFlags=new int[]{0,2,-1};
    private TextView selectedTabView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        PageLogger.logEvent(this, "4", "我的订单_UserOrdersActivity");
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_user_orders);
        initTabs();
	}

    @Override
    public void onResume(){
        super.onResume();
    }

    private void initTabs(){
        tabHost=(FragmentTabHost)this.findViewById(android.R.id.tabhost);
        tabHost.setup(this.getHostActivity(),this.getSupportFragmentManager(),android.R.id.tabcontent);
        // Cleared first so that a repeated setup does not add the tabs twice.
        tabHost.clearAllTabs();
        for(int i=0;i<tabTitles.length;i++){
            // Each tab's tag is its index as a string.
            TabHost.TabSpec tabSpec=tabHost.newTabSpec(String.valueOf(i));
            View v= LayoutInflater.from(this.getHostActivity()).inflate(R.layout.activity_user_bills_tab_item,null);
            TextView textView=(TextView)v.findViewById(com.czp.library.R.id.text);
            textView.setText(tabTitles[i]);
            textView.measure(0, 0);
            Bundle args = new Bundle();
            args.putInt("FLAG_STATE", tabFlags[i]);

            tabSpec.setIndicator(v);
            tabHost.addTab(
                    tabSpec
                    ,OrdersFragment.class
                    ,args);
        }
        // The first tab is highlighted by hand because the change listener fires only on later
        // switches; selectedTabView always holds the highlighted label.
        selectedTabView=(TextView)tabHost.getChildAt(0).findViewById(com.czp.library.R.id.text);
        selectedTabView.setTextColor(Color.parseColor("#4cbcf1"));
        selectedTabView.setBackgroundResource(R.drawable.shape_blue_bottom);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Resets the previous label before highlighting the new current one.
                selectedTabView.setTextColor(Color.parseColor("#999999"));
                selectedTabView.setBackgroundResource(0);
                TextView v=(TextView)tabHost.getCurrentTabView().findViewById(com.czp.library.R.id.text);
                v.setTextColor(Color.parseColor("#4cbcf1"));
                v.setBackgroundResource(R.drawable.shape_blue_bottom);
                selectedTabView=v;
            }
        });
    }

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,UserOrdersActivity.class));
    }

    public Activity getHostActivity(){
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.updateEndVisitLog(this, "我的订单_UserOrdersActivity");
    }
}
