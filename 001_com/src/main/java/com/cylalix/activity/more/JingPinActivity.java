/*
 * Shows a paged grid of recommended apps and opens or downloads the one tapped. On create, a list
 * cached in CacheManager is shown at once and refreshed with one request sized to the cache; with
 * no cache, page 1 is requested with a loading indicator. An upward scroll that reaches the last
 * grid item requests the next page of 50. The callbacks built in loadData then append the results,
 * save the whole list back to the cache, and update hasMore, isLoading and the empty-state views.
 * The scroll handler and the load callbacks share pageIndex, isLoading and hasMore.
 */
package com.cylalix.activity.more;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.adapter.RecommandAppAdapter;
import com.cylalix.bean.RecommandAppBean;
import com.cylalix.bean.req.RecommandAppReq;
import com.cylalix.bean.resp.RecommandAppResp;
import com.cylalix.loader.RecommandAppLoader;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.AppUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.Tools;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CacheManager;

import java.util.ArrayList;

/**
 * 精品应用页面类
 */
public class JingPinActivity extends BaseActivity {

    private LinearLayout loadMoreLayout;
    private GridView gridView;
    /**
     * Backing list of the adapter, which is built once in onCreate; loads clear and append to this
     * list rather than replace it, so the adapter always sees the current data.
     */
    private ArrayList<RecommandAppBean> appList;
    private RecommandAppAdapter adapter;

    /**
     * 当前请求页的序号
     */
    private int pageIndex = 1;

    /**
     * 是否在进行分页请求
     */
    private boolean isLoading = false;
    /**
     * 是否还有更多
     */
    private static boolean hasMore = true;
    /**
     * 没有数据
     */
    private TextView noDataText;
    /**
     * 页面主内容部分
     */
    private LinearLayout contentLayout;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingpin);
        loadMoreLayout = (LinearLayout) findViewById(R.id.loadMore);
        gridView = (GridView) findViewById(R.id.gridView);
        noDataText = (TextView) findViewById(R.id.no_data_text);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        gestureDetector = new GestureDetector(this,
                gestureListener);

        // The cached object is the list the load callbacks save under the bean class's simple
        // name; null means nothing has been cached yet.
        appList = (ArrayList<RecommandAppBean>) CacheManager.getInstance().getObject(RecommandAppBean.class.getSimpleName());
        if (appList == null) {
            appList = new ArrayList<RecommandAppBean>();
            hasMore = true;
            adapter = new RecommandAppAdapter(JingPinActivity.this, appList);
            loadData(pageIndex + "", "50", true, false);
        } else {
            adapter = new RecommandAppAdapter(JingPinActivity.this, appList);
            // Derives the page from the cached count at 50 per page: for 120 cached items, 120 /
            // 50 = 2, plus 1 gives pageIndex 3.
            int pageNo = appList.size()/Integer.parseInt("50") + 1;
            pageIndex = pageNo;
            if (loadMoreLayout.isShown()) {
                loadMoreLayout.setVisibility(View.GONE);
            }
            if (appList.size() > 0) {
                noDataText.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                noDataText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
            // Scroll paging stays off until the refresh below returns, because a refresh reply in
            // handleResult sets hasMore back to true.
            hasMore = false;
            // The refresh asks for page 1 with a page size equal to the cached count, so one reply
            // replaces the whole cached list and no progress indicator is shown; for 120 cached
            // items it asks for page 1 of size 120.
            loadData("1", appList.size() + "", false, true);
        }

        gridView.setAdapter(adapter);
        // Tapping the empty-state text retries from page 1 with the progress indicator shown.
        noDataText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pageIndex = 1;
                loadData(pageIndex + "", "50", true, false);
            }
        });
        gridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The gesture detector only watches; returning false lets the grid still scroll
                // and deliver item clicks.
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes appList directly, because that list is the adapter's own
                // data.
                RecommandAppBean appInfo = appList.get(position);
                onAppClick(appInfo);
            }
        });
    }

    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX,
                                final float distanceY) {
            // 上滑加载更多
            if (distanceY > 0) {
                // distanceY is the previous position minus the current one, so a positive value
                // means the finger moved up. Paging starts only when the last adapter item is on
                // screen.
                if (gridView.getLastVisiblePosition() == gridView.getCount() - 1) {
                    if (hasMore && !isLoading) {
                        // The page number is advanced before the request starts; onLoadError rolls
                        // it back if this request fails.
                        pageIndex++;
                        loadData(pageIndex + "", "50", false, false);
                        loadMoreLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }
    };

    /**
     * Builds a request for one page and starts it unless a load is already running. showProgress
     * selects the first-load mode with a blocking indicator. refresh selects the mode in which the
     * reply replaces appList instead of being appended. The scroll handler is the only caller that
     * passes both as false, and only that mode rolls pageIndex back on error.
     */
    public void loadData(final String pageNo, String pageSize, final boolean showProgress, final boolean refresh) {
        RecommandAppReq req = new RecommandAppReq(pageNo, pageSize);
        RecommandAppLoader laoder = new RecommandAppLoader(JingPinActivity.this);
        laoder.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
            @Override
            public void onPaserEnd(Object result) {
                handleResult((RecommandAppResp) result);

            }

            @Override
            public void onLoadStart() {
                // isLoading is set here, when the loader reports its start, rather than at the
                // call. It blocks further scroll paging only from this point.
                isLoading = true;
                if (showProgress) {
                    AppUtil.showLoading(JingPinActivity.this);
                }
            }

            @Override
            public void onLoadError(String error) {
                isLoading = false;
                if (!showProgress && !refresh) {
                    // Undoes the increment made in onScroll: if page 4 fails, pageIndex returns to
                    // 3 and the next scroll asks for page 4 again.
                    pageIndex--;
                }
                if (showProgress) {
                    AppUtil.hideLoading();
                }
                // Hides the load-more footer that onScroll showed.
                if (loadMoreLayout.isShown()) {
                    loadMoreLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadEnd() {
            }

            public void handleResult(RecommandAppResp result) {
                isLoading = false;
                // A refresh reply replaces the list and turns paging back on. It leaves the
                // indicator and the empty-state views untouched, because the only refresh caller
                // starts without an indicator and sets those views from the cache.
                if (refresh && result != null) {
                    hasMore = true;
                    appList.clear();
                    appList.addAll(result.getDatas());
                    adapter.notifyDataSetChanged();
                    CacheManager.getInstance().saveObject(appList, RecommandAppBean.class.getSimpleName());
                } else {
                    if (showProgress) {
                        AppUtil.hideLoading();
                    }
                    if (loadMoreLayout.isShown()) {
                        loadMoreLayout.setVisibility(View.GONE);
                    }
                    if (result != null && result.getDatas() != null
                            && result.getDatas().size() > 0) {
                        // A short page ends paging: with 30 items back, hasMore becomes false,
                        // while exactly 50 items keep it true.
                        if (result.getDatas().size() < 50) {
                            hasMore = false;
                        }
                        appList.addAll(result.getDatas());
                        // The whole list is cached, not just this page, so a later onCreate can
                        // restore it and derive its page from the size.
                        CacheManager.getInstance().saveObject(appList, RecommandAppBean.class.getSimpleName());
                        adapter.notifyDataSetChanged();

                    }
                    // An empty reply leaves appList unchanged, so the empty-state text shows only
                    // if nothing was loaded before.
                    if (appList.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The listener is attached either way, but while a load is running no request starts and
        // this call has no effect.
        if (!isLoading) {
            laoder.startLoad("getrecommendappresp", "20001", req.getMessageStr());
        }
    }

    /**
     * 应用列表项点击事件
     */
    public void onAppClick(final RecommandAppBean appInfo) {
        // A missing bean or a blank package name gets the same toast as an unusable download link.
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getPackagename())) {
            if (Tools.isPkgInstalled(JingPinActivity.this,
                    appInfo.getPackagename())) {
                PackageManager packageManager = getPackageManager();
                try {
                    // getLaunchIntentForPackage can return null for a package that has no launcher
                    // activity; any exception from starting the app lands in the catch and shows a
                    // toast.
                    startActivity(packageManager
                            .getLaunchIntentForPackage(appInfo
                                    .getPackagename()));
                } catch (Exception ex) {
                    ToastUtil.showShortToast("请卸载老版本改应用后重试");
                }
            } else {
                // For an app that is not installed, a missing URL gives only a toast; otherwise a
                // confirm dialog shows the app's name and description.
                if (TextUtils.isEmpty(appInfo.getAppurl())) {
                    ToastUtil.showShortToast("下载链接不可用");
                } else {
                    DialogUtil.showConfirmDialog(JingPinActivity.this, appInfo.getAppname(), appInfo.getAppdesc(), "取消", "下载",null,
                            new DialogUtil.DialogClickListener() {

                                @Override
                                public void onClick(Dialog dialog) {
                                    // Opens the app URL with ACTION_VIEW so another app handles
                                    // it, then closes the dialog.
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(appInfo.getAppurl()));
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                }
            }

        } else {
            ToastUtil.showShortToast("下载链接不可用");
        }
    }
}
