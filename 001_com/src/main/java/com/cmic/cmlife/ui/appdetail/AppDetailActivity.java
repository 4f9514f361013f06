/*
 * Shows one app's detail page: a header, screenshots, a description with security-scan results, a
 * filtered recommendation list, a download button and a collect toggle in the title bar. Input
 * arrives as an injected item, a detailUrl, or both. initData binds whatever the item already
 * holds and registers LiveData observers on AppDetailViewModel and CollectionViewModel; loadDetail
 * then resolves a request URL and asks the view model for the detail. A successful detail reaches
 * applyDetail, which replaces item with one built from the response and passes it to the bind
 * methods and the recommendation request. Collection state lives in collectState, resId and
 * collectPending, which the collect click, the login callback and the two collection observers
 * read and update in turn.
 */
package com.cmic.cmlife.ui.appdetail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.common.config.ServerConfig;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.StateViewHelper;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.common.net.header.DeviceParams;
import com.cmic.cmlife.common.widget.ExpandLayout;
import com.cmic.cmlife.common.widget.ExpandableView;
import com.cmic.cmlife.common.widget.FixedWidthView;
import com.cmic.cmlife.common.widget.RoundTextView;
import com.cmic.cmlife.common.widget.downloadbutton.AppDetailDownloadButton;
import com.cmic.cmlife.model.appdetail.bean.AppDetailData;
import com.cmic.cmlife.model.appdetail.bean.AppDetailRecommendsData;
import com.cmic.cmlife.model.appdetail.bean.AppIdDetailData;
import com.cmic.cmlife.model.appdetail.bean.AppMoreRecommendsData;
import com.cmic.cmlife.model.appdetail.bean.ScanDetial;
import com.cmic.cmlife.model.appdetail.bean.ScanInfo;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.cmlife.model.my.bean.RefreshListener;
import com.cmic.cmlife.model.my.bean.response.GetCollectionActionResponse;
import com.cmic.cmlife.ui.appdetail.adapter.AppRecommendAdapter;
import com.cmic.cmlife.ui.download.DownloadButtonBinder;
import com.cmic.cmlife.ui.imageviewer.ImageBrowseActivity;
import com.cmic.cmlife.ui.web.WebPageLauncher;
import com.cmic.cmlife.viewmodel.CollectionViewModel;
import com.cmic.cmlife.viewmodel.appdetail.AppDetailViewModel;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.FileDownloader;
import com.cmic.filedownloader.been.MmItem;
import com.cmic.filedownloader.listener.OnDownloadFilesLoadedListener;
import com.github.nukc.stateview.StateView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

@NBSInstrumented
public class AppDetailActivity extends BaseTitleBarActivity implements View.OnClickListener {


	private String baseUrl;
	/**
	 * URL of the latest detail request. loadDetail writes it on each attempt, and applyDetail
	 * copies it into the rebuilt item.
	 */
	private String detailPageUrl;
	private AppDetailViewModel detailViewModel;
	private CollectionViewModel collectionViewModel;

	private LinearLayout imageList;
	private RecyclerView recommendList;
	private StateView stateView;

	private ImageView appIcon;
	private TextView appName;
	private TextView appScore;
	private TextView appInterest;
	private TextView originalPrice;
	private TextView appPrice;
	private TextView appSlogan;
	private LinearLayout scanContent;
	private TextView versionText;
	private TextView updateTimeText;

	private View reportContainer;
	private View permissionContainer;
	private View privacyContainer;

	private ExpandLayout expandLayout;
	private ExpandableView expandableView;

	private View safetyInfo;
	private ImageView whitelistIcon;
	private TextView whitelistText;
	private ImageView safeIcon;
	private TextView safeText;
	private ImageView propsPayIcon;
	private TextView propsPayText;
	private ImageView adIcon;
	private TextView adLabel;
	private ImageView adFreeIcon;
	private TextView adFreeLabel;
	private View sourceContainer;
	private TextView sourceText;
	private View providerContainer;
	private TextView providerText;

	private AppRecommendAdapter recommendAdapter;
	private View versionContainer;
	private View updateTimeContainer;
	private View downloadLayout;
	private AppDetailDownloadButton downloadButton;
	/**
	 * Filled by ARouter injection from the "item" extra and may be null. It is replaced by a blank
	 * MmItem when detailUrl is given, and by the response-built item after each successful detail
	 * load, so listeners read whichever item is current.
	 */
	public MmItem item;
	/**
	 * Injected from the "detailUrl" extra. When it is non-empty it takes priority over every URL
	 * the item could supply.
	 */
	public String detailUrl;
	/**
	 * Collection state as the server last reported it: "1" means collected, "0" means not. It is
	 * passed as-is to updateCollection, so the same call adds or removes depending on this value.
	 */
	private String collectState = "0";
	/**
	 * Resource id used by the collection calls. It comes from the item or, when the item lacks
	 * one, from the app-id detail response. While it is empty, toggleCollection does nothing.
	 */
	private String resId;
	/**
	 * Set when collecting was requested through the login flow. The next "not collected" state
	 * then triggers an automatic collect, and any collection action result clears the flag.
	 */
	private boolean collectPending = false;
	/**
	 * Becomes true when any scan or safety flag is shown, and only then does expanding the
	 * description reveal safetyInfo. Nothing resets it to false.
	 */
	private boolean hasScanWarning = false;

	@Override
	public void initWithArguments(Bundle savedInstanceState) {
		// Fills item and detailUrl from the Intent extras. initData and resolveDetailUrl read
		// these fields, so injection has to happen before they run.
		com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);//注入路由参数
		bindViews();
		bindTitleBarListeners();
		setTitle("");
		setTitleBarShapeVisible(false);

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_app_detail;
	}

	private void bindTitleBarListeners() {
		setDownloadManagerVisible(true);
		setCollectButtonVisible(true);
	}

	private void bindViews() {
		appIcon = (ImageView) findViewById(R.id.app_icon);
		appName = (TextView) findViewById(R.id.app_name);
		appScore = (TextView) findViewById(R.id.app_score);
		appInterest = (TextView) findViewById(R.id.app_interest);
		appPrice = (TextView) findViewById(R.id.app_price);
		originalPrice = (TextView) findViewById(R.id.app_price_orig);
		appSlogan = (TextView) findViewById(R.id.app_slogan);
		imageList = (LinearLayout) findViewById(R.id.imageList);
		versionText = (TextView) findViewById(R.id.tv_version);
		updateTimeText = (TextView) findViewById(R.id.tv_update_time);
		reportContainer = findViewById(R.id.report_container);
		permissionContainer = findViewById(R.id.permission_container);
		privacyContainer = findViewById(R.id.privacy_container);
		expandLayout = (ExpandLayout) findViewById(R.id.expand_layout);
		expandableView = (ExpandableView) findViewById(R.id.expandable_parent);
		sourceContainer = findViewById(R.id.source_container);
		providerContainer = findViewById(R.id.provider_container);
		sourceText = (TextView) findViewById(R.id.source_content);
		providerText = (TextView) findViewById(R.id.tv_provider);
		safetyInfo = findViewById(R.id.safety_info);
		whitelistIcon = (ImageView) findViewById(R.id.whitelist);
		whitelistText = (TextView) findViewById(R.id.whitelist_tv);
		safeIcon = (ImageView) findViewById(R.id.safe);
		safeText = (TextView) findViewById(R.id.safe_tv);
		propsPayIcon = (ImageView) findViewById(R.id.props_pay);
		propsPayText = (TextView) findViewById(R.id.props_pay_tv);
		adIcon = (ImageView) findViewById(R.id.ad);
		adLabel = (TextView) findViewById(R.id.ad_tv);
		adFreeIcon = (ImageView) findViewById(R.id.ad_free);
		adFreeLabel = (TextView) findViewById(R.id.ad_free_tv);
		scanContent = (LinearLayout) findViewById(R.id.scan_content);
		recommendList = (RecyclerView) findViewById(R.id.rv_recommend);
		versionContainer = findViewById(R.id.version_container);
		updateTimeContainer = findViewById(R.id.update_time_container);
		downloadLayout = findViewById(R.id.layout_download);
		downloadButton = (AppDetailDownloadButton) findViewById(R.id.btn_download);
		stateView = StateViewHelper.createCenteredStateView(recommendList);
		// All four clicks go to onClick, which ignores them while item is null.
		reportContainer.setOnClickListener(this);
		permissionContainer.setOnClickListener(this);
		privacyContainer.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		appIcon.setOnLongClickListener(new View.OnLongClickListener() {
			/**
			 * 长按图标时复制应用名称和id
			 *
			 * @param v 长按的视图
			 */
			@Override
			public boolean onLongClick(View v) {
				NBSActionInstrumentation.onLongClickEventEnter(v, this);
				// Copies "name => contentId" to the clipboard; for example, name "Foo" with
				// contentId "42" gives "Foo => 42". The method returns true in every case, so the
				// long press is always consumed.
				if (item != null) {
					String contentString = String.format("%s => %s", item.name, item.contentId);
					SystemUtil.copyToClipboard(hostActivity, contentString);
				}
				NBSActionInstrumentation.onLongClickEventExit();
				return true;
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// This has to be read before loadDetail at the end of this method, because
		// resolveDetailUrl builds URLs from it.
		baseUrl = ServerConfig.getInstance().getPpsBaseUrl();

		detailViewModel = ViewModelProviders.of(this).get(AppDetailViewModel.class);
		collectionViewModel = ViewModelProviders.of(this).get(CollectionViewModel.class);
		// With an injected item, the header and download button are bound from it at once, before
		// any network detail arrives. applyDetail later rebinds both from the response.
		if (item != null) {
			resId = item.resId;
			DownloadButtonBinder.bind(detailViewModel.getDownloads(), this, downloadButton, item);
			detailViewModel.getButtonDao().addOrder(item);
			bindHeader(AppDetailData.createFromItem(item));
			if (LoginManager.isLoggedIn()) {
				// The collection check needs resId. If the item has only appUid, the app-id detail
				// is fetched first and its observer below issues the check. Logged-out users get
				// no check here.
				if (!StringUtil.isEmpty(resId)) {
					collectionViewModel.checkCollected(resId, "4");
				} else if (!StringUtil.isEmpty(item.appUid)) {
					detailViewModel.loadAppIdDetail(item.appUid);
				}
			}
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recommendList.setLayoutManager(layoutManager);
		recommendAdapter = new AppRecommendAdapter(this, detailViewModel, new ArrayList<AppMoreRecommendsData>());
		recommendList.setHasFixedSize(true);
		recommendList.setNestedScrollingEnabled(false);
		recommendList.setAdapter(recommendAdapter);

		detailViewModel.getDetail().observe(this, new Observer<IndexedValue<AppDetailData>>() {
			@Override
			public void onChanged(IndexedValue<AppDetailData> result) {
				// Any non-zero index is treated as failure: the failure view is shown and the
				// download bar is hidden.
				if (result.index != 0) {
					onLoadFailed();
					downloadLayout.setVisibility(View.GONE);
				} else {
					onConfirm();
					downloadLayout.setVisibility(View.VISIBLE);
					applyDetail(result.value);
				}
			}
		});
		detailViewModel.getAppIdDetail().observe(this, new Observer<IndexedValue<AppIdDetailData>>() {
			@Override
			public void onChanged(IndexedValue<AppIdDetailData> result) {
				// Only a successful response with a non-empty resId updates resId and starts the
				// collection check; in every other case resId stays as it was.
				if (result.index == 0) {
					AppIdDetailData value = result.value;
					if (value != null) {
						if (value.getBody() != null && !StringUtil.isEmpty(value.getBody().getResId())) {
							resId = value.getBody().getResId();
							collectionViewModel.checkCollected(resId, "4");
						}
					}
				}
			}
		});

		detailViewModel.getRecommends().observe(this, new Observer<IndexedValue<AppDetailRecommendsData>>() {
			@Override
			public void onChanged(IndexedValue<AppDetailRecommendsData> result) {
				if (result.index != 0) {
					stateView.c();
				} else {
					stateView.a();
					AppDetailRecommendsData value = result.value;
					// Filtering runs only when at least one recommendation group exists. An empty
					// result leaves the adapter's current data in place.
					if (value.recommendsData != null && value.recommendsData.recommends != null && value.recommendsData.recommends.size() > 0) {
						filterRecommends(value);
					}
				}
			}
		});
		collectionViewModel.getCollectedState().observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean collected) {
				setCollected(collected);
				if (collected) {
					collectState = "1";
				} else {
					collectState = "0";
				}
				// After a login started from the collect button, a "not collected" answer is
				// turned into a collect request, while a "collected" answer is left alone. Only
				// the action result observer below clears collectPending.
				if (collectPending && collectState.equals("0")) {
					collectionViewModel.updateCollection("4", resId, collectState);
				}
			}
		});
		collectionViewModel.getCollectionActionResult().observe(this, new Observer<Response<GetCollectionActionResponse>>() {
			@Override
			public void onChanged(Response<GetCollectionActionResponse> response) {
				// Clearing collectPending before re-checking means that if the request failed, the
				// fresh "0" answer does not fire another automatic collect.
				collectPending = false;
				// The response body is not inspected. The title-bar state always comes from
				// re-querying the server.
				collectionViewModel.checkCollected(resId, "4");
			}
		});
		// Starts the first detail request. The same method also serves the page-level retry below.
		loadDetail();
		// The page-level retry reloads the whole detail, while the list-level retry below only
		// re-requests recommendations.
		setOnRetryListener(new StateView.b() {
			@Override
			public void a() {
				loadDetail();
			}
		});
		stateView.setOnRetryClickListener(new StateView.b() {
			@Override
			public void a() {
				reloadRecommends();
			}
		});
	}

	/**
	 * Resolves the URL on each attempt and stores it in detailPageUrl. An unusable URL goes
	 * straight to the failure view without sending a request, and a retry resolves the URL again.
	 */
	private void loadDetail() {
		detailPageUrl = resolveDetailUrl();
		if (!TextUtils.isEmpty(detailPageUrl)) {
			showLoading();
			detailViewModel.loadDetail(detailPageUrl);
		} else {
			onLoadFailed();
		}
	}

	/**
	 * Needs item.contentId, so it is skipped when there is no item. applyDetail calls it after
	 * swapping in the response-built item, so the request uses the fresh contentId.
	 */
	private void reloadRecommends() {
		if (item == null) {
			return;
		}
		stateView.b();
		detailViewModel.loadRecommends("recomendapps_detail", item.contentId);
	}

	private String resolveDetailUrl() {
		String url = null;
		if (TextUtils.isEmpty(detailUrl)) {
			// Without a detailUrl or an item there is nothing to request.
			if (item == null) {
				LogsUtil.e(logTag, "非法参数：WebViewUrl为空且Item数据为空");
				return null;
			}
			if (!TextUtils.isEmpty(item.detailUrl)) {
				url = item.detailUrl.trim();
			} else {
				// Reached with a null or empty detailUrl; the isEmpty test below handles both
				// cases.
				url = item.detailUrl;
			}
			if (TextUtils.isEmpty(url)) {
				// goodsid wins over contentId when both are present.
				if (!TextUtils.isEmpty(item.goodsid)) {
					url = baseUrl + "t.do?requestid=app_info_forward_v2&goodsid=" + item.goodsid;
				} else if (!TextUtils.isEmpty(item.contentId)) {
					url = baseUrl + "t.do?requestid=app_info_forward_v2&contentid=" + item.contentId;
				}
			}
		} else {
			// An explicit detailUrl discards any injected item. The blank MmItem keeps later reads
			// of item non-null until applyDetail replaces it with one built from the response.
			item = new MmItem();
			url = detailUrl;
		}
		// 非http地址只接受mm://appdetail协议，并转换为服务器地址
		if (!TextUtils.isEmpty(url) && !StringUtil.isHttpUrl(url)) {
			if (url.startsWith("mm://appdetail")) {
				url = url.replace("mm://appdetail", baseUrl + "t.do");
			} else {
				return null;
			}
		}
		// The contains check keeps a URL that already has app_info_forward_v2 from being rewritten
		// to app_info_forward_v2_v2.
		if (!TextUtils.isEmpty(url) && url.contains("app_info_forward") && !url.contains("app_info_forward_v2")) {
			url = url.replace("app_info_forward", "app_info_forward_v2");
		}
		LogsUtil.d(logTag, "appdetail url = " + url);
		return url;
	}

	/**
	 * Filters each recommendation group against the current app and the local download list before
	 * display. item.appUid is read once up front, so a later change of item does not affect this
	 * pass.
	 */
	private void filterRecommends(final AppDetailRecommendsData recommendsResult) {
		if (item == null) {
			return;
		}
		final String appUid = item.appUid;
		FileDownloader.queryDownloadFiles(new OnDownloadFilesLoadedListener() {
			@Override
			public void onDownloadFilesLoaded(final List<DownloadFileInfo> downloads) {
				ThreadUtil.execute(new Runnable() {
					@Override
					public void run() {
						// Items are replaced in place inside the response object, which
						// showRecommends then reads.
						for (AppMoreRecommendsData recommend : recommendsResult.recommendsData.recommends) {
							if (recommend != null) {
								// AppDetailHelper.filterRecommendItems receives the current app's
								// appUid, the response's shouldDisplayRandom flag and the queried
								// downloads, and its result replaces the group's items.
								recommend.items = AppDetailHelper.filterRecommendItems(hostActivity, appUid, recommend.items, recommendsResult.shouldDisplayRandom, downloads);
							}
						}
						// The filtering runs through ThreadUtil.execute, so the adapter update is
						// posted to the UI thread by showRecommends.
						showRecommends(recommendsResult);
					}
				});
			}
		});
	}

	private void showRecommends(final AppDetailRecommendsData recommendsResult) {
		ThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// AppDetailHelper.buildMoreRecommends turns the filtered response into the
				// adapter's list. Null or empty output only logs and keeps the previous list.
				List<AppMoreRecommendsData> recommends = AppDetailHelper.buildMoreRecommends(recommendsResult);
				if (recommends != null && recommends.size() > 0) {
					LogsUtil.d(logTag, "过滤后的推荐数据size = " + recommends.size());
					recommendAdapter.setNewData(recommends);
				} else {
					LogsUtil.d(logTag, "过滤后的推荐数据为空.....");
				}
			}
		});
	}

	/**
	 * Order matters here: item is rebuilt from the response first, because the download binding,
	 * the order entry and reloadRecommends all read it.
	 */
	private void applyDetail(AppDetailData data) {
		item = AppDetailData.translateToItem(data);
		item.detailUrl = detailPageUrl;
		DownloadButtonBinder.bind(detailViewModel.getDownloads(), this, downloadButton, item);
		detailViewModel.getButtonDao().addOrderWithRefresh(item, true);
		reloadRecommends();
		bindHeader(data);
		bindThumbnails(data);
		bindScanInfo(data);
	}

	/**
	 * Sets the name, interest line, score, prices, slogan and up to three tag chips. It is called
	 * first with data built from the injected item and again with the response data.
	 */
	private void bindHeader(AppDetailData data) {
		if (data == null) {
			return;
		}
		if (!TextUtils.isEmpty(data.iconUrl)) {
			GlideImageUtil.display(hostActivity, data.iconUrl, appIcon, GlideImageUtil.defaultOptions);
		}
		boolean isLongName = false;
		if (!TextUtils.isEmpty(data.appName)) {
			// Names over 10 characters get a stacked layout: the row moves below the icon and is
			// centred, the name width is fixed at 180dp, and the tags go into the inner row. An
			// 11-character name triggers this; a 10-character name does not.
			if (data.appName.length() > 10) {
				isLongName = true;
				LinearLayout row = (LinearLayout) findViewById(R.id.row_one);
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				rlp.setMargins(0, ViewUtils.dpToPx(hostActivity, 10), 0, 0);
				rlp.addRule(RelativeLayout.BELOW, R.id.app_icon);
				row.setLayoutParams(rlp);
				row.setGravity(Gravity.CENTER);
				appName.setWidth(ViewUtils.dpToPx(hostActivity, 180));
			}
			appName.setText(data.appName);
		} else {
			appName.setText("");
		}
		if (!TextUtils.isEmpty(data.interested)) {
			appInterest.setText(data.interested);
		} else {
			appInterest.setText(hostActivity.getString(R.string.appdetail_title_default_interested));
		}
		// A score of 0 or below shows the no-score text in grey instead of a number.
		if (data.score > 0) {
			appScore.setTextColor(ColorUtil.parseColor("#ff5400"));
			appScore.setText((data.score + "分"));
		} else {
			appScore.setTextColor(ColorUtil.parseColor("#cc333333"));
			appScore.setText("暂无评分");
		}
		// The original price is shown struck through only when it is positive and above the
		// current price. For example, origPrice 6 with price 3 shows both prices, while origPrice
		// 3 with price 3 hides the original.
		if ((data.origPrice > 0) && (data.origPrice > data.price)) {
			originalPrice.setText(data.origPrice + hostActivity.getString(R.string.yuan));
			originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			originalPrice.setVisibility(View.VISIBLE);
		} else {
			originalPrice.setVisibility(View.GONE);
		}
		// A positive price shows the amount. A zero price with a positive original price shows the
		// free text beside the struck original. Both zero hides both fields. A negative price
		// matches no branch and leaves appPrice's visibility as it was.
		if (data.price > 0) {
			appPrice.setText(data.price + hostActivity.getString(R.string.yuan));
			appPrice.setVisibility(View.VISIBLE);
		} else if ((data.price == 0) && (data.origPrice > 0)) {
			appPrice.setText(R.string.appdetail_free);
			appPrice.setVisibility(View.VISIBLE);
		} else if ((data.price == 0) && (data.origPrice == 0)) {
			appPrice.setVisibility(View.GONE);
			originalPrice.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(data.slogan)) {
			appSlogan.setVisibility(View.VISIBLE);
			appSlogan.setText(String.format("“%s”", data.slogan));
		} else {
			appSlogan.setVisibility(View.GONE);
		}
		// Which tag row is used depends on the name layout chosen above, so this has to run after
		// the length check.
		LinearLayout rowTags = (LinearLayout) findViewById(
			isLongName ? R.id.row_one_tags_inner : R.id.row_one_tags
		);
		// A null label array leaves the tag row untouched. Otherwise the row is cleared first, so
		// repeated binds do not stack chips.
		if (data.plabels != null) {
			rowTags.setVisibility(View.VISIBLE);
			rowTags.removeAllViews();
            // Capped at three entries. Empty entries are skipped but still count toward the three,
            // so five labels with the second one empty give two chips.
            int plableLength = data.plabels.length > 3 ? 3 : data.plabels.length;
			LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
			);
			marginParams.gravity = Gravity.CENTER;
			marginParams.setMargins(ViewUtils.dpToPx(hostActivity, 5), 0, 0, 0);
			int padding = ViewUtils.dpToPx(hostActivity, 1);
			int round = ViewUtils.dpToPx(hostActivity, 2);
			int tagWidth = ViewUtils.dpToPx(hostActivity, 22);
			for (int i = 0; i < plableLength; i++) {
				if (!TextUtils.isEmpty(data.plabels[i])) {
					RoundTextView roundTextView = new RoundTextView(hostActivity);
					String label;
					// Each chip shows at most two characters; for example, "abcd" becomes "ab".
					// Its colour comes from AppDetailHelper.getTagColor for that shortened text.
					if (data.plabels[i].length() > 2) {
						label = data.plabels[i].substring(0, 2);
					} else {
						label = data.plabels[i];
					}
					roundTextView.setText(label);
					roundTextView.setWidth(tagWidth);
					roundTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
					roundTextView.setTextColor(Color.WHITE);
					roundTextView.setSingleSTROKEColor(0);
					roundTextView.setBackground_fillcolor(AppDetailHelper.getTagColor(label));
					roundTextView.setPadding(padding, padding, padding, padding);
					// One LayoutParams instance is shared by all chips, giving each a 5dp left
					// margin.
					roundTextView.setLayoutParams(marginParams);
					roundTextView.setGravity(Gravity.CENTER);
					roundTextView.setRoundX(round);
					roundTextView.setRoundY(round);
					rowTags.addView(roundTextView);
				}
			}
		}
	}

	/**
	 * Fills the horizontal strip with screenshot thumbnails, falling back to previews when there
	 * are no thumbnails. With neither, the method returns and the strip stays as it was.
	 */
	private void bindThumbnails(final AppDetailData data) {
		if (data == null) {
			return;
		}
		if (data.thumbnails == null || data.thumbnails.length < 1) {
			data.thumbnails = data.previews;
		}
		if (data.thumbnails == null || data.thumbnails.length < 1) {
			return;
		}
		HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scroll_view);
		boolean needAddMarginLeft = true;
		scrollView.setHorizontalScrollBarEnabled(false);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageList.getLayoutParams();
		// Two or fewer images are centred with no leading spacer; three or more start from the
		// left after a 14dp spacer.
		if (data.thumbnails.length <= 2) {
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			needAddMarginLeft = false;
		} else {
			layoutParams.gravity = Gravity.LEFT;
		}
		imageList.setVisibility(View.VISIBLE);
		imageList.setLayoutParams(layoutParams);
		imageList.setWeightSum(1.0f);
		// Cleared so that a second successful load does not append a second set of images.
		imageList.removeAllViews();

		// Preview paths without a scheme are completed in place with baseUrl; for example,
		// "pic/1.jpg" becomes baseUrl + "pic/1.jpg". When thumbnails fell back to previews, both
		// fields point at the same array, so the thumbnail loop then sees a scheme and does not
		// prefix again.
		for (int i = 0; data.previews != null && i < data.previews.length; i++) {
			if (StringUtil.isEmpty(Uri.parse(data.previews[i]).getScheme())) {
				data.previews[i] = baseUrl + data.previews[i];
			}
			LogsUtil.d(logTag, "previews url = " + data.previews[i]);
		}
		int count = 0;
		boolean extraMarginApplied = false;
		for (int i = 0; i < data.thumbnails.length; i++) {
			final int position = i;
			String thumb = data.thumbnails[i];
			if (StringUtil.isEmpty(Uri.parse(thumb).getScheme())) {
				data.thumbnails[i] = baseUrl + thumb;
			}
			count++;
			// count is 1 only on the first pass, so the spacer is added once, before the first
			// thumbnail.
			if (count == 1 && needAddMarginLeft && !extraMarginApplied) {
				extraMarginApplied = true;
				imageList.addView(new FixedWidthView(hostActivity, ViewUtils.dpToPx(hostActivity, 14)));
			}
			View thumbnailItem = View.inflate(hostActivity, R.layout.appdetail_thumbnail_item, null);
			ImageView imageView = (ImageView) thumbnailItem.findViewById(R.id.imageview);
			imageList.addView(thumbnailItem);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// position indexes into previews, so thumbnails and previews are expected to
					// line up entry for entry. Without previews the thumbnails are shown.
					List<String> urls = Arrays.asList(data.previews != null ? data.previews : data.thumbnails);
					ArrayList<String> imageUrlList = new ArrayList<>(urls);
					Intent intent = ImageBrowseActivity.createImageIntent(AppDetailActivity.this, imageUrlList, position);
					startActivity(intent);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			// Loads the completed URL: data.thumbnails[i] was rewritten above, while thumb still
			// holds the original path.
			GlideImageUtil.display(hostActivity, data.thumbnails[i], imageView, GlideImageUtil.roundedOptions4);
		}
	}

	/**
	 * Fills the collapsible description, source, provider, version, update date, safety flags and
	 * scan result list. The flags and the scan list stay hidden until the description is expanded.
	 */
	private void bindScanInfo(final AppDetailData data) {
		if (data == null) {
			return;
		}
		expandableView.bindExpandLayout(expandLayout);
		expandableView.setOnToggleListener(new ExpandableView.OnToggleListener() {
			@Override
			public void onExpandStateChanged(boolean isExpand) {
				// Expanding shows the scan list and, only when some flag was set, the safety
				// block; collapsing hides both.
				if (isExpand) {
					if (hasScanWarning) {
						safetyInfo.setVisibility(View.VISIBLE);
					}
					scanContent.setVisibility(View.VISIBLE);
				} else {
					safetyInfo.setVisibility(View.GONE);
					scanContent.setVisibility(View.GONE);
				}
			}
		});
		// Both start hidden whatever the flags are, so the page opens collapsed.
		safetyInfo.setVisibility(View.GONE);
		scanContent.setVisibility(View.GONE);
		// The description collapses to two lines, with an ellipsis at the end.
		expandableView.setCollapsibleText(data.description, 2, TextUtils.TruncateAt.END);
		expandableView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(data.outSource)) {
			sourceText.setText(data.outSource);
			sourceContainer.setVisibility(View.VISIBLE);
		} else {
			sourceContainer.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(data.provider)) {
			providerText.setText(data.provider);
			providerContainer.setVisibility(View.VISIBLE);
		} else {
			providerContainer.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(data.versionName)) {
			versionText.setText(data.versionName);
			versionContainer.setVisibility(View.VISIBLE);
		} else {
			versionContainer.setVisibility(View.GONE);
		}
		// updateTime is taken as epoch milliseconds and formatted as year.month.day in the default
		// locale and time zone. A value of 0 or below hides the row.
		if (data.updateTime > 0) {
			String time = new SimpleDateFormat("yyyy.MM.dd").format(new Date(data.updateTime));
			updateTimeText.setText(time);
			updateTimeText.setVisibility(View.VISIBLE);
			updateTimeContainer.setVisibility(View.VISIBLE);
		} else {
			updateTimeContainer.setVisibility(View.GONE);
		}
		if (data.antiviruslegion) {
			whitelistText.setVisibility(View.VISIBLE);
			hasScanWarning = true;
		} else {
			whitelistText.setVisibility(View.GONE);
		}
		final ScanInfo scanInfo = data.scanInfo;
		if (scanInfo != null) {
			// The safe text shows when there is no virus result or its result is anything other
			// than 1. A result of exactly 1 leaves the text at its layout default.
			if (scanInfo.virus == null || scanInfo.virus.result != 1) {
				safeText.setVisibility(View.VISIBLE);
				hasScanWarning = true;
			}
			// An adv result of 0 shows the ad-free label and 1 shows the ad label. Other values,
			// or no adv at all, show neither.
			if (scanInfo.adv != null && scanInfo.adv.result == 0) {
				adFreeLabel.setVisibility(View.VISIBLE);
				hasScanWarning = true;
			} else if (scanInfo.adv != null && scanInfo.adv.result == 1) {
				adLabel.setVisibility(View.VISIBLE);
				hasScanWarning = true;
			}
			// isChargingInApp is a Boolean that may be null, and null counts as false.
			if (data.isChargingInApp != null && data.isChargingInApp) {
				propsPayText.setVisibility(View.VISIBLE);
				hasScanWarning = true;
			} else {
				propsPayText.setVisibility(View.GONE);
			}
		}
		// Without virus detail entries the method ends here. Neither the scan rows nor the ad and
		// purchase row below are built, even when the ad or charging flags are set.
		if (scanInfo == null || scanInfo.virus == null || scanInfo.virus.detail == null) {
			return;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, ViewUtils.dpToPx(hostActivity, 10), 0, 0);
		scanContent.setLayoutParams(layoutParams);
		ScanDetial[] sds = scanInfo.virus.detail;
		scanContent.removeAllViews();
		// First pass: every non-null entry with code 0 or 1 becomes a plain row with its icon
		// hidden.
		for (int i = 0, length = sds.length; i < length; i++) {
			ScanDetial sd = sds[i];
			if (sd == null) {
				continue;
			}
			if (sd.code == 0 || sd.code == 1) {
				View view = View.inflate(hostActivity, R.layout.appdetail_scan_result, null);
				ImageView icon = (ImageView) view.findViewById(R.id.icon);
				TextView name = (TextView) view.findViewById(R.id.name);
				TextView result = (TextView) view.findViewById(R.id.result);
				icon.setVisibility(View.GONE);
				Spanned spanned = null;
				// Results longer than two characters get five em spaces after the label; shorter
				// results get six.
				if (sd.result.length() > 2) {
					spanned = StringUtil.fromHtml("扫描结果&emsp;&emsp;&emsp;&emsp;&emsp;" + sd.result);
				} else {
					spanned = StringUtil.fromHtml("扫描结果&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;" + sd.result);
				}
				if (spanned != null) {
					result.setText(spanned);
				}
				name.setText(sd.name);
				scanContent.addView(view);
			}
		}
		int padding = ViewUtils.dpToPx(hostActivity, 10);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mParams.setMargins(0, padding, 0, 0);
		if (scanInfo.virus != null && scanInfo.virus.detail != null) {
			// Second pass: because of the break, only the first code-2 entry becomes a card, and
			// later code-2 entries are ignored.
			for (int i = 0, length = scanInfo.virus.detail.length; i < length; i++) {
				ScanDetial sd = scanInfo.virus.detail[i];
				if (sd == null) {
					continue;
				}
				if (sd.code == 2) {
					final View view = View.inflate(hostActivity, R.layout.appdetail_gongxinburenzhen, null);
					view.setLayoutParams(mParams);
					scanContent.addView(view);
					String gxName = sd.name;
					if (!TextUtils.isEmpty(gxName)) {
						((TextView) view.findViewById(R.id.name)).setText(gxName);
					}
					if (!TextUtils.isEmpty(sd.iconurl)) {
						ImageView iconview = (ImageView) view.findViewById(R.id.icon);
						iconview.setVisibility(View.VISIBLE);
						GlideImageUtil.display(hostActivity, sd.iconurl, iconview, null);
					}
					TextView result = (TextView) view.findViewById(R.id.result);
					final ImageView enter = (ImageView) view.findViewById(R.id.iv_more);
					final String jumpUrl = sd.jumpurl;
					final View moreLayout = view.findViewById(R.id.layout_more);
					// The more arrow is hidden when there is no jump URL. The card still takes
					// clicks, but its click then does nothing.
					if (TextUtils.isEmpty(jumpUrl)) {
						moreLayout.setVisibility(View.GONE);
					}
					view.setOnClickListener(new View.OnClickListener() {

						/**
						 * 有跳转链接时打开对应网页
						 *
						 * @param v 被点击的视图
						 */
						@Override
						public void onClick(View v) {
							NBSActionInstrumentation.onClickEventEnter(v, this);
							// Rapid repeat clicks are dropped as judged by ViewUtils.isFastClick,
							// and the instrumentation exit is still called on that path.
							if (ViewUtils.isFastClick()) {
								NBSActionInstrumentation.onClickEventExit();
								return;
							}
							if (!TextUtils.isEmpty(jumpUrl)) {
								WebPageLauncher.launchWeb(hostActivity, jumpUrl, null, false);
							}
							NBSActionInstrumentation.onClickEventExit();
						}
					});
					break;
				}
			}
		}
		// Ad and in-app charging share one row, which is added only when at least one of them
		// applies.
		final View adAndPurchaseView = View.inflate(hostActivity, R.layout.appdetail_ad_purchase_inapp, null);
		ImageView adIcon = (ImageView) adAndPurchaseView.findViewById(R.id.iv_ad);
		TextView tvAd = (TextView) adAndPurchaseView.findViewById(R.id.tv_ad);
		TextView tvLine = (TextView) adAndPurchaseView.findViewById(R.id.tv_line);
		ImageView purchaseIcon = (ImageView) adAndPurchaseView.findViewById(R.id.iv_purchase);
		TextView tvPurchase = (TextView) adAndPurchaseView.findViewById(R.id.tv_purchase);
		boolean hasItem = false;
		if (scanInfo.adv != null && scanInfo.adv.result == 1) {
			adIcon.setVisibility(View.VISIBLE);
			tvAd.setVisibility(View.VISIBLE);
			hasItem = true;
		}
		if (data.isChargingInApp != null && data.isChargingInApp) {
			// The separator appears only when the ad part is also shown.
			if (hasItem) {
				tvLine.setVisibility(View.VISIBLE);
			}
			tvPurchase.setVisibility(View.VISIBLE);
			tvPurchase.setOnClickListener(new View.OnClickListener() {
				/**
				 * 打开应用内收费页面
				 *
				 * @param v 被点击的视图
				 */
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (ViewUtils.isFastClick()) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					// Opens the charge page by route with the app's contentId; the icon below does
					// the same.
					com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/appdetail/AppChargeActivity").withString("contentid", data.contentId).navigation();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			purchaseIcon.setVisibility(View.VISIBLE);
			purchaseIcon.setOnClickListener(new View.OnClickListener() {
				/**
				 * 打开应用内收费页面
				 *
				 * @param v 被点击的视图
				 */
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (ViewUtils.isFastClick()) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/appdetail/AppChargeActivity").withString("contentid", data.contentId).navigation();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			hasItem = true;
		}
		if (hasItem) {
			adAndPurchaseView.setVisibility(View.VISIBLE);
			adAndPurchaseView.setLayoutParams(mParams);
			scanContent.addView(adAndPurchaseView);
		}
	}

	/**
	 * Handles the report, permission, privacy and download clicks. All of them are ignored while
	 * item is null or when a click comes too fast, and each path calls the instrumentation exit
	 * before leaving.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (item == null) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (ViewUtils.isFastClick()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		int id = v.getId();
		if (id == R.id.report_container) {
			// Calls the LoginStateListener overload, not requireLogin(RefreshListener) below. The
			// report page opens only once the user is logged in.
			requireLogin(new LoginStateListener() {
				@Override
				public void onLoginStateChanged(boolean isLoggdIn) {
					if (!isLoggdIn) return;
					// Reads item when the callback fires, so a login that finishes after a detail
					// load uses the response-built item.
					com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/appdetail/AppReportActivity").withString("contentid", item.contentId)
							.withString("appName", item.name)
							.withString("iconUrl", item.iconUrl)
							.withString("provider", item.provider)
							.withInt("appSize", item.appSize).navigation();
				}
			});
		} else if (id == R.id.permission_container) {
			com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/appdetail/AppPermissionsActivity").withString("contentid", item.contentId).navigation();
		} else if (id == R.id.privacy_container) {
			// Without a privacy URL the tap does nothing; otherwise the page opens with the device
			// headers from DeviceParams.
			if (!TextUtils.isEmpty(item.privacyUrl)) {
				WebPageLauncher.launchWeb(hostActivity, item.privacyUrl, "隐私政策", "-2", "", false, false, new DeviceParams().getHeaders());
			}
		} else if (id == R.id.btn_download) {
			detailViewModel.addMmItem(item);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	protected void onCollectClick(View view) {
		super.onCollectClick(view);
		if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
			ToastUtil.showShortToast("网络连接失败，请检查网络");
			return;
		}
		final RefreshListener refreshListener = new RefreshListener() {
			@Override
			public void refresh() {
				// Marked pending rather than toggled at once: the collected-state observer sends
				// the collect only if the fresh state is "0", so logging in does not un-collect an
				// app that is already collected.
				collectPending = true;
				if (!StringUtil.isEmpty(resId)) {
					collectionViewModel.checkCollected(resId, "4");
				} else if (!StringUtil.isEmpty(item.appUid)) {
					detailViewModel.loadAppIdDetail(item.appUid);
				}
			}
		};
		requireLogin(refreshListener);
	}

	/**
	 * Logged-in users toggle at once. Others go through the login flow, and refreshListener runs
	 * only when login succeeds.
	 */
	private void requireLogin(final RefreshListener refreshListener) {
		if (LoginManager.isLoggedIn()) {
			toggleCollection();
		} else {
			// Resolves to the LoginStateListener overload, so this call does not recurse.
			requireLogin(new LoginStateListener() {
				@Override
				public void onLoginStateChanged(boolean isLoggdIn) {
					if (isLoggdIn) refreshListener.refresh();
				}
			});
		}
	}

	/**
	 * Does nothing while resId is empty. Removing asks for confirmation first, while adding is
	 * sent at once. Either way, the action result observer then re-queries the state.
	 */
	private void toggleCollection() {
		if (!StringUtil.isEmpty(resId)) {
			if ("1".equals(collectState)) {
				CommonDialogs.showTwoButtonDialog(hostActivity, null,
					"您确定要取消收藏吗?", null, new CommonDialogs.OnDialogClickListener() {
					/**
					 * 处理单击按钮事件
					 *
					 * @param dialog 包含该按钮的对话框。
					 */
					@Override
					public void onClick(Dialog dialog) {
						// The first listener only closes the dialog and leaves the collection
						// unchanged.
						CommonDialogs.dismissDialogIfSafe(hostActivity, dialog);
					}
				}, new CommonDialogs.OnDialogClickListener() {
					/**
					 * 处理单击按钮事件
					 *
					 * @param dialog 包含该按钮的对话框。
					 */
					@Override
					public void onClick(Dialog dialog) {
						// collectState is "1" here, and updateCollection receives it as the
						// current state.
						collectionViewModel.updateCollection("4", resId, collectState);
						CommonDialogs.dismissDialogIfSafe(hostActivity, dialog);
					}
				}
				);

			} else {
				collectionViewModel.updateCollection("4", resId, collectState);
			}
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		// Tracing starts before super.onCreate, so everything the base class does during creation
		// falls inside the trace.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(paramBundle);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		NBSActionInstrumentation.onKeyDownAction(paramInt, getClass().getName());
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	protected void onRestart() {
		// Each lifecycle override places its super call between the instrumentation begin and end
		// calls; keep that order when editing.
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		// Start and stop notify the application state monitor before calling super.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
