/*
 * Shows one local-life column as a grid of resources. The "column" extra supplies the title and
 * the items, and the "tag" extra is handed to the ResourceAdapter. A tap opens the resource
 * through JumpUtils, a long press opens its function dialog, and the search bar opens the search
 * screen. A page event is logged on create, and an end-visit log with the same label is written on
 * destroy.
 */
package com.cylalix.activity.main;

import com.cylalix.control.content.JumpUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.search.SearchMainActivityNew;
import com.cylalix.adapter.ResourceAdapter;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.log.LogUtils;
import com.cylalix.log.PageLogger;
import com.cylalix.views.ResourceFuntionDialog;
import com.cylalix.views.TitleView;
import com.cylalix.wicity.china.R;

/**
 * 本地列表频道
 */
public class LocalListAppActivity extends BaseActivity implements View.OnClickListener{
	
	private TitleView titleView;
	private GridView appGridView;
	private String tag;
	private ColumnSchema column;
	private TextView searchView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locallist_app);
		PageLogger.logEvent(this, "4", "本地生活_LocalListAppActivity");
		// This is read before initViews because the adapter is built with it.
		tag = getIntent().getStringExtra("tag");
		initViews();
	}

	private void initViews(){
		titleView = (TitleView)findViewById(R.id.app_name);
		searchView = (TextView) findViewById(R.id.search_view);
		searchView.setOnClickListener(this);
		appGridView = (GridView)findViewById(R.id.listapp_girdview);
		// The column extra must be present: getColumname is called on it at once, so a missing
		// extra throws a NullPointerException.
		column = (ColumnSchema) getIntent().getSerializableExtra("column");
		titleView.setTitle(column.getColumname());
		// Declared final so the anonymous listeners below can look up the tapped item from it.
		final ResourceAdapter adapter = new ResourceAdapter(this,tag);
		adapter.setData(column.getResrouceSchema());
		appGridView.setAdapter(adapter);
		
		appGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,long arg3) {
				// Hides the new-item marker inside the tapped cell before jumping to the resource.
				view.findViewById(R.id.widgetnew_iv).setVisibility(View.GONE);
				ResourceSchema resource = adapter.getItem(arg2);
					JumpUtils.Jump(resource, LocalListAppActivity.this, "squarelogo");
			}
		});
		
		appGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ResourceSchema resource = adapter.getItem(arg2);
				ResourceFuntionDialog.getInstance(LocalListAppActivity.this).ShowButtomFunctionDialog(resource, false);
				// Returning true consumes the long press, so the grid does not also deliver an
				// item click for it.
				return true;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_view:
		  Intent searchAppIntent = new Intent(LocalListAppActivity.this, SearchMainActivityNew.class);
		  searchAppIntent.putExtra("search_tab_index", 0);
		  startActivity(searchAppIntent);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same label as the page event logged in onCreate, so the visit is closed under
		// the same name.
		LogUtils.updateEndVisitLog(this, "本地生活_LocalListAppActivity");
	}
}
