/*
 * Shows the user's collected items in a one-page ViewPager holding a single ListView, and lets the
 * user select and delete entries. onCreate registers a receiver for "collect.broadcast.action",
 * starts a GetCollectionManager request and wires the edit, select-all and delete buttons. The
 * response fills collectionList and builds the page. Selection state lives in CollectionAdapter's
 * static map, keyed by list position. The edit button swaps adapters through a Handler: what 0
 * gives checkbox mode, what 1 gives plain mode. Confirming a delete sends one CollectionManager
 * request per checked item and removes those items from the list at once. An item whose request
 * fails is appended back.
 */
package com.cylalix.activity.usercenter;

import com.cylalix.control.content.JumpUtils;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.adapter.CollectionAdapter;
import com.cmic.cmlife.common.adapter.NormalViewPagerAdapter;
import com.cylalix.bean.req.Collection;
import com.cylalix.bean.req.GetCollection;
import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.bean.resp.CollectionSchema;
import com.cylalix.bean.resp.GetCollectionResp;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.manager.GetCollectionManager;
import com.cylalix.manager.CollectionManager;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.log.LogUtils;
import com.cylalix.log.PageLogger;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.MyCustomDialog;
import com.cylalix.views.SwitchCityProgressDialog;
import com.cylalix.views.ThemeLinearLayout;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast") public class NewCollectionMyFavActivityNew2 extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener{
  	private static NewCollectionMyFavActivityNew2 instance;
    private Dialog progressDialog;    
	private String sessionId ; 
	private TextView tabApp,tabTwo,tabThree;
	private LinearLayout allSelectLayout;
	private ViewPager viewPager;
	private Button operateButton;
	private TextView selectAllButton,deleteButton;
	private ImageButton backButton;
	private ListView listView;
	/**
	 * collectionList is replaced on each successful load. selectedItems is reused by every delete
	 * press and cleared at the end of the press.
	 */
	private List<CollectionSchema> collectionList,selectedItems = new ArrayList<CollectionSchema>();	
	public int currentPage = 0;	
	private CollectionAdapter adapter = null;
	private String collectionType;
	private ArrayList<View> pages;
	private Context context;
	/**
	 * Drives the select-all button: false means the next press checks every row, true means it
	 * unchecks them.
	 */
	boolean allSelected = false;
	private Handler handler = null;	
	/**
	 * True while rows open their resource on tap, false while checkbox rows are shown. The edit
	 * button flips it through handler messages.
	 */
	private Boolean editMode = true;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		instance = this;
		setContentView(R.layout.activity_collectionmyfav_new2);
		statusBarHelper.setStatusBarMode(true, this);
		setImmersiveMode(true);
		PageLogger.logEvent(this, "4", "收藏_MyCollectView");
        
		context = this;
		sessionId = Preferences.getInstance().getString("usessionid","");
		
		ThemeLinearLayout layout = (ThemeLinearLayout) findViewById(R.id.collection_layout);
        layout.setLongClickable(true);
		
		collectionType = getIntent().getStringExtra("type");
		
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		viewPager.setCurrentItem(0);
		// Paired with unregisterReceiver in onDestroy. Any broadcast on this action reloads the
		// list.
		IntentFilter filter = new IntentFilter("collect.broadcast.action");  
	    registerReceiver(refreshReceiver, filter);  
		// The request is asynchronous. Its handler uses operateButton and the other views assigned
		// below, so it relies on being delivered after onCreate has finished.
		loadCollections();
		
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		allSelectLayout =(LinearLayout)findViewById(R.id.all_select_layout);
		operateButton = (Button) findViewById(R.id.operatebtn);
		//先隐藏，如果有数据再显示
		operateButton.setVisibility(View.GONE);
		operateButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(adapter!=null)
				{
					// In plain mode, message 0 switches to checkbox rows, the button reads "取消"
					// and the select-all bar appears. Otherwise message 1 restores plain rows and
					// hides the bar.
					if(editMode){
						Message msg = Message.obtain();
	    				msg.what = 0;
	    				handler.sendMessage(msg);
	    				operateButton.setText("取消");
	    				allSelectLayout.setVisibility(View.VISIBLE);
					 }else{
						 Message msg = Message.obtain();
						 msg.what = 1;
						 handler.sendMessage(msg);
						 operateButton.setText("编辑");
						 allSelectLayout.setVisibility(View.GONE);
	    				
					 }
					// Inverts every position's flag in the static map, so {0:true, 1:false}
					// becomes {0:false, 1:true}. The queued message is handled only after this
					// click returns, so the new adapter is built from the inverted map. The
					// adapter notified on the next line is still the old one.
					for(int i=0;i<collectionList.size();i++)
					 {
						 if(CollectionAdapter.getSelectedMap().get(i)){
								CollectionAdapter.setSelected(i, false);	 
						 }
				         else{
				        	 CollectionAdapter.setSelected(i, true);
				         }
					 }
					adapter.notifyDataSetChanged();
			    	}
				}
		});
		
		selectAllButton = (TextView) findViewById(R.id.all_select);
		selectAllButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Sets every position to the same flag, then switches the label between "取消" and
				// "全选" so the next press undoes it.
				if(!allSelected){
					for(int i=0;i<collectionList.size();i++)
					 {
						 CollectionAdapter.setSelected(i, true);
						 adapter.notifyDataSetChanged(); 
					 }
					 selectAllButton.setText("取消");
					 allSelected=true;	
				 }else
				 {
					 for(int i=0;i<collectionList.size();i++)
					 {
						 CollectionAdapter.setSelected(i, false);
						 adapter.notifyDataSetChanged();
					 }
					 selectAllButton.setText("全选");
					 allSelected= false;
				 }
				
				adapter.notifyDataSetChanged();
			}
		});
		
		
		deleteButton = (TextView)findViewById(R.id.operatebtn1);
		deleteButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Gathers the checked rows only to detect an empty selection. With none checked, a
				// toast is shown and no dialog is built.
				for(int i=0;i<collectionList.size();i++)
				 {
					 if(CollectionAdapter.getSelectedMap().get(i))
			            	selectedItems.add(collectionList.get(i));
				 }
				 if(null == selectedItems || selectedItems.size() == 0){
                     ToastUtil.showShortToast("请选择一项应用");
				 }else{
					 final MyCustomDialog dialog=new MyCustomDialog(context, R.style.CommonDialog);
	                 // Picks the confirm text by the "type" extra. Any other value leaves the
	                 // dialog's default message.
	                 if(collectionType.equals("ResourceSchema")){
	                     dialog.setMyMessage(context.getResources().getString(R.string.collection_deletecollectiondialogtips));
	                 }else if(collectionType.equals("ShopInfo")){
	                     dialog.setMyMessage(context.getResources().getString(R.string.collection_deleteshopdialogtips)); 
	                 }else if(collectionType.equals("GoodsInfo")){
	                     dialog.setMyMessage(context.getResources().getString(R.string.collection_deletegoodsdialogtips));
	                 }
					 
					 dialog.setOnLeftClickListenr("取消", new MyCustomDialog.OnLeftClickListener() {
	                     @Override
	                     public void OnLeftClick() 
	                     {
	                     }
                     });
					 
                     dialog.setOnRightClickListener("确定", new MyCustomDialog.OnRightClickListener() {
                     	// Reused across confirms, so it is cleared at the end of each one.
                     	List<CollectionSchema>toRemove = new ArrayList<CollectionSchema>();
                         @Override
                         public void OnRightClick() {
                         	// Each checked index starts its own delete request before anything is
                         	// removed, so the indexes still match collectionList. The rows are
                         	// then removed locally without waiting for the server. Example: rows 1
                         	// and 3 of 5 are checked, two requests go out, and the list drops to 3
                         	// rows.
                         	for(int i=0;i<collectionList.size();i++)
       					    {
       							 if(CollectionAdapter.getSelectedMap().get(i))
       							 {
       								deleteCollection(context, i, collectionType, collectionList);	
       			            		toRemove.add(collectionList.get(i));
       							 }
       					     }
                         	collectionList.removeAll(toRemove);
    						adapter.notifyDataSetChanged();
                       	    // Removal shifts positions, so every remaining index is reset to
                       	    // unchecked rather than keeping stale flags.
                       	    for(int i=0;i<collectionList.size();i++)
          					{
                          	 CollectionAdapter.setSelected(i, false);
  							 adapter.notifyDataSetChanged();
         					}
                       	    toRemove.clear();
       			    	}
       					});
				 }
				// The confirm handler reads the static map, not selectedItems, so clearing here
				// before the user answers does not change what gets deleted.
				selectedItems.clear();
				adapter.notifyDataSetChanged();
			}
		});
				
		
		// Each message builds a fresh adapter over the current collectionList with the fixed type
		// "ResourceSchema". It also installs the activity's own onItemClick, replacing the
		// listener set in buildPages.
		handler = new Handler()
        {
            public void handleMessage(android.os.Message message)
            {
    			if (message.what == 1)
    			{
    				adapter =new CollectionAdapter(getApplicationContext(),collectionList,"ResourceSchema",false);
			        listView.setAdapter(adapter);
			        editMode = true;
    			}
    			else if (message.what ==0)
    			{
    				adapter =new CollectionAdapter(getApplicationContext(),collectionList,"ResourceSchema",true);
			        listView.setAdapter(adapter);
			        editMode = false;
    			}			
    			listView.setOnItemClickListener(NewCollectionMyFavActivityNew2.this);
            };
        };

        
        

	}
	
	 /**
	  * Only page 0 is handled. Other indexes leave the tab colours unchanged.
	  */
	 private void updateTabColors(int currentItem) {
			switch (currentItem) {
			case 0:
				tabApp.setTextColor(Color.BLACK);
				tabTwo.setTextColor(Color.parseColor("#55000000"));
				tabThree.setTextColor(Color.parseColor("#55000000"));
				break;
	        }
	}
	    
	 
	private void loadCollections(){
		requestCollections("1",false);
	}
	
	/**
	 * Builds the request from the session id, the given source and the stored user_id. The
	 * fromCache argument is not read in this method.
	 */
	private void requestCollections(String collectionSource, boolean fromCache) {
		String user_id = Preferences.getInstance().getString("user_id","");
		GetCollection getCollection = new GetCollection(sessionId ,collectionSource, user_id);
		GetCollectionManager collectionLoader = new GetCollectionManager(this,collectionType);
		collectionLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			@Override
			public void onPaserEnd(Object object) {
				GetCollectionResp resp = (GetCollectionResp)object;
				handleResponse(resp);
			}

			@Override
			public void onLoadStart() {
				showProgress();
			}

			@Override
			public void onLoadError(String error) {
				hideProgress();
			}
			
			@Override
			public void onLoadEnd() {
			}
			
			public void handleResponse(GetCollectionResp resp){
				if(resp!= null){
					if(ResultUtil.isSuccess(resp.getResult())){
						// On success the list, page and adapter are all rebuilt. A null or failed
						// result keeps the previous list and only hides the progress dialog.
						collectionList = resp.getmCollectionlist();
						pages = buildPages();
						NormalViewPagerAdapter adapter = new NormalViewPagerAdapter(pages);
						viewPager.setAdapter(adapter);
						viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							
							@Override
							public void onPageSelected(int arg0) {
								updateTabColors(arg0);
							}
							
							@Override
							public void onPageScrolled(int arg0, float arg1, int arg2) {
							}
							
							@Override
							public void onPageScrollStateChanged(int arg0) {
							}
						});
					}
				}
				hideProgress();
			}
		});
		collectionLoader.loadNoCache(true);
		collectionLoader.startLoad("https://clientnew.server.example/AppClientServer/service/rpc", "getnewcollectionreq", "20045", getCollection.getMessageStr());
	}
	
	 /**
	  * Inflates the single page and reassigns listView, so the handler and onItemClick act on the
	  * newest list. A non-empty list reveals the edit button and gets a plain-mode adapter. An
	  * empty or null list shows the layout's empty view instead.
	  */
	 private ArrayList<View> buildPages() {
		 ArrayList<View> localPages = new ArrayList<View>();
	     View mAppPage = LayoutInflater.from(this).inflate(R.layout.view_collection_result_new, null);
		 listView = (ListView) mAppPage.findViewById(R.id.colletion_list);
		 if(collectionList!= null && collectionList.size() != 0){
		      operateButton.setVisibility(View.VISIBLE);
		      adapter =new CollectionAdapter(this,collectionList,"ResourceSchema",false);
		      listView.setAdapter(adapter);
		      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					 @Override
					 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						 // position indexes collectionList directly, which matches the adapter
						 // because both share the same list.
						 ResourceSchema mcolumnresource = (ResourceSchema)(collectionList.get(position).getColumnresource());
						 // In checkbox mode a tap toggles the row's CheckBox and stores the new
						 // state under that position.
						 if(!editMode){
							 CollectionAdapter.ViewHolder holder = (CollectionAdapter.ViewHolder) view.getTag();
						        // 改变CheckBox的状态
							 holder.checkBox.toggle();
						        // 将CheckBox的选中状况记录下来
							 CollectionAdapter.setSelected(position, holder.checkBox.isChecked());
							 adapter.notifyDataSetChanged();
						 }else if(mcolumnresource != null){
					            JumpUtils.Jump(mcolumnresource,NewCollectionMyFavActivityNew2.this,"");
					            adapter.notifyDataSetChanged();
                          }
					 }
			    });
		 }else{
			 listView.setEmptyView(mAppPage.findViewById(R.id.empty));
		 }
		 localPages.add(mAppPage);
		 return localPages;
	}
	 
	 
	 /**
	     * delete the collection at the given position
	     */
	private void deleteCollection(final Context contexts, int position,String type, List<CollectionSchema> collectionList) {	
		// Holds a reference to the one item taken at call time. The caller's later removeAll does
		// not affect it, so restoreSchemas can put it back.
		final List<CollectionSchema> schemas = new ArrayList<CollectionSchema>();
		schemas.add(collectionList.get(position));
		String sessionId = Preferences.getInstance().getString("usessionid", "");	
        String useraccount = Preferences.getInstance().getString("useraccount", "");
        String user_id = Preferences.getInstance().getString("user_id","");
		Collection delCollection = new Collection(sessionId, useraccount, "1", schemas,user_id);
			
		CollectionManager delicollectionTask = new CollectionManager(context);
        delicollectionTask.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			@Override
			public void onPaserEnd(Object object) {
				CollectionResp result = (CollectionResp) object;
	            handleDelete(result);
			}

			@Override
			public void onLoadStart() {
				showProgress();
			}

			@Override
			public void onLoadError(String error) {
				hideProgress();
				showToast("删除失败");
				restoreSchemas();
			}

			@Override
			public void onLoadEnd() {
			}
			
			public void handleDelete(CollectionResp result){
				hideProgress();
                // Success only refreshes the list, because the row was already removed. A failure
                // code shows its mapped message and re-adds the item.
                if (ResultUtil.isSuccess(result.getResult())){
                adapter.notifyDataSetChanged();
				showToast(contexts.getString(R.string.collection_deletesuccesstips));
                }else{
                showToast(ResultUtil.getResultMessage(result.getResult()));
                restoreSchemas();
                }
			}

			// Failed items are appended at the end, not at their old index. Each gets an unchecked
			// flag at its new position. Example: 3 rows remain and the failed item returns as row
			// 3.
			public void restoreSchemas(){
				for(CollectionSchema schema : schemas){
					NewCollectionMyFavActivityNew2.this.collectionList.add(schema);
					CollectionAdapter.setSelected(NewCollectionMyFavActivityNew2.this.collectionList.size() - 1, false);
				}
				adapter.notifyDataSetChanged();
			}
        });
        delicollectionTask.startLoad("https://clientnew.server.example/AppClientServer/service/rpc", "collectionreq", "20044", delCollection.getMessageStr());	
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_yingyong:
			viewPager.setCurrentItem(0);
			break;
		default:
			break;
		}
	}   
    
	/**
	 * show progress icon
	 */
	private void showProgress() {
		// Created on first use and reused afterwards. hideProgress cancels the same instance.
		if(progressDialog == null){
			progressDialog = new SwitchCityProgressDialog(this);
		} 
		progressDialog.show();
	}

	/**
	 * hide progress icon
	 */
	private void hideProgress() {
		if (progressDialog != null){
			progressDialog.cancel();
		}
	}
	
	/**
	 * Display toast
	 * @param msg
	 */
	private void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
    @Override
    protected void onDestroy() {
		super.onDestroy();
		LogUtils.updateEndVisitLog(this, "收藏_MyCollectView");
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(refreshReceiver);
    }
	
	/**
	 * 接收收藏变更广播并重新加载
	 */
	BroadcastReceiver refreshReceiver =new  BroadcastReceiver() {  
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
		// Both branches reload and notify the current adapter. The notify runs before the new data
		// arrives, because loading is asynchronous.
		boolean isSwitchCity = intent.getExtras().getBoolean("data"); 
		if(isSwitchCity)
		{   
	    	loadCollections();
	    	if(adapter != null){
	    		adapter.notifyDataSetChanged();
	    	}
		}
	    else
	    {
	    	loadCollections();
	    	if(adapter != null){
	    		adapter.notifyDataSetChanged();
	    	}
	    	}
		}  
	};  
	
	/**
	 * Installed by the handler after the first edit toggle. In checkbox mode it toggles the row as
	 * buildPages does.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	 ResourceSchema mcolumnresource = (ResourceSchema)(collectionList.get(position).getColumnresource());
		 if(!editMode){
			 CollectionAdapter.ViewHolder holder = (CollectionAdapter.ViewHolder) view.getTag();
		        // 改变CheckBox的状态
			 holder.checkBox.toggle();
		        // 将CheckBox的选中状况记录下来
			 CollectionAdapter.getSelectedMap();
			 CollectionAdapter.setSelected(position, holder.checkBox.isChecked());
			 adapter.notifyDataSetChanged();
		 }else{
			 if(mcolumnresource != null){
		            JumpUtils.Jump(mcolumnresource,NewCollectionMyFavActivityNew2.this,"");
		      	}
			  adapter.notifyDataSetChanged();
			  // After opening the resource, the adapter is re-set on the ListView. The first
			  // visible position is saved before and restored after so the scroll position is
			  // kept.
			  int firstVisible = listView.getFirstVisiblePosition();
			  listView.setAdapter(adapter);
			  listView.setSelection(firstVisible);
		    }
	}	
}
