/*
 * Shows the user's collected resources as a list on a one-page ViewPager and lets them remove
 * several at once. CollectionViewModel delivers the list to an observer, which stores it in
 * collectionItems and builds the page through createPageViews. The operate button switches between
 * browse mode and selection mode by posting a message to the handler, which builds a new
 * CollectionsAdapter with the matching flag. Checked states are read and written through static
 * CollectionsAdapter methods, indexed by position in collectionItems. Removal goes from the cancel
 * button to a confirm dialog, then to viewModel.deleteCollections, and the delete observer drops
 * the checked items.
 */
package com.cmic.cmlife.ui.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmic.cmlife.common.activity.BaseActivityWithState;
import com.cmic.cmlife.common.adapter.NormalViewPagerAdapter;
import com.cmic.cmlife.common.util.DialogUtil;
import com.cmic.cmlife.common.util.DrawableUtil;
import com.cmic.cmlife.common.widget.ItemClickListener;
import com.cmic.cmlife.common.widget.ThemeLinearLayout;
import com.cmic.cmlife.model.common.ApiResult;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.me.bean.response.GetCollectionsResponse;
import com.cmic.cmlife.ui.me.adapter.CollectionsAdapter;
import com.cmic.cmlife.ui.web.WebNavigator;
import com.cmic.cmlife.viewmodel.CollectionViewModel;
import com.cmic.common.tool.data.android.ToastUtil;
import com.github.nukc.stateview.StateView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 我的收藏页面
 */
@NBSInstrumented
public class MyCollectionActivity extends BaseActivityWithState {
    private ViewPager viewPager;
    private TextView cancelCollectText;
    private TextView allSelectText;
    private Button operateButton;
    private View backButton;
    private ArrayList<View> pageViews;
    private View resultView;
    private View emptyView;
    private RecyclerView collectionRecyclerView;
    private NormalViewPagerAdapter pagerAdapter;

    /**
     * Set by the collections observer. Every checked-state lookup in this class uses a position in
     * this list, so positions here must line up with the adapter's checked states.
     */
    private List<GetCollectionsResponse.RootBean.BodyBean.CollectionlistBean.CollectionschemaBean> collectionItems;


    /**
     * Filled only inside the cancel-collect click to test whether anything is checked, and cleared
     * at the end of that click.
     */
    private List<GetCollectionsResponse.RootBean.BodyBean.CollectionlistBean.CollectionschemaBean> selectedItems = new ArrayList<>();

    private CollectionsAdapter.SelectionChangeListener itemListener;
    private CollectionsAdapter adapter = null;

    private CollectionViewModel viewModel;

    private CheckBox selectAllCheckBox;

    /**
     * Flipped only by the all-select label, which uses it to decide whether the next tap checks or
     * unchecks every position.
     */
    boolean allSelected = false;
    private Handler handler = null;
    /**
     * True while browsing and false while selecting: the handler sets it to false for message 0
     * and back to true for message 1. Item clicks open a resource and onResume reloads the list
     * only while it is true.
     */
    private Boolean editMode = true;
    private View rootView;
    private LinearLayout allSelectLayout;

    /**
     * Views are found before bindViewModel runs, because the observers use the recycler, the
     * buttons and the item listener set up in initViews.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        bindViewModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void setListeners(Bundle savedInstanceState) {
        setRetryListener();
    }

    /**
     * Finds the views and wires the back, operate, all-select and cancel-collect listeners. It
     * creates the handler last, so the operate button must not be used before this method returns.
     */
    private void initViews() {
        ARouter.getInstance().inject(this);
        rootView = findViewById(R.id.layout_root);
        setStatusBarImmersiveStyleWhite(rootView);
        ThemeLinearLayout linearLayout = findViewById(R.id.collection_layout);
        linearLayout.setLongClickable(true);
        viewPager = findViewById(R.id.viewPager);
        // Called before any adapter is set, so it only fixes the start page of the single-page
        // pager.
        viewPager.setCurrentItem(0);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        allSelectLayout = findViewById(R.id.all_select_layout);
        operateButton = findViewById(R.id.operatebtn);
        // Stays hidden until createPageViews finds at least one item, so an empty list offers no
        // edit switch.
        operateButton.setVisibility(View.GONE);

        allSelectText = findViewById(R.id.all_select);//全选
        selectAllCheckBox = findViewById(R.id.collection_checkbox_all);
        cancelCollectText = findViewById(R.id.operatebtn1);//取消收藏
        // Inflated without a parent. createPageViews later returns it as the only page of the
        // pager.
        resultView = LayoutInflater.from(this).inflate(R.layout.view_collection_result_new, null);
        emptyView = findViewById(R.id.empty);

        // The adapter calls this when a row's checkbox changes, so the count on the cancel label
        // and the select-all checkbox stay current.
        itemListener = new CollectionsAdapter.SelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                updateSelectionState();
            }
        };
        // Switches modes. Message 0 enters selection mode with a "完成" label and the all-select bar
        // shown. Message 1 returns to browse mode after clearing every checked state. Clicks are
        // ignored until an adapter exists.
        operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (adapter == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (editMode) {
                    // The handler processes this message only after the click returns, so the
                    // adapter swap happens after notifyDataSetChanged below has run on the current
                    // adapter.
                    Message msg = Message.obtain();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    operateButton.setText("完成");
                    allSelectLayout.setVisibility(View.VISIBLE);
                } else {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);

                    for (int i = 0; i < collectionItems.size(); i++) {
                        CollectionsAdapter.setItemChecked(i, false);
                    }
                    selectAllCheckBox.setChecked(false);
                    updateSelectionState();
                    operateButton.setText("编辑");
                    allSelectLayout.setVisibility(View.GONE);
                }
                // Both branches set the state to false, so every position leaves this click
                // unchecked whichever mode is entered.
                for (int i = 0; i < collectionItems.size(); i++) {
                    if (CollectionsAdapter.getCheckedStates().get(i)) {
                        CollectionsAdapter.setItemChecked(i, false);
                    } else {
                        CollectionsAdapter.setItemChecked(i, false);
                    }
                }
                adapter.notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Toggles all positions. For example, with three items the first tap checks positions 0 to
        // 2 and the label becomes "取消收藏（3）". The next tap unchecks them and restores the plain
        // label.
        allSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!allSelected) {
                    for (int position = 0; position < collectionItems.size(); position++) {
                        CollectionsAdapter.setItemChecked(position, true);
                    }
                    selectAllCheckBox.setChecked(true);
                    allSelected = true;
                } else {
                    for (int position = 0; position < collectionItems.size(); position++) {
                        CollectionsAdapter.setItemChecked(position, false);
                    }
                    selectAllCheckBox.setChecked(false);
                    allSelected = false;
                }
                adapter.notifyDataSetChanged();
                updateSelectionState();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Collects the checked items only to test for an empty selection. With none checked it
        // shows a toast; otherwise it opens a confirm dialog whose first listener just dismisses
        // and whose second sends the delete.
        cancelCollectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                for (int i = 0; i < collectionItems.size(); i++) {
                    if (CollectionsAdapter.getCheckedStates().get(i)) {
                        selectedItems.add(collectionItems.get(i));
                    }
                }
                if (selectedItems == null || selectedItems.size() == 0) {
                    ToastUtil.show(MyCollectionActivity.this, "请选择一项应用");
                } else {
                    // The dialog does not block this method, so selectedItems is cleared and the
                    // list refreshed right after it appears. The confirm listener re-reads the
                    // checked states itself.
                    DialogUtil.showDialog(context, null,
                            getResources().getString(R.string.collection_deletecollectiondialogtips), null,
                            new DialogUtil.DialogClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    DialogUtil.dismissDialog(context, dialog);
                                }
                            }, new DialogUtil.DialogClickListener() {

                                List<GetCollectionsResponse.RootBean.BodyBean.CollectionlistBean.CollectionschemaBean> checkedItems = new ArrayList<>();

                                @Override
                                public void onClick(Dialog dialog) {
                                    if (collectionItems.size() <= 0) {
                                        return;
                                    }

                                    // Joins the node ids of the checked positions with commas and
                                    // then trims the final comma. For example, ids 11 and 12 give
                                    // "11,12," and then "11,12".
                                    StringBuilder builder = new StringBuilder();
                                    for (int i = 0; i < collectionItems.size(); i++) {
                                        if (CollectionsAdapter.getCheckedStates().get(i)) {
                                            builder.append(collectionItems.get(i).getNodeid());
                                            builder.append(",");
                                            checkedItems.add(collectionItems.get(i));
                                        }
                                    }
                                    String temp = builder.toString();
                                    String nodeIds = temp.substring(0, temp.length() - 1);
                                    // With no network the call is skipped and the dialog stays
                                    // open, so the user can retry or cancel.
                                    if (!DrawableUtil.isNetworkConnected(context)) {
                                        ToastUtil.show(context, getString(R.string.net_error));
                                        return;
                                    }
                                    // The outcome arrives through the getDeleteResult observer in
                                    // bindViewModel, which removes the items locally. This
                                    // listener only dismisses the dialog.
                                    viewModel.deleteCollections(collectionItems, nodeIds);
                                    DialogUtil.dismissDialog(context, dialog);
                                }
                            });
                }
                selectedItems.clear();
                adapter.notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Runs on the looper of the thread that creates it, here the UI thread.
        handler = new Handler() {
            // Message 1 rebuilds a browse adapter (flag false), or shows the empty view if the
            // list is empty. Message 0 rebuilds a selection adapter (flag true). Each new adapter
            // needs setItemClickListener again, because the listener belongs to the adapter
            // instance.
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (collectionItems.size() > 0) {
                        adapter = new CollectionsAdapter(MyCollectionActivity.this.getApplicationContext(), collectionItems, "ResourceSchema", false, itemListener);
                        collectionRecyclerView.setAdapter(adapter);
                        setItemClickListener();
                        showResultView();
                    } else {
                        showEmptyView();
                    }
                    editMode = true;
                } else if (msg.what == 0) {
                    adapter = new CollectionsAdapter(MyCollectionActivity.this.getApplicationContext(), collectionItems, "ResourceSchema", true, itemListener);
                    collectionRecyclerView.setAdapter(adapter);
                    editMode = false;
                    setItemClickListener();
                }
            }
        };

    }

    /**
     * Counts checked positions across collectionItems and writes the count into the cancel label.
     * For example, 2 of 5 checked gives "取消收藏（2）" with select-all unchecked, and 5 of 5 checks it.
     * At a count of zero the label is reset but the select-all checkbox is left unchanged.
     */
    private void updateSelectionState() {
        int selecttedSize = 0;
        for (int i = 0; i < collectionItems.size(); i++) {
            if (CollectionsAdapter.getCheckedStates().get(i)) {
                selecttedSize++;
            }
        }
        if (selecttedSize == 0) {
            cancelCollectText.setText("取消收藏");
        } else {
            cancelCollectText.setText("取消收藏（" + selecttedSize + "）");
            if (collectionItems.size() == selecttedSize) {
                //全选
                selectAllCheckBox.setChecked(true);
            } else {
                selectAllCheckBox.setChecked(false);
            }
        }
    }

    /**
     * Sets up the recycler with a vertical LinearLayoutManager each time it is called. With items
     * present, it shows the operate button and builds a browse-mode adapter; otherwise it shows
     * the empty view. It returns a list holding only resultView, which the caller wraps in a
     * NormalViewPagerAdapter.
     */
    private ArrayList<View> createPageViews() {
        ArrayList<View> result = new ArrayList<>();

        collectionRecyclerView = resultView.findViewById(R.id.colletion_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        collectionRecyclerView.setLayoutManager(linearLayoutManager);

        if (collectionItems == null || collectionItems.size() == 0) {
            showEmptyView();
        } else {
            operateButton.setVisibility(View.VISIBLE);
            adapter = new CollectionsAdapter(this, collectionItems, "ResourceSchema", false, itemListener);
            collectionRecyclerView.setAdapter(adapter);
            setItemClickListener();
            showResultView();
        }

        result.add(resultView);

        return result;
    }

    /**
     * Opens a resource only in browse mode, and only when its logo param and first portal are all
     * present; otherwise the tap does nothing. The uniToken is "1" when the first portal's
     * unitoken equals "001", and "0" otherwise.
     */
    private void setItemClickListener() {
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GetCollectionsResponse.RootBean.BodyBean.CollectionlistBean.CollectionschemaBean.ResourceBean resourceBean = collectionItems.get(position).getResource();
                if (editMode) {
                    if (resourceBean != null && resourceBean.getLogolist() != null && resourceBean.getLogolist().getParam() != null
                            && resourceBean.getLogolist().getParam().size() > 0 && resourceBean.getLogolist().getParam().get(0) != null
                            && resourceBean.getPortallist() != null && resourceBean.getPortallist().getPortal() != null
                            && resourceBean.getPortallist().getPortal().size() > 0
                            && resourceBean.getPortallist().getPortal().get(0) != null) {
                        GetCollectionsResponse.RootBean.BodyBean.CollectionlistBean.CollectionschemaBean.ResourceBean.PortallistBean.PortalBean portalBean = resourceBean.getPortallist().getPortal().get(0);
                        ColumnResourceData resourceData = new ColumnResourceData();
                        resourceData.infoUrl = portalBean.getUrl();
                        resourceData.imgUrl = resourceBean.getLogolist().getParam().get(0).getValue();
                        resourceData.resName = resourceBean.getResname();
                        resourceData.companyName = "";
                        resourceData.resType = collectionItems.get(position).getNodetype();
                        resourceData.resId = resourceBean.getAppid();
                        resourceData.accessRight = resourceBean.getAccessright();
                        resourceData.uniToken = "001".equals(resourceBean.getPortallist().getPortal().get(0).getUnitoken()) ? "1" : "0";
                        WebNavigator.open(context, resourceData, false);
                    }
                }

            }
        });
    }

    /**
     * 绑定ViewModel
     */

    private void bindViewModel() {
        // The ViewModel is scoped to this activity. In the collections observer, status 2 shows
        // the error view and status 0 handles success; other statuses are ignored.
        viewModel = ViewModelProviders.of(this).get(CollectionViewModel.class);
        viewModel.getCollections().observe(this, new Observer<ApiResult<Response<GetCollectionsResponse>>>() {
            @Override
            public void onChanged(ApiResult<Response<GetCollectionsResponse>> mResponse) {
                switch (mResponse.status) {
                    case 2:
                        showErrorView();
                        break;
                    case 0:
                        showResultView();
                        if (mResponse.data.body() != null && mResponse.data.body().getRoot() != null
                                && mResponse.data.body().getRoot().getBody() != null
                                && mResponse.data.body().getRoot().getBody().getCollectionlist() != null) {
                            List<GetCollectionsResponse.RootBean.BodyBean.CollectionlistBean.CollectionschemaBean> collectionschema = mResponse.data.body().getRoot().getBody().getCollectionlist().getCollectionschema();
                            // The empty branch runs only when the recycler already exists. An
                            // empty first response falls through to the else branch, where
                            // createPageViews shows the empty view.
                            if (collectionschema.size() <= 0 && collectionRecyclerView != null) {
                                //没有内容的显示 , 对应的 adapter 是需要更新的
                                if (collectionItems != null) {
                                    collectionItems.clear();
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                showEmptyView();
                            } else {
                                // Each non-empty load rebuilds the page and the pager adapter,
                                // which puts the list back into browse mode.
                                collectionItems = collectionschema;
                                pageViews = createPageViews();
                                pagerAdapter = new NormalViewPagerAdapter(pageViews);
                                viewPager.setAdapter(pagerAdapter);
                            }
                        } else {
                            //没有内容的显示 , 对应的 adapter 是需要更新的
                            if (collectionItems != null) {
                                collectionItems.clear();
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            showEmptyView();
                        }

                        break;
                }
            }
        });

        // Status 2 shows a failure toast. Status 0 gathers the items that are still checked,
        // removes them from collectionItems, then unchecks every remaining position, because
        // positions shift after removal and old states would land on the wrong rows.
        viewModel.getDeleteResult().observe(this, new Observer<ApiResult<Response<ResponseBody>>>() {
            // Kept across calls as a field of the observer, so it is cleared at the end of each
            // successful delete.
            List<GetCollectionsResponse.RootBean.BodyBean.CollectionlistBean.CollectionschemaBean> checkedItems = new ArrayList<>();

            @Override
            public void onChanged(ApiResult<Response<ResponseBody>> apiResult) {
                switch (apiResult.status) {
                    case 2:
                        ToastUtil.show(context, "取消收藏失败");
                        break;
                    case 0:
                        // Returns early with nothing left to remove, so the selection label and
                        // checkbox are not updated in that case.
                        if (collectionItems.size() <= 0) {
                            return;
                        }

                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < collectionItems.size(); i++) {
                            if (CollectionsAdapter.getCheckedStates().get(i)) {
                                builder.append(collectionItems.get(i).getNodeid());
                                builder.append(",");
                                checkedItems.add(collectionItems.get(i));
                            }
                        }
                        collectionItems.removeAll(checkedItems);
                        for (int i = 0; i < collectionItems.size(); i++) {
                            CollectionsAdapter.setItemChecked(i, false);
                        }
                        adapter.notifyDataSetChanged();
                        checkedItems.clear();
                        selectAllCheckBox.setChecked(false);
                        updateSelectionState();
                        break;
                }
            }
        });
    }

    /**
     * The state view's retry button repeats the collection load through the ViewModel; the result
     * comes back through the collections observer.
     */
    private void setRetryListener() {
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                viewModel.reloadCollections();
            }
        });
    }

    /**
     * Gives the base class emptyView as the target view for its state display.
     */
    @SuppressLint("ResourceType")
    @Override
    protected View getStateTargetView() {
        return emptyView;
    }

    /**
     * Instrumentation tracing brackets the superclass call, so the base class setup is measured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Key presses are recorded before the default handling, whose result is returned unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Shows loading and reloads only in browse mode, so returning from an opened resource
     * refreshes the list without discarding a selection in progress.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (editMode) {
            showLoading();
            viewModel.reloadCollections();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Start and stop are reported to the application state monitor before the superclass runs.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
