/*
 * Shows a paged list of goods for a city passed in the intent, filtered by a category and a sort
 * value picked from drop-down popups. On creation it fetches the category and sort lists first,
 * and only when both arrive non-empty does it pick the first of each, enable the filter bar and
 * fetch page 1 of goods. Every goods fetch reads the shared fields categoryId, sortValue,
 * currentPage and pageSize. Choosing a filter calls resetParams before loadHotGoods so the list
 * restarts, while the list's load-more callback fetches the next page. A sequence counter drops
 * results from superseded goods requests, and network failures open a retry dialog.
 */
package com.cylalix.activity;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.adapter.HotGoodsAdapterT;
import com.cylalix.adapter.HotGoodsCategoryAdapter;
import com.cylalix.adapter.HotGoodsCategoryAdapter2;
import com.cylalix.adapter.HotGoodsCategoryAdapter3;
import com.cylalix.bean.resp.City;
import com.cylalix.bean.ShapeInfo;
import com.cylalix.bean.hotgoods.GoodsCategoryInfo;
import com.cylalix.bean.hotgoods.SortType;
import com.cylalix.bean.req.GoodsCategory;
import com.cylalix.bean.req.HotGoodsReq;
import com.cylalix.bean.resp.GoodsCategoryResp;
import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.bean.resp.HotGoodsResp;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.log.LogUtils;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.GoodsCategoryManager;
import com.cylalix.manager.HotGoodsManager;
import com.cylalix.network.bean.ConnResult;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.Tools;
import com.cylalix.views.ShapeAppTools;
import com.cylalix.views.TitleView;
import com.cylalix.views.XListView;
import com.cylalix.wicity.china.R;
import com.zt.framework.core.activity.BaseErrorDeal;

import java.util.ArrayList;
import java.util.List;

public class HotGoodsActivity extends BaseActivity implements View.OnClickListener,BaseErrorDeal.IRetryDealListener,XListView.LoadMoreListener{
	private TitleView titleView;
	HotGoodsResp goodsResp;
	HotGoodsAdapterT hotGoodsAdapter;
	private XListView listview;
	HotGoodsCategoryAdapter categoryAdapter_1;
	private List<GoodsCategoryResp> catagoryData;
	private List<SortType> sortTypeData;
	HotGoodsCategoryAdapter2 rankingAdapter;
	HotGoodsCategoryAdapter3 childAdapter;
	PopupWindow ppWindow;
	private LinearLayout categoryLayout,busLayout,orderLayout;
	private LinearLayout kBg;
	Dialog mProgressDialog;
	private Dialog netErrorDialog;
	View categoryView;
	private ListView groupListview,childListview;
	private TextView category_title,sort_title;
	private City city;
	/**
	 * Next page to request. resetParams sets it to 1, and it is incremented only after a
	 * successful non-empty page, so a failed or empty load-more asks for the same page again.
	 */
	int currentPage;
	int pageSize;
	private String categoryId, sortValue;
	/**
	 * Gates onClick. It becomes true only once both the category list and the sort list have
	 * loaded non-empty, so the popups' get(0) calls never hit an empty list.
	 */
	private boolean isDataLoadSuccess = false;
	/**
	 * Incremented by each loadHotGoods call. Each request captures its own value, and its error
	 * and parse callbacks return early when a newer request has since started.
	 */
	private int goodsLoadSeq;
	// 收到热门商品数据消息时直接展示到列表
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1000062: {
				HotGoodsResp hotGoodsResp = (HotGoodsResp) msg.getData().getSerializable("hotGoodsResp");
				HotGoodsAdapterT adapter = new HotGoodsAdapterT(HotGoodsActivity.this);
				adapter.setData(hotGoodsResp);
				listview.setAdapter(adapter);
				break;
			}
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_goods);
		LogUtils.AddstartVisit(this,"4", "热门商品_HotGoodsActivity");
		// Must be created before any load starts, because the show/hide view methods below all
		// delegate to it.
		baseErrorDeal = new BaseErrorDeal(getWindow().getDecorView());
		baseErrorDeal.setRetryDealListener(this);
		listview=(XListView)findViewById(R.id.hot_goods_list);
		listview.setLoadMoreListener(this);
		listview.setState(0);
		// The city must be present in the intent, since loadHotGoods dereferences it for the city
		// code, name and area id.
		city=(City)getIntent().getSerializableExtra("city");
		kBg=(LinearLayout)findViewById(R.id.k_bg);
		categoryLayout=(LinearLayout)findViewById(R.id.f_category_layout);
		category_title=(TextView)findViewById(R.id.category_title);
		sort_title=(TextView)findViewById(R.id.sort_title);
		categoryLayout.setOnClickListener(this);
		busLayout=(LinearLayout)findViewById(R.id.f_bus_layout);
		busLayout.setOnClickListener(this);
		orderLayout=(LinearLayout)findViewById(R.id.f_order_layout);
		orderLayout.setOnClickListener(this);
		titleView=(TitleView)findViewById(R.id.handle);
		titleView.setRightListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShapeAppTools.getAppTools().createCustomDialog(HotGoodsActivity.this, initShape(), R.style.CustomDialogNew);
				
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks at positions at or beyond the adapter's count are ignored, so only rows
				// backed by a GoodsInfo item open the detail screen.
				if(position<listview.getAdapter().getCount()){
					GoodsInfo info=(GoodsInfo)listview.getAdapter().getItem(position);
					JumpUtils.toHotGoodsDetail(getActivity(), info);
				}
				
			}
		});
		// Sets page 1 and size 10 before any request. The category success path calls it again
		// before the first goods fetch.
		resetParams();
		loadGoodsCategory();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Builds the request from the current categoryId, sortValue, city code, currentPage and
	 * pageSize. Callers decide whether this is a fresh query by calling resetParams first.
	 */
	private void loadHotGoods(){
		HotGoodsReq hotGooodsReq=new HotGoodsReq("", categoryId, city.getCitycode(), sortValue);
	    final HotGoodsManager hotGoodsManager=new HotGoodsManager(this);
	    final int loadSeq = ++goodsLoadSeq;
	    hotGoodsManager.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<ConnResult<ArrayList<GoodsInfo>>>() {

			@Override
			public void onLoadStart() {
				// Only a first-page load clears the error and no-data views and shows the progress
				// dialog; load-more pages fetch without a blocking dialog.
				if(currentPage==1)
				{
					hideErrorView();
					hideNoDataView();
					showProgressDialog();
				}

			}

			@Override
			public void onLoadError(String error) {
				// Errors from a superseded request are ignored. A first-page error opens the retry
				// dialog; a later-page error leaves the list as it is.
				if (loadSeq != goodsLoadSeq) {
					return;
				}
				if(currentPage==1){
					dismissProgressDialog();
					showNetErrorDialog();
				}

			}

			@Override
			public void onLoadEnd() {
				// Unlike the error and parse callbacks, this runs without the sequence check and
				// closes the progress dialog for any request.
				dismissProgressDialog();
				hideErrorView();
			}

			@Override
			public void onPaserEnd(ConnResult<ArrayList<GoodsInfo>> result) {
				if (loadSeq != goodsLoadSeq) {
					return;
				}
				dismissProgressDialog();
				hideErrorView();
				Log.e("HotGoods", "==="+result);
				// A page counts only when the result is successful and carries at least one item.
				// Anything else falls to the else branch.
				if(result!=null&&result.isSuccess()&&result.resultObject.size()>0){
					com.cylalix.bean.resp.City mcity = new com.cylalix.bean.resp.City();
					mcity.setName(city.getCityname());
					mcity.setAreaId(String.valueOf(city.getAreaid()));
					// Page 1 replaces goodsResp and the adapter, discarding the rows of any
					// earlier query. Later pages append to the same list and refresh the existing
					// adapter.
					if(currentPage==1){
						goodsResp=new HotGoodsResp();
						goodsResp.setCity(mcity);
						goodsResp.setGoodslist(result.resultObject);
						hotGoodsAdapter=new HotGoodsAdapterT(HotGoodsActivity.this);
						listview.setAdapter(hotGoodsAdapter);
						hotGoodsAdapter.setData(goodsResp);
					}else{
						goodsResp.getGoodslist().addAll(result.resultObject);
						hotGoodsAdapter.notifyDataSetChanged();
					}
					listview.setState(0);
					// With pageCount 3: after page 1, state stays 0 and currentPage becomes 2.
					// After page 3, 3 <= 3 sets state 2 and currentPage becomes 4.
					if (result.pageCount <= currentPage) {
						listview.setState(2);
					}
					currentPage++;
				}else{
					// An empty or failed first page shows the no-data message and installs an
					// empty adapter so old rows vanish. On later pages nothing changes.
					if(currentPage==1){
						showNoDataView(getString(R.string.no_hots_goods));
						HotGoodsAdapterT adapter=new HotGoodsAdapterT(HotGoodsActivity.this);
						listview.setAdapter(adapter);
					}
				}
			}
		});
		Log.e("HotGoodsActivity", "hotGooodsReq========="+hotGooodsReq.getMessageStr(currentPage, pageSize));
		hotGoodsManager.startLoad(
				"http://rpc.example/client/service/rpc",
				"GetHotGoodsReq", "1401953135811",
				hotGooodsReq.getMessageStr(currentPage, pageSize));
	}
	
	
	/**
	 * Fetches the category and sort-type lists. On success it makes the first entry of each the
	 * current filter and chains straight into the first goods fetch.
	 */
	private void loadGoodsCategory(){
		final GoodsCategory category = new GoodsCategory("", "");
		GoodsCategoryManager categoryManager=new GoodsCategoryManager(this);
		categoryManager.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<ConnResult<GoodsCategoryInfo>>() {
			@Override
			public void onLoadStart() {
				showProgressDialog();
			}

			@Override
			public void onLoadError(String error) {
				dismissProgressDialog();
				showNetErrorDialog();
			}

			@Override
			public void onLoadEnd() {
			}

			@Override
			public void onPaserEnd(ConnResult<GoodsCategoryInfo> result) {
				// Both lists must be non-empty. An empty list is handled the same way as a network
				// error: the dialog closes and the retry dialog opens.
				if(result!=null&&result.isSuccess()&&result.resultObject.categoryList.size()>0&&result.resultObject.sortTypeList.size()>0){
					isDataLoadSuccess=true;
					catagoryData=result.resultObject.categoryList;
					sortTypeData=result.resultObject.sortTypeList;
					categoryId = catagoryData.get(0).categoryId;
					sortValue = sortTypeData.get(0).sortvalue;
					category_title.setText(catagoryData.get(0).categoryName);
					sort_title.setText(sortTypeData.get(0).sortname);
					// The progress dialog shown at this load's start is left open here. The goods
					// request that follows closes it in its own callbacks.
					resetParams();

					loadHotGoods();
				}else{
					dismissProgressDialog();
					showNetErrorDialog();
				}
			}
		});
		Log.e("category", "category========="+category.getMessageStr());
		categoryManager.startLoad(
				"http://rpc.example/client/service/rpc",
				"GoodsCategoryReq", "1401953135811",
				category.getMessageStr());
	}
	
	/**
	 * Builds the eight share targets, each with a string name and a drawable id, in display order,
	 * for the dialog opened by the title's right button.
	 */
	private List<ShapeInfo> initShape(){
		List<ShapeInfo> list = new ArrayList<ShapeInfo>();
		
		ShapeInfo feixin = new ShapeInfo();
		feixin.setName(getString(R.string.feixin));
		feixin.setId(R.drawable.feixin);
		list.add(feixin);
		
		ShapeInfo weixin_friend = new ShapeInfo();
		weixin_friend.setName(getString(R.string.weixin_friend));
		weixin_friend.setId(R.drawable.weixin_friend);
		list.add(weixin_friend);
		
		ShapeInfo weixin = new ShapeInfo();
		weixin.setName(getString(R.string.weixin));
		weixin.setId(R.drawable.weixin);
		list.add(weixin);
		
		ShapeInfo qq = new ShapeInfo();
		qq.setName(getString(R.string.qq));
		qq.setId(R.drawable.qq);
		list.add(qq);
		
		ShapeInfo weibo = new ShapeInfo();
		weibo.setName(getString(R.string.xinlang));
		weibo.setId(R.drawable.xinlang);
		list.add(weibo);
		
		ShapeInfo msg = new ShapeInfo();
		msg.setName(getString(R.string.msg));
		msg.setId(R.drawable.msg);
		list.add(msg);
		
		ShapeInfo email = new ShapeInfo();
		email.setName(getString(R.string.email_shape));
		email.setId(R.drawable.email);
		list.add(email);
		
		ShapeInfo more = new ShapeInfo();
		more.setName(getString(R.string.more_shape));
		more.setId(R.drawable.more_shape);
		list.add(more);
		
		new ShapeInfo();
		return list;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until both filter lists have loaded. Each branch marks exactly one of
		// the three tabs as selected; the bus tab only changes selection.
		if (isDataLoadSuccess) {
			switch (v.getId()) {
			case R.id.f_category_layout:
				showDialog();
				categoryLayout.setSelected(true);
				busLayout.setSelected(false);
				orderLayout.setSelected(false);
				break;
			case R.id.f_bus_layout:
				busLayout.setSelected(true);
				categoryLayout.setSelected(false);
				orderLayout.setSelected(false);
				break;
			case R.id.f_order_layout:
				orderLayout.setSelected(true);
				categoryLayout.setSelected(false);
				busLayout.setSelected(false);
				showDialog2();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The category popup's view, its two lists and their listeners are built once and reused, but
	 * a new PopupWindow is created on every call.
	 */
	private void showDialog(){
		if (categoryView == null) {
			categoryView = LayoutInflater.from(this).inflate(R.layout.hotgoods_category_ppw, null);
			groupListview = (ListView) categoryView.findViewById(R.id.groupList);
			if (categoryAdapter_1 == null) {
				categoryAdapter_1 = new HotGoodsCategoryAdapter(this);
				categoryAdapter_1.setSelectedViewBg(catagoryData.get(0));
				groupListview.setAdapter(categoryAdapter_1);
			}
			categoryAdapter_1.setGroupData(catagoryData);
			groupListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A group with sub-categories fills the child list and keeps the popup open. A
					// group without them becomes the filter directly, closing the popup and
					// reloading from page 1.
					if (catagoryData.get(position).subList != null) {
						childAdapter.setGroupData(catagoryData.get(position).subList);
					}else{
						childAdapter.setGroupData(null);
						categoryId = catagoryData.get(position).categoryId;
						ppWindow.dismiss();
						ppWindow.setFocusable(false);
						categoryLayout.setSelected(false);
						category_title.setText(catagoryData.get(position).categoryName);
						resetParams();
						loadHotGoods();
					}
					// Runs in both branches, so the tapped group is highlighted even when only its
					// children were expanded.
					categoryAdapter_1.setSelectedViewBg((GoodsCategoryResp) categoryAdapter_1.getItem(position));
				}
			});

			childListview = (ListView) categoryView.findViewById(R.id.childList);
			if (childAdapter == null) {
				childAdapter = new HotGoodsCategoryAdapter3(this);
				childListview.setAdapter(childAdapter);
			}

			// Choosing a child category applies its id and name, closes the popup, resets to page
			// 1 and reloads.
			childListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ppWindow.dismiss();
					ppWindow.setFocusable(false);
					categoryLayout.setSelected(false);
					childAdapter.setSelectedViewBg((GoodsCategoryResp) childAdapter.getItem(position));
					categoryId = ((GoodsCategoryResp) childAdapter.getItem(position)).categoryId;
					category_title.setText(((GoodsCategoryResp) childAdapter.getItem(position)).categoryName);
					resetParams();
					loadHotGoods();
				}
			});
		}
		// ppWindow is shared with showDialog2 and onTouchEvent, so it always refers to the most
		// recently shown popup.
		ppWindow = new PopupWindow(categoryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ppWindow.setOutsideTouchable(true);
		ppWindow.setContentView(categoryView);
		ppWindow.setBackgroundDrawable(new BitmapDrawable());// 设置变成可触摸
		ppWindow.setFocusable(true);// 设置PopupWindow可获得焦点
		ppWindow.showAsDropDown(kBg);
		// A touch that reaches the content view itself closes the popup, clears the category tab's
		// selection and consumes the event.
		ppWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ppWindow.dismiss();
				ppWindow.setFocusable(false);
				categoryLayout.setSelected(false);
				return true;
			}
		});
		
	}
	
	/**
	 * Restarts paging at page 1 with 10 items per page. Callers run it before every fresh query so
	 * the next result replaces the list instead of appending.
	 */
	public void resetParams() {
		currentPage = 1;
		pageSize = 10;
	}

	/**
	 * Inflates a new view on each call but keeps rankingAdapter, so the highlighted sort type
	 * persists between openings. The first sort type is highlighted only on first creation.
	 */
	private void showDialog2(){
		View view = LayoutInflater.from(this).inflate(R.layout.hotgoods_category_ppw, null);
		if (rankingAdapter == null) {
			rankingAdapter=new HotGoodsCategoryAdapter2(this);
			rankingAdapter.setSelectedViewBg(sortTypeData.get(0));
		}
		ListView groupListview = (ListView) view.findViewById(R.id.groupList);
		groupListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				ppWindow.dismiss();
				ppWindow.setFocusable(false);
				rankingAdapter.setSelectedViewBg(rankingAdapter.getItem(position));
				sortValue = rankingAdapter.getItem(position).sortvalue;
				sort_title.setText(rankingAdapter.getItem(position).sortname);
				resetParams();
				loadHotGoods();
			}
		});
		rankingAdapter.setGroupData(sortTypeData);
		groupListview.setAdapter(rankingAdapter);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
		// Hides the layout container that the category popup leaves visible in this shared popup
		// layout.
		layout.setVisibility(View.GONE);
		ppWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ppWindow.setOutsideTouchable(true);
		ppWindow.setContentView(view);
		ppWindow.setBackgroundDrawable(new BitmapDrawable());// 设置变成可触摸
		ppWindow.setFocusable(true);// 设置PopupWindow可获得焦点
		ppWindow.showAsDropDown(kBg);
		ppWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ppWindow.dismiss();
				ppWindow.setFocusable(false);
				return true;
			}
		});
		
		//监听PopupWindow消失的变化
		ppWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// Deselects the order tab on every dismissal path, including item clicks and outside
			// touches. The category popup instead deselects its tab in each dismiss handler.
			@Override
			public void onDismiss() {
				orderLayout.setSelected(false);
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// A touch-down on the activity itself closes whichever popup was opened last.
		case MotionEvent.ACTION_DOWN:
			if (ppWindow != null) {
				ppWindow.dismiss();
				ppWindow.setFocusable(false);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Creates the loading dialog once and reuses it afterwards. It does nothing while the activity
	 * is finishing and never calls show twice on a showing dialog.
	 */
	private void showProgressDialog() {
		if (this.isFinishing()) {
			return;
		}
		
		if (mProgressDialog == null) {
			mProgressDialog = DialogUtils.showLoadingDialog(HotGoodsActivity.this, "加载中");
		}
		
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
		
	}
	
	private void dismissProgressDialog() {
		DialogUtils.closeProgressDialog(mProgressDialog);
	}

	
	@Override
	public void retryDeal() {
		// If categories never loaded, they are fetched again, and that fetch chains into goods.
		// Otherwise only goods are refetched with the current filters and page.
		if (catagoryData == null) {
			loadGoodsCategory();
		} else {
			loadHotGoods();
		}
	}

	public BaseErrorDeal baseErrorDeal;

	@Override
	public boolean showErrorView() {
		return baseErrorDeal.showErrorView();
	}

	@Override
	public boolean hideErrorView() {
		return baseErrorDeal.hideErrorView();
	}

	@Override
	public boolean showLoadingView() {
		return baseErrorDeal.showLoadingView();
	}

	@Override
	public boolean hideLoadingView() {
		return baseErrorDeal.hideLoadingView();
	}

	@Override
	public boolean showNoDataView() {
		return baseErrorDeal.showNoDataView();
	}

	@Override
	public boolean showNoDataView(String msg) {
		return baseErrorDeal.showNoDataView(msg);
	}

	@Override
	public boolean hideNoDataView() {
		return baseErrorDeal.hideNoDataView();
	}
	/**
	 * The dialog is created once and reused. Its first button closes it and runs retryDeal; the
	 * second only closes it.
	 */
	private void showNetErrorDialog() {
		if (this.isFinishing() || (this == null)) {
			return;
		}
		if (netErrorDialog == null) {
			netErrorDialog = Tools.initCommonDialog(getActivity(), null, getString(R.string.net_error), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							hideNetErrorDialog();
							retryDeal();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							hideNetErrorDialog();
						}
					});
		}
		netErrorDialog.show();
	}

	private void hideNetErrorDialog() {
		if (netErrorDialog != null) {
			netErrorDialog.cancel();
		}
	}
	@Override
	public void loadMore() {
		loadHotGoods();
		
	}
	
	@Override
	protected void onDestroy() {
		// Closes both dialogs before the activity is destroyed so their windows do not outlive it.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		if (netErrorDialog != null) {
			netErrorDialog.dismiss();
		}
		super.onDestroy();
		LogUtils.updateEndVisitLog(this, "热门商品_HotGoodsActivity");
	}
	
}
