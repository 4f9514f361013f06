/*
 * Shows the results of a search whose responses arrive in the launching Intent, and lets the user
 * search again from the same screen. onCreate reads the response stored under key 2 of the "datas"
 * map, fills the main result list and the horizontal app strip, and wires item clicks to
 * WebPageOpener. When there are no main results, loadColumnSchemas reads a cached column response
 * on a worker thread and posts to the handler, which shows a fallback list on the UI thread.
 * search() clears both lists, sends a new request with Retrofit, and rebuilds the adapters in the
 * callback.
 */
package com.cylalix.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.WicityApplication;
import com.cylalix.web.page.WebPageOpener;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.adapter.MmappsAdapter;
import com.cylalix.adapter.ResourceAdapter;
import com.cylalix.adapter.ResultAdapter;
import com.cylalix.ApiClient;
import com.cylalix.db.SearchHistoryHelper;
import com.cylalix.bean.back.SearchBack;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.SearchBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.bean.resp.ColumnResp;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.HorizontalListView;
import com.cylalix.views.NoScrollListView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultActivity extends BaseActivity {
	private NoScrollListView resultList;
	private NoScrollListView schemaList;
	private TextView suggestText;
	private EditText searchEdit;
	private HorizontalListView mmAppList;
	/**
	 * Responses passed in by the launching screen, keyed by integer; this screen only reads the
	 * entry under key 2.
	 */
	private HashMap<Integer, SearchBack> datas;
	private LinearLayout mmAppLayout;
	private TextView errorText;
	/**
	 * Fallback list filled by the worker thread in loadColumnSchemas and shown in schemaList; the
	 * schemaList click handler indexes into it by position, so it must match what the adapter
	 * shows.
	 */
	private ArrayList<ResourceSchema> schemas = new ArrayList<ResourceSchema>();
	private ColumnResp columnResp;
	private String keyword;
	private SearchHistoryHelper historyManager;
	/**
	 * Rows of the main list. The click handlers read this field when a click happens, so once
	 * search() swaps in a new list the listeners use the new rows.
	 */
	private ArrayList<SearchBack.RootBean.BodyBean.ResultsBean.ItemsBean.ResourceschemaBean> resultItems = new ArrayList<SearchBack.RootBean.BodyBean.ResultsBean.ItemsBean.ResourceschemaBean>();
	private ArrayList<SearchBack.RootBean.BodyBean.MmappsBean> mmapps = new ArrayList<SearchBack.RootBean.BodyBean.MmappsBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		initViews();
		historyManager = SearchHistoryHelper.getInstace(this);
		Intent intent = getIntent();
		datas = (HashMap<Integer, SearchBack>) intent.getExtras().getSerializable("datas");
		keyword = intent.getExtras().getString("keyword");
		
		try{
			// Any null step in this getter chain, or a failed cast, lands in the catch, and
			// resultItems keeps the empty list from its initializer.
			resultItems = (ArrayList<SearchBack.RootBean.BodyBean.ResultsBean.ItemsBean.ResourceschemaBean>)(datas.get(2).getRoot().getBody().getResults().getItems()).getResourceschema();
		}catch (Exception e){
			Log.e("error",e.getMessage());
		}
		// Empty or missing results show the error text with the keyword in quotes, then try to
		// fill the fallback list from the cached columns.
		if (resultItems == null || resultItems.size() == 0) {
			//无数据
			resultList.setVisibility(View.GONE);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(getString(R.string.error_yingyong,
					"\"" + keyword + "\""));
			resultList.setVisibility(View.GONE);
			loadColumnSchemas();
		}else{
			resultList.setVisibility(View.VISIBLE);
			errorText.setVisibility(View.GONE);
			suggestText.setVisibility(View.GONE);
		}

		// The adapter is set in both branches, so resultList always has a ResultAdapter; search()
		// relies on this when it casts getAdapter().
		ResultAdapter resultAdapter = new ResultAdapter(this, resultItems);
		resultList.setAdapter(resultAdapter);
		try{
			mmapps = (ArrayList<SearchBack.RootBean.BodyBean.MmappsBean>)(datas.get(2).getRoot().getBody().getMmapps());
		}catch(Exception e){
			Log.e("error",e.getMessage());
		}
		
		
		// The app strip is visible only when at least one entry exists; its adapter is still set
		// when it is hidden, which search() also relies on.
		if (mmapps != null && mmapps.size() > 0) {
			mmAppLayout.setVisibility(View.VISIBLE);
		}else{
			mmAppLayout.setVisibility(View.GONE);
		}
		MmappsAdapter mmappsAdapter = new MmappsAdapter(mmapps,this);
		mmAppList.setAdapter(mmappsAdapter);
		
		mmAppList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads mmapps when the click happens, so the strip opens entries from the latest
				// response.
				WebPageOpener.openUrl(SearchResultActivity.this,
						mmapps.get(position).getUrl(),mmapps.get(position).getTitle());
				
			}
		});
	
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Turns a search-result row into the ResourceSchema that openAppSchema expects. It
				// copies the app id, name, access right, service id and every portal entry field
				// by field.
				ResourceSchema schema = new ResourceSchema();
				schema.setAppid(resultItems.get(position).getAppid());
				
				List<PortalSchema> list = new ArrayList<PortalSchema>();
				
				// One PortalSchema per portal, in the same order; an empty portal list gives an
				// empty portallist.
				for(int i= 0; i< resultItems.get(position).getPortallist().getPortal().size(); i++){
					PortalSchema p = new PortalSchema();
					p.setUnitoken(resultItems.get(position).getPortallist().getPortal().get(i).getUnitoken());
					p.setPortaltype(resultItems.get(position).getPortallist().getPortal().get(i).getPortaltype());
					p.setUrl(resultItems.get(position).getPortallist().getPortal().get(i).getUrl());
					p.setDisplayMode(resultItems.get(position).getPortallist().getPortal().get(i).getDisplaymode());
					p.setWidgetid(resultItems.get(position).getPortallist().getPortal().get(i).getWidgetid());
					p.setVersion(resultItems.get(position).getPortallist().getPortal().get(i).getVersion());
					p.setClientstyle(resultItems.get(position).getPortallist().getPortal().get(i).getClientstyle());
					list.add(p);
				}
				schema.setPortallist(list);

				schema.setResname(resultItems.get(position).getResname());
				schema.setAccessright(resultItems.get(position).getAccessright());
				schema.setMcserviceid(resultItems.get(position).getMcserviceid());

				WebPageOpener.openAppSchema(schema, SearchResultActivity.this, "search");
			}
		});

		schemaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				WebPageOpener.openAppSchema(schemas.get(position),
						SearchResultActivity.this, "search");
			}
		});
	}
	
	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs there;
	 * message 0 means schemas has been filled and can be bound.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					ResourceAdapter adapter = new ResourceAdapter(
							SearchResultActivity.this, schemas);
					schemaList.setAdapter(adapter);
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Handles the back and search buttons by view id; other ids are ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_back:
				finish();
				break;

			case R.id.bt_search: {
				search();
			}
			break;
		}

	}

	private void loadColumnSchemas() {
		suggestText.setVisibility(View.VISIBLE);
		// Reading the cache runs off the UI thread; the results reach the UI only through the
		// handler.
		new Thread() {
			@Override
			public void run() {
				String cityCode = Preferences.getInstance()
						.getString("citycode", "");
				// The cache key is the stored city code, or "" if none is saved; a missing entry
				// leaves schemas unchanged and posts nothing.
				columnResp = (ColumnResp) CacheManager.getInstance().getObject(cityCode);
				if (columnResp != null) {
					for (ColumnSchema column : columnResp.getColumeSchemaList()) {
						// Only the column whose name matches this fixed label supplies fallback
						// entries. A later matching column with a non-empty list replaces an
						// earlier one, because the list is cleared before each copy.
						if ("精品应用".equals(column.getColumname())) {
							List<ResourceSchema> l = column.getResrouceSchema();
							if (l != null && l.size() != 0) {
								schemas.clear();
								schemas.addAll(l);
							}
						}
					}
					// The handler is only told to bind when there is something to show.
					if (schemas.size() > 0) {
						handler.sendEmptyMessage(0);
					}
				}
			}
		}.start();
	}

	private void search() {
		// Clears the current rows and refreshes the adapters at once, so old results disappear
		// while the request is pending.
		if(resultItems != null){
			resultItems.clear();
			((ResultAdapter) resultList.getAdapter()).notifyDataSetChanged();
		}
		if(mmapps != null){
			mmapps.clear();
			((MmappsAdapter) mmAppList.getAdapter()).notifyDataSetChanged();
		}
		final String keyword1 = searchEdit.getText().toString().trim();
		// The trimmed text goes to history before the empty check, so an empty query is also
		// passed to addHistory.
		historyManager.addHistory(keyword1);//添加历史
		if (AppUtil.isEmpty(keyword1)) {
			ToastUtil.showShortToast("请输入搜索内容");
		} else {

			// City code falls back to 440100 when none is stored; the other fields identify the
			// app version, IP, device and phone number for the request.
			String cityCode = Preferences.getInstance().getString("citycode", "440100");
			Preferences.getInstance().getString("Sessionid", "");
			String appVersion = "android-V" + AppUtil.getVersionName(this);
			String ipAddress = WicityApplication.getInstance().getIpAddress2();
			String deviceId = AppUtil.getDeviceInfo(WicityApplication.getInstance());
			String mobnum = Preferences.getInstance().getString("mobnum", "");
			SearchBody searchBody = new SearchBody(cityCode, "2", "1", "1", ipAddress, mobnum, "10", keyword1, appVersion, deviceId, "android");
			ZteBody zteBody = new ZteBody(new RootBody(searchBody,"searchnewreq", "20071"));

			// Retrofit's enqueue runs on a background thread and, on Android, delivers the
			// callbacks on the main thread, so the views can be touched directly in them.
			ApiClient.getService().searchNew(zteBody).enqueue(new Callback<SearchBack>() {
				@Override
				public void onResponse(Call<SearchBack> call, Response<SearchBack> response) {
					if(response != null && response.body() != null &&
							response.body() != null &&response.body().getRoot() != null && response.body().getRoot().getBody() != null){
						// Replaces the list fields outright instead of refilling them, so the
						// click listeners pick up the new lists and the adapters are rebuilt
						// below.
						resultItems = (ArrayList<SearchBack.RootBean.BodyBean.ResultsBean.ItemsBean.ResourceschemaBean>)response.body().getRoot().getBody().getResults().getItems().getResourceschema();
						mmapps = (ArrayList<SearchBack.RootBean.BodyBean.MmappsBean>)response.body().getRoot().getBody().getMmapps();


						if(mmapps != null && mmapps.size()>0){
							mmAppLayout.setVisibility(View.VISIBLE);
						}else{
							mmAppLayout.setVisibility(View.GONE);
						}

						if (resultItems == null || resultItems.size() == 0) {
							resultList.setVisibility(View.GONE);
							errorText.setVisibility(View.VISIBLE);
							errorText.setText(getString(R.string.error_yingyong,
									"\"" + keyword1 + "\""));
							resultList.setVisibility(View.GONE);
							loadColumnSchemas();
						}else{
							schemaList.setVisibility(View.GONE);
							resultList.setVisibility(View.VISIBLE);
							errorText.setVisibility(View.GONE);
						}
						// New adapters are made for the new list objects; the old adapters still
						// hold the lists that were cleared at the start of search().
						ResultAdapter resultAdapter = new ResultAdapter(SearchResultActivity.this, resultItems);
						resultList.setAdapter(resultAdapter);
						MmappsAdapter mmappsAdapter = new MmappsAdapter(mmapps,SearchResultActivity.this);
						mmAppList.setAdapter(mmappsAdapter);
					}
				}

				@Override
				public void onFailure(Call<SearchBack> call, Throwable t) {
					ToastUtil.showShortToast(t.getMessage());
				}
			});
			
		}
	}

	private void initViews() {
		suggestText = (TextView) findViewById(R.id.tv_suggest);
		mmAppLayout = (LinearLayout) findViewById(R.id.mm_app_layout);
		schemaList = (NoScrollListView) findViewById(R.id.xlistView2);
		searchEdit = (EditText) findViewById(R.id.search_et);
		resultList = (NoScrollListView) findViewById(R.id.xlistView);
		mmAppList = (HorizontalListView)findViewById(R.id.hlistview);
		errorText = (TextView) findViewById(R.id.tv_error);
	}

}
