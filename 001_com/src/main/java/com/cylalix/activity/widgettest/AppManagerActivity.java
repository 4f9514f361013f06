/*
 * Shows the widget applications installed through WidgetManager in a grid and lets the user open,
 * uninstall or add them. Tapping an item runs the SSO step, first sending users who are not logged
 * in to WicityLoginActivity, and then opens the widget. A long press starts
 * LongClickDialogActivity, whose result code is the index to uninstall. The grid is rebuilt on the
 * main thread when update is called, localWidgets is reloaded when the app manager broadcast
 * arrives, and the "more" button opens FileManagerActivity.
 */
package com.cylalix.activity.widgettest;

import com.cylalix.control.content.JumpUtils;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import saf.framework.bae.appmanager.WidgetManager;
import saf.framework.bae.appmanager.common.entity.WidgetApplication;

public class AppManagerActivity extends BaseActivity implements Observer {
	
	//列表
	private GridView gridView = null;
	
	//本地列表
	private List<WidgetApplication> localWidgets = null;
	
	//所有的应用
	static List<WidgetApplication> allWidgets = null;
	
	//广播接收器
	private AppManagerReceiver receiver = null;
	
	//列表Adapter
	private ArrayAdapter<WidgetApplication> gridAdapter = null;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_manager);
		//统计
		MobclickAgent.onEvent(this, "APKManagerDemo");

		// The background AppUpdateThread receives the handler so its work can reach the UI through
		// handleMessage.
		new Thread(new AppUpdateThread(handler)).start();
		
		//注册广播接收器
		receiver = new AppManagerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.app.manager.broadcast");
		// Registered here and unregistered in onDestroy. The two calls must stay paired, because
		// unregisterReceiver throws for a receiver that is not registered.
		registerReceiver(receiver, filter);
		
		Button more = (Button)findViewById(R.id.more);
		more.setOnClickListener(moreClickListener);

		setupGrid();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	// 广播接收器
	public class AppManagerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			//获取操作结果
			int action = intent.getIntExtra("result_app_manager", -1);
			//获取错误码
			int detail = intent.getIntExtra("result_details_app_manager", -1);

			// Both extras default to -1 when absent, which matches no case, so such a broadcast
			// still reaches the refresh below.
			int messageId = -1;
			switch (action) {
			//安装成功
			case 2:
				messageId = R.string.app_install_success;
				break;
			//卸载成功
			case 4:
				messageId = R.string.app_uninstall_success;
				break;
			//安装失败
			case 3:
				messageId = R.string.app_install_fail;
	    		switch (detail) {
	    		//已安装过，不允许重复安装
				case 7:
					messageId = R.string.app_has_installed;
					break;
	    		case 8:
					messageId = R.string.app_no_spaces;
					break;
	    		}
				break;
			//卸载失败
			case 5:
				messageId = R.string.app_uninstall_fail;
				break;
			}
			
			// After any result the local widget list is read again and the adapter is told to
			// redraw.
			localWidgets = WidgetManager.getInstance().getLocalWidget();
			if (gridAdapter != null) {
				gridAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Rebuilding goes through the handler, so setupGrid runs on the handler's thread whatever
		// thread called update.
		handler.sendEmptyMessage(6);
		
	}
	/**
	 * Created while the activity is constructed, so it is bound to the main looper. Message 6
	 * rebuilds the grid, and 201 redraws the current adapter.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//初始化界面布局
			case 6:
				setupGrid();
				break;
			case 201:
				gridAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * Reads the local widget list. Only when it is non-null does it bind a new GridViewAdapter and
	 * the click listeners; a null list leaves the grid without an adapter.
	 */
	private void setupGrid() {
		
		// 动态获取插件列表
		WidgetManager.getInstance();
		localWidgets = WidgetManager.getLocalWidget();
		
		
		// 判断是否有应用插件
		if ( localWidgets != null) {
			
			//获取列表项
			gridView = (GridView) findViewById(R.id.manager_gridview);
			
			//生成列表Adapter
			gridAdapter = new GridViewAdapter(this, R.layout.app_manager_gridview_item, localWidgets);

			//添加列表响应
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(itemClickListener);
			gridView.setOnItemLongClickListener(itemLongClickListener);
		}
	}
	
	/**
	 * 单击事件监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		// When the widget needs SSO and the "is_login" preference is false, the login screen opens
		// and the widget does not. Otherwise SSO widgets first clear their SSO data, JumpUtils.sso
		// runs in both cases, and the widget is opened by its ID.
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			//获取列表项
			WidgetApplication application = localWidgets.get(position);
			//检查调用方法
	    	if ( application != null && application.getNeedwcitySSO() ) {
	    		//需要SSO方式
	    		if (! Preferences.getInstance().getBoolean("is_login", false)) {
	    			//调转至登录界面
	    			Intent welcome = new Intent(AppManagerActivity.this, WicityLoginActivity.class);
	    			startActivity(welcome);
	    			return;
	    		} else {
	    			
	    			WidgetManager.getInstance().clearSSOData();
	    			JumpUtils.sso(AppManagerActivity.this);
	    		}
	    	} else {
	    		JumpUtils.sso(AppManagerActivity.this);
	    	}
	    	//打开Widget
    		JumpUtils.toWidget( AppManagerActivity.this, application.getID(), (ResourceSchema) null );
		}
	};
	
	/**
	 * 长单击事件监听器
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
			// 直接弹出下来选项框
			Intent intent=new Intent(AppManagerActivity.this, LongClickDialogActivity.class);
	    	//设置选中的Application到intent
			intent.putExtra("selected_application", position);
			// Request code 101 is matched in onActivityResult, where the dialog's result code is
			// read as the chosen position.
			startActivityForResult(intent, 101);//启动一个带返回值的Activity
			// Returning true consumes the long press, so no item click follows it.
			return true;
		}
	};
	
	/**
	 * 更多单击监听器
	 */
	private View.OnClickListener moreClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(AppManagerActivity.this, FileManagerActivity.class));
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	    switch(requestCode) {
	        case 101:
	        	//检查下标是否有效
	            	if (localWidgets != null && resultCode < localWidgets.size() && resultCode > -1) {
	            		//卸载widget
		        		WidgetManager.getInstance().uninstallWidget( localWidgets.get(resultCode) );
	            	}
	    	break;
	        default:
	    	break;
	    }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//卸载广播
		unregisterReceiver(receiver);
	}

}
