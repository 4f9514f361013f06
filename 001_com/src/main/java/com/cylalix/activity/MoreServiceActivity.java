/*
 * Shows a "more services" screen with a grid of featured apps and a list of channels, both filled
 * from a column response for the current city. On creation a background task looks the response up
 * in a cache keyed by city code. A hit is posted straight to the UI handler. A miss asks the
 * handler to start a signed network request, whose parsed result is posted to the same handler.
 * The handler then fills the grid adapter (at most eight items) and builds a fresh list adapter.
 */
package com.cylalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cylalix.control.content.JumpUtils;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.main.LocalListAppActivity;
import com.cylalix.activity.search.SearchMainActivityNew;
import com.cylalix.adapter.ColumnListAdapter;
import com.cylalix.adapter.ResourceGridAdapter;
import com.cylalix.bean.resp.ColumnResp;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.manager.AbstractWebJSONManager;
import com.cylalix.manager.ColumnManager;
import com.cylalix.log.PageLogger;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Preferences;
import com.cylalix.views.NoScrollGridView;
import com.cylalix.views.NoScrollListView;
import com.cylalix.views.ResourceFuntionDialog;
import com.cylalix.views.SwitchCityProgressDialog;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CacheManager;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class MoreServiceActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private NoScrollListView lifeListView; 

	private NoScrollGridView hotRecGridView;
	private TextView searchView;
	private TextView hotSearchView;
	private TextView currentFindView;
	private TextView currentSearchView;

	SwitchCityProgressDialog progressDialog;

	private ColumnHandler handler;

	ResourceGridAdapter gridAdapter;

	/**
	 * Created in onCreate on the main thread, so messages posted from the background task are
	 * handled on the UI thread. what 1 carries a ColumnResp under "columnresp", and what 3 starts
	 * a network load.
	 */
	private class ColumnHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			// what 3 messages carry no bundle, so columnResp is null there; it is only read in
			// case 1.
			ColumnResp columnResp = (ColumnResp) data.getSerializable("columnresp");
			switch (msg.what) {
			case 1:
				List<ColumnSchema> columnList = null;
				List<ResourceSchema> resourceList = null;
				// Matches columns by exact name. If a name occurs more than once, the last match
				// overwrites earlier ones.
				for (int i = 0; i < columnResp.getColumeSchemaList().size(); i++) {
					ColumnSchema item = columnResp.getColumeSchemaList().get(i);
					if (item.getColumname().equals("精品应用")) {
						resourceList = columnResp.getColumeSchemaList().get(i).getResrouceSchema();
					} else if (item.getColumname().equals("频道")) {
						columnList = columnResp.getColumeSchemaList().get(i).getColumnSchemalist();
					}
				}

				if (resourceList != null && resourceList.size() > 0) {
					List<ResourceSchema> subData;
					// Caps the grid at eight entries. For example, 12 resources give subList(0,
					// 8), a view of the first eight.
					if (resourceList.size() > 8) {
						subData = resourceList.subList(0, 8);
					} else {
						subData = resourceList;
					}
					gridAdapter.setData(subData);
				}

				if (columnList != null && columnList.size() > 0) {
					// A new adapter and a copied list are built on every what 1 message, replacing
					// whatever the list showed before.
					ColumnListAdapter adapter = new ColumnListAdapter(getHostActivity());
					List<ColumnSchema> subColumnResultData1 = new ArrayList<ColumnSchema>();
					for (ColumnSchema columnSchema : columnList) {
						subColumnResultData1.add(columnSchema);
					}
					adapter.setData(subColumnResultData1);
					lifeListView.setAdapter(adapter);
				}
				break;
			case 3:
				// Runs on the UI thread, so the loader's progress dialog is shown from the main
				// thread.
				loadColumns();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreservice);
		PageLogger.logEvent(this,"4","\u66f4\u591a_MoreActivity");

		// The handler must exist before the task runs, because doInBackground posts to it.
		handler = new ColumnHandler();
		initViews();
		new ColumnLoadTask().execute();
	}

	private void initViews() {
		searchView = (TextView) findViewById(R.id.search_view);
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the main tab host by broadcast to switch to tab 1 with search tab 0, then
				// brings the main tab screen forward.
				Intent intent = new Intent("com.cylalix.wicity.china.main_tabchange");
				intent.putExtra("show_tab_index", 1);
				intent.putExtra("search_tab_index", 0);
				sendBroadcast(intent);
				MainTabActivity.startMainTab(getHostActivity());
			}
		});
		hotSearchView = (TextView)findViewById(R.id.hot_search);
		currentFindView = (TextView)findViewById(R.id.current_find);
		currentSearchView = (TextView)findViewById(R.id.current_search);
		hotRecGridView = (NoScrollGridView)findViewById(R.id.hot_rec_girdview);
		hotRecGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hides the "new" marker on the tapped cell before opening the resource.
				View widgetnewIv =	view.findViewById(R.id.widgetnew_iv);
				widgetnewIv.setVisibility(View.GONE);
				ResourceSchema resource = (ResourceSchema) parent.getAdapter().getItem(position);
				JumpUtils.Jump(resource, MoreServiceActivity.this,"squarelogo");
			}
		});
		hotRecGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				ResourceSchema resource = (ResourceSchema) adapterView.getAdapter().getItem(i);
				ResourceFuntionDialog.getInstance(MoreServiceActivity.this).ShowButtomFunctionDialog(resource,false);
				// Returning true consumes the long press, so no item click fires after it.
				return true;
			}
		});
		gridAdapter  = new ResourceGridAdapter(this);
		hotRecGridView.setAdapter(gridAdapter);
		lifeListView = (NoScrollListView)findViewById(R.id.life_listview);
		lifeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				TextView tv = (TextView)view.findViewById(R.id.buss_name);
				// The tag comes from the row's name view and is passed on only when it is
				// non-empty.
				String tag = tv.getTag().toString();
				ColumnSchema column = (ColumnSchema) parent.getAdapter().getItem(position);
				Intent intent = new Intent(MoreServiceActivity.this,LocalListAppActivity.class);
				intent.putExtra("column", column);
				if (!TextUtils.isEmpty(tag)) {
					intent.putExtra("tag", tag);
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Maps the three search entry views to search tab indexes 0, 1 and 2. Any other id opens the
	 * search screen without that extra.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this,SearchMainActivityNew.class);
		switch (v.getId()) {
		case R.id.hot_search:
			intent.putExtra("search_tab_index", 0);
			break;
		case R.id.current_find:
			intent.putExtra("search_tab_index", 1);
			break;
		case R.id.current_search:
			intent.putExtra("search_tab_index", 2);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	/**
	 * 加载精品应用和频道
	 */
	public void loadColumns() {
		// Each call creates a new loader. Its callbacks show the dialog on start and hide it on
		// error or after parsing.
		ColumnManager loader = new ColumnManager(this);
		loader.setOnWebLoadListener(new AbstractWebJSONManager.OnWebLoadListener() {

			@Override
			public void onLoadError(String msg) {
				hideProgress();
			}

			@Override
			public void onLoadEnd() {
			}

			@Override
			public void onLoadStart() {
				showProgress();
			}

			@Override
			public void onPaserEnd(Object result) {
				ColumnResp columnResp = (ColumnResp)result;
				handleColumnResp(columnResp);
			}

			// A null parse result only hides the dialog. Otherwise the result follows the same
			// what 1 path as a cache hit.
			public void handleColumnResp(ColumnResp result) {
				System.out.println("result-->"+result);
				hideProgress();
				if (result != null){
					Bundle bundle = new Bundle();
					bundle.putSerializable("columnresp", result);
					Message message = new Message();
					message.setData(bundle);
					message.what = 1;
					handler.sendMessage(message);	
				}
			}
		});
		// Builds the endpoint by cutting the rpc address after its last slash and appending
		// /column/findColumn.
		String url ="http://appserver.example/AppClientServer/service/rpc".substring(0, "http://appserver.example/AppClientServer/service/rpc".lastIndexOf("/"))+"/column/findColumn";
		// Uses the stored city code, or an empty string if none is saved.
		loader.startLoad(url,buildColumnRequestBody(Preferences.getInstance().getString("citycode","")));
	}


	/**
	 * Wraps the auth block and query fields as a UTF-8 JSON entity. Returns null if any JSON or
	 * encoding step throws.
	 */
	private HttpEntity buildColumnRequestBody(String citycode) {
		HttpEntity entity = null;
		try {
			/**
			 * signature = MD5(opcode + oppass + timestamp + secretkey).toUpperCase()
			 */
			String timestamp = AppUtil.getTimestamp();
			// The same timestamp goes into both the hash and the auth block, so the server can
			// recompute the signature.
			String signature = md5Hex("YOUR_OPCODE" + "YOUR_OPPASS" + timestamp + "YOUR_SECRET_KEY").toUpperCase();
			JSONObject postjson = new JSONObject();
			JSONObject authobj = new JSONObject();
			authobj.put("opcode", "YOUR_OPCODE");
			authobj.put("oppass", "YOUR_OPPASS");
			authobj.put("signature", signature);
			authobj.put("timestamp", timestamp);
			postjson.put("auth", authobj);
			postjson.put("columncode", "");
			postjson.put("areacode", citycode);
			postjson.put("nodeversion", "");
			postjson.put("returnres", "0");
			postjson.put("clientstyle", "3");
			postjson.put("screensize", "");
			postjson.put("clienttype", "3");
			postjson.put("depth", "10");
			entity = new StringEntity(postjson.toString(), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	public String md5Hex(String src) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		// 每个字符只取低 8 位
		char[] chars = src.toCharArray();
		// Characters above 0xFF lose their high bits, so the digest only matches byte-per-char
		// input.
		byte[] input = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			input[i] = (byte) chars[i];
		}
		byte[] bs = md5.digest(input);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bs.length; i++) {
			// Converts signed bytes to 0–255 and pads to two hex digits. For example, byte -1
			// becomes 255, giving "ff", and byte 10 gives "0a". The result is always 32 lowercase
			// hex characters.
			int digital = bs[i];
			if (digital < 0) {
				digital += 256;
			}
			if (digital < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(digital));
		}
		return sb.toString();
	}

	private void showProgress() {
		// The dialog is created once and reused by later loads.
		if(progressDialog == null){
			progressDialog = new SwitchCityProgressDialog(this);
		}
		progressDialog.show();
	}

	private void hideProgress() {
		// Does nothing if a load never started the dialog.
		if(progressDialog != null){
			progressDialog.cancel();
		}
	}

	public Activity getHostActivity() {
		return this;
	}
	@Override
	protected void onDestroy() {
		PageLogger.logPageEnd(this,"更多服务_MoreServiceActivity");
		super.onDestroy();
	}

	/**
	 * Reads the cached response off the UI thread. A hit posts what 1 and a miss posts what 3. If
	 * the lookup throws, the stack trace is printed and nothing is posted, so the screen stays
	 * empty.
	 */
	class ColumnLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			try {
				ColumnResp object = (ColumnResp) CacheManager.getInstance().getObject(Preferences.getInstance().getString("citycode", ""));
				if (object != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("columnresp", object);
					Message message = new Message();
					message.setData(bundle);
					message.what = 1;
					handler.sendMessage(message);
				} else {
					//去网络读取
					Message message = new Message();
					message.what = 3;
					handler.sendMessage(message);	
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}


	}
}
