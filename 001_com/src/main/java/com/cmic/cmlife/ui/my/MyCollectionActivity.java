/*
 * Shows the user's saved collections in three swipeable tabs, each with its own list, adapter,
 * loading/empty/retry view and edit-mode flag. The tabs are page 0 for items, page 1 for topics
 * and page 2 for the app centre. They are loaded from the view model under type codes "2", "1" and
 * "4". Each load result goes through one observer, which sorts the list and refills that tab's
 * list in place. The shared edit button, select-all row and cancel-collection button always act on
 * the tab in currentTab. Entering or leaving edit mode goes through a Handler message, and a
 * confirmed cancellation goes through the view model. The batch-result observer then drops the
 * checked rows and reloads that tab's type.
 */
package com.cmic.cmlife.ui.my;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.cmic.cmlife.common.activity.BaseStateActivity;
import com.cmic.cmlife.common.adapter.NormalViewPagerAdapter;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.NetworkToastHelper;
import com.cmic.cmlife.common.util.StateViewHelper;
import com.cmic.cmlife.common.widget.ThemeLinearLayout;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.my.bean.response.MyCollectionsResponse;
import com.cmic.cmlife.ui.my.adapter.CollectionsAdapter;
import com.cmic.cmlife.viewmodel.CollectionViewModel;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * The activity keeps three parallel sets of state, one per tab: a list, a RecyclerView, an
 * adapter, a StateView and an edit flag. It also has one set of bottom controls that is rebound to
 * whichever tab is current. Any change to one tab's handling usually has to be repeated in the
 * other two switch branches.
 */
@NBSInstrumented
public class MyCollectionActivity extends BaseStateActivity {
    /**
     * Page roots are inflated with no parent in initViews. createPageViews then hands them to the
     * pager in the order items, topics, app centre, which fixes the tab indexes.
     */
    private View appView;
    private View itemView;
    private View mmAppView;
    /**
     * The per-tab lists are never reassigned. They are cleared and refilled in place, and each is
     * passed to its adapter when the adapter is built. Loops elsewhere pair list index i with the
     * adapter's checked state at index i.
     */
    private List<MyCollectionsResponse.BodyBean.CollectionResourceData> appCollections = new ArrayList<>();
    private List<MyCollectionsResponse.BodyBean.CollectionResourceData> mmAppCollections = new ArrayList<>();
    private List<MyCollectionsResponse.BodyBean.CollectionResourceData> itemCollections = new ArrayList<>();
    /**
     * Scratch list, filled with the checked rows on each cancel-collection click and cleared at
     * the end of that same click, before the user answers the dialog.
     */
    private List<MyCollectionsResponse.BodyBean.CollectionResourceData> selectedCollections = new ArrayList<>();

    /**
     * Assigned in createPageViews from inside the inflated page views, so they are null until
     * initViews has inflated those pages.
     */
    private RecyclerView appRecyclerView;
    private RecyclerView mmAppRecyclerView;
    private RecyclerView itemRecyclerView;

    private TabLayout tabLayout;
    private View backButton;
    private View rootLayout;

    /**
     * Stay null until the end of initViews, after every listener is registered. The edit button
     * and the page-change listener check for null before using them.
     */
    private CollectionsAdapter appAdapter = null;
    private CollectionsAdapter mmAppAdapter = null;
    /**
     * One listener is shared by all three adapters. Any checkbox change in any tab recomputes the
     * bottom controls for the current tab only.
     */
    private CollectionsAdapter.OnSelectionChangeListener adapterListener;

    private CollectionsAdapter itemAdapter = null;
    private Button operateButton;
    private CheckBox selectAllCheckBox;
    private TextView selectAllText;
    private LinearLayout selectAllLayout;
    private TextView cancelCollectText;
    private CollectionViewModel viewModel;
    /**
     * Recomputed from the adapter at the start of every select-all click, so the value it holds
     * between clicks is never read first.
     */
    boolean allSelected = false;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * it, the UI thread here. Message what 0 enters edit mode and what 1 leaves it. onDestroy
     * removes its pending messages.
     */
    private Handler handler = null;
    /**
     * True means the tab is not in edit mode. Only the handler flips these flags, setting false on
     * message 0 and true on message 1. onPageSelected also forces true when the tab's list is
     * empty.
     */
    private Boolean itemEditFinished = true;
    private Boolean appEditFinished = true;
    private Boolean mmAppEditFinished = true;
    private NormalViewPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;
    private ViewPager viewPager;

    /**
     * Matches the ViewPager page index: 0 items, 1 topics, 2 app centre. Each click handler, the
     * handler, and the observers' control updates choose their branch from this value.
     */
    private int currentTab = 0;

    /**
     * Each wraps one RecyclerView and switches between its loading, empty, retry and content
     * views. They are created in createPageViews and are needed by the observers, onResume and
     * setRetryListeners.
     */
    private StateView itemStateView;
    private StateView appStateView;
    private StateView mmAppStateView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    @SuppressLint("ResourceType")
    protected View getContentView() {
        return null;
    }

    /**
     * initViews must run first. The observers registered in observeViewModel call into the state
     * views, adapters and bottom controls that initViews creates.
     */
    @Override
    public void initWithArguments(Bundle bundle) {
        initViews();
        observeViewModel();
    }

    @Override
    public void initData(Bundle bundle) {
        // Relies on the three state views that createPageViews made during initViews. Called
        // before that, it would dereference null fields.
        setRetryListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any edit-mode message still queued, so handleMessage never touches the adapters or
        // state views after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initViews() {
        // ARouter fills any routed fields of this activity from the launching intent's extras.
        ARouter.getInstance().inject(this);
        rootLayout = findViewById(R.id.layout_root);
        setStatusBarImmersiveStyleWhite(rootLayout);
        ((ThemeLinearLayout) findViewById(R.id.collection_layout)).setLongClickable(true);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        // The tab strip takes its tabs from the pager's adapter, which is only set near the end of
        // initViews.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentTab);

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        selectAllLayout = findViewById(R.id.all_select_layout);

        operateButton = findViewById(R.id.operatebtn);

        // Stays hidden until a load or page change finds a non-empty list for the current tab (see
        // updateEditVisibility).
        operateButton.setVisibility(View.GONE);

        selectAllText = findViewById(R.id.all_select);
        selectAllCheckBox = findViewById(R.id.collection_checkbox_all);
        cancelCollectText = findViewById(R.id.operatebtn1);
        appView = LayoutInflater.from(this).inflate(R.layout.view_collection_app, null);

        itemView = LayoutInflater.from(this).inflate(R.layout.view_collection_item, null);

        mmAppView = LayoutInflater.from(this).inflate(R.layout.view_collection_mm_app, null);

        // Every adapter reports checkbox toggles here, so the count label and select-all box
        // follow each single tap.
        adapterListener = new CollectionsAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                updateSelectionState();
            }
        };
        // Toggles edit mode for the current tab. The edit flag itself changes only later, when the
        // handler processes the posted message, so this code reads the flag as it was before the
        // tap.
        operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each case repeats the same steps for its own list and adapter, and the case
                // number is the pager index.
                switch (currentTab) {
                    case 0: //商品
                        // The instrumentation exit has to be called on every early return so each
                        // enter stays paired with an exit.
                        if (itemAdapter == null) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Not yet editing: post message 0 so the handler switches the adapter into
                        // edit mode, and show the select-all row.
                        if (itemEditFinished) {
                            Message message = Message.obtain();
                            message.what = 0;
                            // sendMessage queues the message, so the adapter's edit mode changes
                            // after this click handler has returned, not during it.
                            handler.sendMessage(message);
                            if (itemCollections.size() != 0) {
                                // The button label changes to "完成" only when there is something to
                                // edit. With an empty list it keeps its previous label.
                                operateButton.setText("完成");
                            }
                            selectAllLayout.setVisibility(View.VISIBLE);
                        } else {
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                            // The loop only reaches indexes below the list's current size.
                            for (int i = 0; i < itemCollections.size(); i++) {
                                itemAdapter.setItemChecked(i, false);
                            }
                            selectAllCheckBox.setChecked(false);
                            // Resets the cancel label to carry no count and unticks the select-all
                            // box, because all checks were just cleared.
                            updateSelectionState();
                            operateButton.setText("编辑");
                            selectAllLayout.setVisibility(View.GONE);
                        }

                        // Redraws at once with the cleared checks. The edit-mode switch itself
                        // redraws again when the handler runs.
                        itemAdapter.notifyDataSetChanged();
                        break;
                    case 1: //专题
                        // Same steps as the items case, applied to the topics list and adapter.
                        if (appAdapter == null) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        if (appEditFinished) {
                            Message message = Message.obtain();
                            message.what = 0;
                            handler.sendMessage(message);
                            if (appCollections.size() != 0) {
                                operateButton.setText("完成");
                            }
                            selectAllLayout.setVisibility(View.VISIBLE);
                        } else {
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                            for (int i = 0; i < appCollections.size(); i++) {
                                appAdapter.setItemChecked(i, false);
                            }
                            selectAllCheckBox.setChecked(false);
                            updateSelectionState();
                            operateButton.setText("编辑");
                            selectAllLayout.setVisibility(View.GONE);
                        }

                        appAdapter.notifyDataSetChanged();
                        break;
                    case 2: //应用中心
                        // Same steps as the items case, applied to the app-centre list and
                        // adapter.
                        if (mmAppAdapter == null) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        if (mmAppEditFinished) {
                            Message message = Message.obtain();
                            message.what = 0;
                            handler.sendMessage(message);
                            if (mmAppCollections.size() != 0) {
                                operateButton.setText("完成");
                            }
                            selectAllLayout.setVisibility(View.VISIBLE);
                        } else {
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                            for (int i = 0; i < mmAppCollections.size(); i++) {
                                mmAppAdapter.setItemChecked(i, false);
                            }
                            selectAllCheckBox.setChecked(false);
                            updateSelectionState();
                            operateButton.setText("编辑");
                            selectAllLayout.setVisibility(View.GONE);
                        }

                        mmAppAdapter.notifyDataSetChanged();
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Select-all toggles. If every row of the current tab is checked it unchecks them all,
        // otherwise it checks them all.
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                switch (currentTab) {
                    case 0:
                        int itemCheckedCount = 0;
                        for (int i = 0; i < itemCollections.size(); i++) {
                            // A missing checked-state entry comes back as null and is counted as
                            // unchecked.
                            Boolean checked = itemAdapter.getCheckedStates().get(i);
                            if (checked != null && checked) {
                                itemCheckedCount++;
                            }
                        }
                        // Example: with 3 rows and 2 checked, 2 != 3, so allSelected is false and
                        // all 3 get checked. With an empty list, 0 == 0, so the uncheck branch
                        // runs and changes nothing.
                        if (itemCheckedCount == itemCollections.size()) allSelected = true;
                        else allSelected = false;
                        if (!allSelected) {
                            for (int i = 0; i < itemCollections.size(); i++) {
                                itemAdapter.setItemChecked(i, true);
                            }
                            selectAllCheckBox.setChecked(true);
                            allSelected = true;
                        } else {
                            for (int i = 0; i < itemCollections.size(); i++) {
                                itemAdapter.setItemChecked(i, false);
                            }
                            selectAllCheckBox.setChecked(false);
                            allSelected = false;
                        }
                        // Redraws the rows, then rebuilds the count label and select-all box from
                        // the new checked states.
                        itemAdapter.notifyDataSetChanged();
                        updateSelectionState();
                        break;
                    case 1:
                        // Same toggle as the items case, for the topics tab.
                        int appCheckedCount = 0;
                        for (int i = 0; i < appCollections.size(); i++) {
                            Boolean checked = appAdapter.getCheckedStates().get(i);
                            if (checked != null && checked) {
                                appCheckedCount++;
                            }
                        }
                        if (appCheckedCount == appCollections.size()) allSelected = true;
                        else allSelected = false;
                        if (!allSelected) {
                            for (int i = 0; i < appCollections.size(); i++) {
                                appAdapter.setItemChecked(i, true);
                            }
                            selectAllCheckBox.setChecked(true);
                            allSelected = true;
                        } else {
                            for (int i = 0; i < appCollections.size(); i++) {
                                appAdapter.setItemChecked(i, false);
                            }
                            selectAllCheckBox.setChecked(false);
                            allSelected = false;
                        }
                        appAdapter.notifyDataSetChanged();
                        updateSelectionState();
                        break;
                    case 2:
                        // Same toggle as the items case, for the app-centre tab.
                        int mmAppCheckedCount = 0;
                        for (int i = 0; i < mmAppCollections.size(); i++) {
                            Boolean checked = mmAppAdapter.getCheckedStates().get(i);
                            if (checked != null && checked) {
                                mmAppCheckedCount++;
                            }
                        }
                        if (mmAppCheckedCount == mmAppCollections.size()) allSelected = true;
                        else allSelected = false;
                        if (!allSelected) {
                            for (int i = 0; i < mmAppCollections.size(); i++) {
                                mmAppAdapter.setItemChecked(i, true);
                            }
                            selectAllCheckBox.setChecked(true);
                            allSelected = true;
                        } else {
                            for (int i = 0; i < mmAppCollections.size(); i++) {
                                mmAppAdapter.setItemChecked(i, false);
                            }
                            selectAllCheckBox.setChecked(false);
                            allSelected = false;
                        }
                        mmAppAdapter.notifyDataSetChanged();
                        updateSelectionState();
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Cancels the collection of every checked row in the current tab after a confirmation
        // dialog. If nothing is checked it shows a toast instead.
        cancelCollectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                switch (currentTab) {
                    case 0:
                        // Gathers the checked rows only to decide whether the dialog is needed.
                        // The confirm button recomputes its own selection.
                        for (int i = 0; i < itemCollections.size(); i++) {
                            Boolean checked = itemAdapter.getCheckedStates().get(i);
                            if (checked != null && checked) {
                                selectedCollections.add(itemCollections.get(i));
                            }
                        }
                        // The selection list is created at field initialisation and never set to
                        // null, so the size test decides which branch runs.
                        if (selectedCollections != null && selectedCollections.size() != 0) {
                            CommonDialogs.showTwoButtonDialog(
                                    MyCollectionActivity.this,
                                    null,
                                    getResources().getString(R.string.collection_deletecollectiondialogtips),
                                    null,
                                    new CommonDialogs.OnDialogClickListener() {
                                        // Negative button: only closes the dialog and leaves the
                                        // checked rows untouched.
                                        @Override
                                        public void onClick(Dialog dialog) {
                                            Activity context = MyCollectionActivity.this;
                                            CommonDialogs.dismissDialogIfSafe(context, dialog);
                                        }
                                    },
                                    new CommonDialogs.OnDialogClickListener() {
                                        // Confirm button: builds the id string from the checked
                                        // states as they are when it is pressed.
                                        List<MyCollectionsResponse.BodyBean.CollectionResourceData> selectedItems = new ArrayList<>();

                                        @Override
                                        public void onClick(Dialog dialog) {
                                            // Without rows there is nothing to send, and the
                                            // dialog is left open.
                                            if (itemCollections.size() <= 0) {
                                                return;
                                            }
                                            StringBuilder deleteids = new StringBuilder();

                                            // Reads the adapter instead of selectedCollections,
                                            // because that list is cleared right after the dialog
                                            // is shown, long before this button can be pressed.
                                            for (int i = 0; i < itemCollections.size(); i++) {
                                                Boolean checked = itemAdapter.getCheckedStates().get(i);
                                                if (checked != null && checked) {
                                                    deleteids.append(itemCollections.get(i).resId).append(",");
                                                    selectedItems.add(itemCollections.get(i));
                                                }
                                            }
                                            String ids = deleteids.toString();
                                            // Drops the trailing comma. For example, resIds "11"
                                            // and "12" build "11,12," and this yields "11,12".
                                            String resIds = ids.substring(0, ids.length() - 1);
                                            Activity context = MyCollectionActivity.this;
                                            // The dialog is closed before the network check, so it
                                            // closes whether or not the request is sent.
                                            CommonDialogs.dismissDialogIfSafe(context, dialog);
                                            // With no network it shows a toast and sends nothing.
                                            // The rows stay checked so the user can retry.
                                            if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
                                                ToastUtil.showShortToast(getString(R.string.no_network_common));
                                                return;
                                            }
                                            // Passes the whole tab list plus the comma-joined ids.
                                            // The outcome comes back through the getBatchResult
                                            // observer, which removes the rows or shows a failure
                                            // toast.
                                            viewModel.addToCollections(itemCollections, resIds);
                                        }
                                    }
                            );
                        } else {
                            ToastUtil.showShortToast("请选择一项商品");
                        }
                        // Runs right after the dialog is shown, so each click starts its count
                        // from an empty list.
                        selectedCollections.clear();
                        itemAdapter.notifyDataSetChanged();
                        break;
                    case 1:

                        // Same flow as the items case, for topics. The toast text names a topic
                        // instead of an item.
                        for (int i = 0; i < appCollections.size(); i++) {
                            Boolean checked = appAdapter.getCheckedStates().get(i);
                            if (checked != null && checked) {
                                selectedCollections.add(appCollections.get(i));
                            }
                        }
                        if (selectedCollections != null && selectedCollections.size() != 0) {
                            CommonDialogs.showTwoButtonDialog(
                                    MyCollectionActivity.this,
                                    null,
                                    getResources().getString(R.string.collection_deletecollectiondialogtips),
                                    null,
                                    new CommonDialogs.OnDialogClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog) {
                                            Activity context = MyCollectionActivity.this;
                                            CommonDialogs.dismissDialogIfSafe(context, dialog);
                                        }
                                    },
                                    new CommonDialogs.OnDialogClickListener() {
                                        List<MyCollectionsResponse.BodyBean.CollectionResourceData> selectedItems = new ArrayList<>();

                                        @Override
                                        public void onClick(Dialog dialog) {
                                            // Guard against an empty topics list when confirm is
                                            // pressed.
                                            if (appCollections.size() <= 0) {
                                                return;
                                            }
                                            StringBuilder deleteids = new StringBuilder();

                                            for (int i = 0; i < appCollections.size(); i++) {
                                                Boolean checked = appAdapter.getCheckedStates().get(i);
                                                if (checked != null && checked) {
                                                    deleteids.append(appCollections.get(i).resId).append(",");
                                                    selectedItems.add(appCollections.get(i));
                                                }
                                            }
                                            String ids = deleteids.toString();
                                            String resIds = ids.substring(0, ids.length() - 1);
                                            Activity context = MyCollectionActivity.this;
                                            CommonDialogs.dismissDialogIfSafe(context, dialog);
                                            if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
                                                ToastUtil.showShortToast(getString(R.string.no_network_common));
                                                return;
                                            }
                                            viewModel.addToCollections(appCollections, resIds);
                                        }
                                    }
                            );
                        } else {
                            ToastUtil.showShortToast("请选择一项专题");
                        }
                        selectedCollections.clear();
                        appAdapter.notifyDataSetChanged();
                        break;
                    case 2:

                        // Same flow as the items case, for the app centre. The toast text names an
                        // app.
                        for (int i = 0; i < mmAppCollections.size(); i++) {
                            Boolean checked = mmAppAdapter.getCheckedStates().get(i);
                            if (checked != null && checked) {
                                selectedCollections.add(mmAppCollections.get(i));
                            }
                        }
                        if (selectedCollections != null && selectedCollections.size() != 0) {
                            CommonDialogs.showTwoButtonDialog(
                                    MyCollectionActivity.this,
                                    null,
                                    getResources().getString(R.string.collection_deletecollectiondialogtips),
                                    null,
                                    new CommonDialogs.OnDialogClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog) {
                                            Activity context = MyCollectionActivity.this;
                                            CommonDialogs.dismissDialogIfSafe(context, dialog);
                                        }
                                    },
                                    new CommonDialogs.OnDialogClickListener() {
                                        List<MyCollectionsResponse.BodyBean.CollectionResourceData> selectedItems = new ArrayList<>();

                                        @Override
                                        public void onClick(Dialog dialog) {
                                            // Guard against an empty app-centre list when confirm
                                            // is pressed.
                                            if (mmAppCollections.size() <= 0) {
                                                return;
                                            }
                                            StringBuilder deleteids = new StringBuilder();

                                            for (int i = 0; i < mmAppCollections.size(); i++) {
                                                Boolean checked = mmAppAdapter.getCheckedStates().get(i);
                                                if (checked != null && checked) {
                                                    deleteids.append(mmAppCollections.get(i).resId).append(",");
                                                    selectedItems.add(mmAppCollections.get(i));
                                                }
                                            }
                                            String ids = deleteids.toString();
                                            String resIds = ids.substring(0, ids.length() - 1);
                                            Activity context = MyCollectionActivity.this;
                                            CommonDialogs.dismissDialogIfSafe(context, dialog);
                                            if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
                                                ToastUtil.showShortToast(getString(R.string.no_network_common));
                                                return;
                                            }
                                            viewModel.addToCollections(mmAppCollections, resIds);
                                        }
                                    }
                            );
                        } else {
                            ToastUtil.showShortToast("请选择一项应用");
                        }
                        selectedCollections.clear();
                        mmAppAdapter.notifyDataSetChanged();
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Applies edit-mode changes posted by the edit button. It picks the tab from currentTab as
        // it is when the message is handled, which can differ from when it was sent.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (currentTab) {
                    case 0:
                        // Leaving edit mode: a non-empty list shows content with checkboxes
                        // hidden. An empty list just shows the empty view. In both cases the flag
                        // becomes true.
                        if (msg.what == 1) {
                            if (itemCollections.size() > 0) {
                                itemStateView.showContent();
                                itemAdapter.setEditMode(false);
                                itemAdapter.notifyDataSetChanged();
                            } else {
                                // The adapter stays in edit mode here. It has no rows to draw, and
                                // a later non-empty load does not switch it back.
                                itemStateView.showEmpty();
                            }
                            itemEditFinished = true;
                        } else if (msg.what == 0) {
                            itemEditFinished = false;
                            itemAdapter.setEditMode(true);
                            itemAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 1:
                        if (msg.what == 1) {
                            if (appCollections.size() > 0) {
                                appStateView.showContent();
                                appAdapter.setEditMode(false);
                                appAdapter.notifyDataSetChanged();
                            } else {
                                appStateView.showEmpty();
                            }
                            appEditFinished = true;
                        } else if (msg.what == 0) {
                            appEditFinished = false;
                            appAdapter.setEditMode(true);
                            appAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        if (msg.what == 1) {
                            if (mmAppCollections.size() > 0) {
                                // Same as the other tabs, only with content shown after the redraw
                                // instead of before it.
                                mmAppAdapter.setEditMode(false);
                                mmAppAdapter.notifyDataSetChanged();
                                mmAppStateView.showContent();
                            } else {
                                mmAppStateView.showEmpty();
                            }
                            mmAppEditFinished = true;
                        } else if (msg.what == 0) {
                            mmAppEditFinished = false;
                            mmAppAdapter.setEditMode(true);
                            mmAppAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        };


        // Rebinds the shared bottom controls to the newly selected tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Set before the guard so that clicks always act on the visible page, even before
                // the adapters exist.
                currentTab = position;
                // Page changes that fire before the adapters are built only record the tab. The
                // appAdapter check stands for all three adapters, which are built together.
                if (appAdapter == null) {
                    NBSActionInstrumentation.onPageSelectedExit();
                    return;
                }
                switch (currentTab) {
                    case 0:
                        // Hides or shows the edit button from the tab's row count. An empty tab
                        // cannot stay in edit mode, so its flag is forced back to true.
                        updateEditVisibility(itemCollections.size());
                        if (itemCollections.size() == 0) {
                            itemEditFinished = true;
                        }
                        // Sets the select-all row and the button label from the tab's own edit
                        // flag.
                        updateEditMode(itemEditFinished);
                        break;
                    case 1:
                        updateEditVisibility(appCollections.size());
                        if (appCollections.size() == 0) {
                            appEditFinished = true;
                        }
                        updateEditMode(appEditFinished);
                        break;
                    case 2:
                        updateEditVisibility(mmAppCollections.size());
                        if (mmAppCollections.size() == 0) {
                            mmAppEditFinished = true;
                        }
                        updateEditMode(mmAppEditFinished);
                        break;
                    default:
                        break;
                }
                // Must run after updateEditMode. It recomputes the select-all box from real
                // checked states, replacing the value updateEditMode just set.
                updateSelectionState();
                // Redraws every tab, because the shared controls have just changed meaning.
                appAdapter.notifyDataSetChanged();
                itemAdapter.notifyDataSetChanged();
                mmAppAdapter.notifyDataSetChanged();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pageViews = createPageViews();
        pagerAdapter = new NormalViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        appAdapter = new CollectionsAdapter(hostActivity, appCollections, false, adapterListener);
        mmAppAdapter = new CollectionsAdapter(hostActivity, mmAppCollections, false, adapterListener);
        itemAdapter = new CollectionsAdapter(hostActivity, itemCollections, false, adapterListener);

        appRecyclerView.setAdapter(appAdapter);
        mmAppRecyclerView.setAdapter(mmAppAdapter);
        itemRecyclerView.setAdapter(itemAdapter);

    }

    /**
     * Syncs the bottom controls with a tab's edit flag. False shows the select-all row and the
     * "完成" label. True hides the row and shows "编辑".
     */
    private void updateEditMode(boolean isFinished) {
        if (!isFinished) {
            // Provisional. onPageSelected, the only caller, calls updateSelectionState right
            // after, and that sets this box from the real checked states.
            selectAllCheckBox.setChecked(true);
            selectAllLayout.setVisibility(View.VISIBLE);
            operateButton.setText("完成");
        } else {
            selectAllCheckBox.setChecked(false);
            selectAllLayout.setVisibility(View.GONE);
            operateButton.setText("编辑");
        }
    }

    /**
     * Rebuilds the cancel label and the select-all box from the current tab's checked states. It
     * is called after every selection change and every removal.
     */
    private void updateSelectionState() {
        switch (currentTab) {
            case 0:
                int itemCheckedCounts = 0;
                for (int i = 0; i < itemCollections.size(); i++) {
                    Boolean checked = itemAdapter.getCheckedStates().get(i);
                    if (checked != null && checked) {
                        itemCheckedCounts++;
                    }
                }
                // Example: 2 of 5 rows checked gives the label with (2) and an unticked box. 5 of
                // 5 ticks the box. 0 checked gives the label with no count.
                if (itemCheckedCounts != 0) {
                    cancelCollectText.setText("取消收藏（" + itemCheckedCounts + "）");
                    if (itemCollections.size() == itemCheckedCounts) {
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                    }
                } else {
                    cancelCollectText.setText("取消收藏");
                    selectAllCheckBox.setChecked(false);
                }

                break;
            case 1:
                int appCheckedCounts = 0;
                for (int i = 0; i < appCollections.size(); i++) {
                    Boolean checked = appAdapter.getCheckedStates().get(i);
                    if (checked != null && checked) {
                        appCheckedCounts++;
                    }
                }

                if (appCheckedCounts != 0) {
                    cancelCollectText.setText("取消收藏（" + appCheckedCounts + "）");
                    if (appCollections.size() == appCheckedCounts) {
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                    }
                } else {
                    cancelCollectText.setText("取消收藏");
                    selectAllCheckBox.setChecked(false);
                }
                break;
            case 2:
                int mmAppCheckedCounts = 0;
                for (int i = 0; i < mmAppCollections.size(); i++) {
                    Boolean checked = mmAppAdapter.getCheckedStates().get(i);
                    if (checked != null && checked) {
                        mmAppCheckedCounts++;
                    }
                }

                if (mmAppCheckedCounts != 0) {
                    cancelCollectText.setText("取消收藏（" + mmAppCheckedCounts + "）");
                    if (mmAppCollections.size() == mmAppCheckedCounts) {
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                    }
                } else {
                    cancelCollectText.setText("取消收藏");
                    selectAllCheckBox.setChecked(false);
                }
                break;

        }

    }

    /**
     * Binds the RecyclerViews inside the inflated page views, wraps each in a state view, gives
     * each a vertical layout, and returns the pages in pager order.
     */
    private ArrayList<View> createPageViews() {
        ArrayList<View> views = new ArrayList<>();
        appRecyclerView = appView.findViewById(R.id.colletion_list_app);
        mmAppRecyclerView = mmAppView.findViewById(R.id.colletion_list_mm_app);
        itemRecyclerView = itemView.findViewById(R.id.colletion_list_item);
        // Each state view is placed over its list, so showLoading, showEmpty, showRetry and
        // showContent swap what that page displays.
        itemStateView = StateViewHelper.createCenteredStateView(itemRecyclerView);
        appStateView = StateViewHelper.createCenteredStateView(appRecyclerView);
        mmAppStateView = StateViewHelper.createCenteredStateView(mmAppRecyclerView);
        // Each RecyclerView needs its own LayoutManager, because one LayoutManager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(hostActivity);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(hostActivity);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(hostActivity);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);

        appRecyclerView.setLayoutManager(linearLayoutManager1);
        itemRecyclerView.setLayoutManager(linearLayoutManager2);
        mmAppRecyclerView.setLayoutManager(linearLayoutManager3);

        // This order makes page 0 the items list, page 1 topics and page 2 the app centre.
        // currentTab and every switch depend on it.
        views.add(itemView);
        views.add(appView);
        views.add(mmAppView);

        return views;
    }

    /**
     * Subscribes to three per-type load results and to the batch result. The observers are tied to
     * this activity's lifecycle, so they stop when it is destroyed.
     */
    private void observeViewModel() {
        // Gets the view model scoped to this activity, so it survives configuration changes while
        // the activity instance is recreated.
        viewModel = ViewModelProviders.of(this).get(CollectionViewModel.class);

        // Type "1" feeds the topics tab (page 1). The raw Observer casts each value to
        // IndexedValue, whose index holds the result code.
        viewModel.getMyCollectionsType1().observe(this, new Observer() {
            @Override
            public void onChanged(Object collection) {
                handleResult((IndexedValue) collection);
            }

            public void handleResult(IndexedValue<Response<MyCollectionsResponse>> indexedResult) {
                // 0: success, 2: failure
                switch (indexedResult.index) {
                    // Failure: empty the topics list, show the retry view, and hide the shared
                    // controls only if topics is the visible tab.
                    case 2:
                        if (appCollections != null) {
                            appCollections.clear();
                        }
                        if (appAdapter != null) {
                            appAdapter.notifyDataSetChanged();
                        }
                        if (currentTab == 1) {
                            hideEditControls();
                        }
                        appStateView.showRetry();
                        break;
                    // Success: the response body, its inner body and its resource list must all be
                    // non-null before any rows are used.
                    case 0:
                        Response<MyCollectionsResponse> response = indexedResult.value;

                        // Any missing level of the response is treated as a load with no rows.
                        if (response.body() == null || response.body().getBody() == null || response.body().getBody().getResource() == null) {
                            if (appCollections != null) {
                                appCollections.clear();
                            }
                            if (appAdapter != null) {
                                appAdapter.notifyDataSetChanged();
                            }
                            appStateView.showEmpty();
                            if (currentTab == 1) {
                                hideEditControls();
                            }
                            return;
                        }
                        List<MyCollectionsResponse.BodyBean.CollectionResourceData> resource = response.body().getBody().getResource();
                        // An empty resource list clears the tab and shows the empty view. The
                        // RecyclerView check also sends a null view to the refill branch.
                        if (resource.size() <= 0 && appRecyclerView != null) {
                            if (appCollections != null) {
                                appCollections.clear();
                            }

                            if (appAdapter != null) {
                                appAdapter.notifyDataSetChanged();
                            }
                            if (currentTab == 1) {
                                hideEditControls();
                            }
                            appStateView.showEmpty();
                        } else {
                            // sortCollections sorts the response's own list in place. The rows are
                            // then copied into the tab list that the adapter was built with.
                            appCollections.clear();
                            List<MyCollectionsResponse.BodyBean.CollectionResourceData> currentCollections = sortCollections(resource);
                            appCollections.addAll(currentCollections);
                            if (appCollections == null || appCollections.size() == 0) {
                                appStateView.showEmpty();
                            } else {
                                appAdapter.notifyDataSetChanged();
                                appStateView.showContent();
                            }

                            // The shared edit button is updated only when this tab is visible.
                            // Other tabs pick up their counts in onPageSelected.
                            if (currentTab == 1) {
                                updateEditVisibility(appCollections.size());
                            }
                        }
                        break;
                }
            }
        });

        // Type "2" feeds the items tab (page 0), with the same steps as the topics observer.
        viewModel.getMyCollectionsType2().observe(this, new Observer() {
            @Override
            public void onChanged(Object collection) {
                handleResult((IndexedValue) collection);
            }

            public void handleResult(IndexedValue<Response<MyCollectionsResponse>> indexedResult) {
                // 0: success, 2: failure
                switch (indexedResult.index) {
                    // Failure on the items load: clear, show retry, hide the controls if items is
                    // visible.
                    case 2:
                        if (itemCollections != null) {
                            itemCollections.clear();
                        }
                        if (itemAdapter != null) {
                            itemAdapter.notifyDataSetChanged();
                        }
                        if (currentTab == 0) {
                            hideEditControls();
                        }
                        itemStateView.showRetry();
                        break;
                    case 0:
                        Response<MyCollectionsResponse> response = indexedResult.value;

                        // Missing response levels count as an empty items load.
                        if (response.body() == null || response.body().getBody() == null || response.body().getBody().getResource() == null) {
                            if (itemCollections != null) {
                                itemCollections.clear();
                            }
                            if (itemAdapter != null) {
                                itemAdapter.notifyDataSetChanged();
                            }
                            itemStateView.showEmpty();
                            if (currentTab == 0) {
                                hideEditControls();
                            }
                            return;
                        }
                        List<MyCollectionsResponse.BodyBean.CollectionResourceData> resource = response.body().getBody().getResource();
                        if (resource.size() <= 0 && itemRecyclerView != null) {
                            if (itemCollections != null) {
                                itemCollections.clear();
                            }

                            if (itemAdapter != null) {
                                itemAdapter.notifyDataSetChanged();
                            }
                            if (currentTab == 0) {
                                hideEditControls();
                            }
                            itemStateView.showEmpty();
                        } else {
                            // Sorts the items response and refills the items list in place.
                            itemCollections.clear();
                            List<MyCollectionsResponse.BodyBean.CollectionResourceData> currentCollections = sortCollections(resource);
                            itemCollections.addAll(currentCollections);
                            if (itemCollections == null || itemCollections.size() == 0) {
                                itemStateView.showEmpty();
                            } else {
                                itemAdapter.notifyDataSetChanged();
                                itemStateView.showContent();
                            }

                            if (currentTab == 0) {
                                updateEditVisibility(itemCollections.size());
                            }
                        }
                        break;
                }
            }
        });

        // Type "4" feeds the app-centre tab (page 2), with the same steps as the topics observer.
        viewModel.getMyCollectionsType4().observe(this, new Observer() {
            @Override
            public void onChanged(Object collection) {
                handleResult((IndexedValue) collection);
            }

            public void handleResult(IndexedValue<Response<MyCollectionsResponse>> indexedResult) {
                // 0: success, 2: failure
                switch (indexedResult.index) {
                    case 2:
                        if (mmAppCollections != null) {
                            mmAppCollections.clear();
                        }
                        if (mmAppAdapter != null) {
                            mmAppAdapter.notifyDataSetChanged();
                        }
                        if (currentTab == 2) {
                            hideEditControls();
                        }
                        mmAppStateView.showRetry();
                        break;
                    case 0:
                        Response<MyCollectionsResponse> response = indexedResult.value;

                        if (response.body() == null || response.body().getBody() == null || response.body().getBody().getResource() == null) {
                            if (mmAppCollections != null) {
                                mmAppCollections.clear();
                            }
                            if (mmAppAdapter != null) {
                                mmAppAdapter.notifyDataSetChanged();
                            }
                            mmAppStateView.showEmpty();
                            if (currentTab == 2) {
                                hideEditControls();
                            }
                            return;
                        }
                        List<MyCollectionsResponse.BodyBean.CollectionResourceData> resource = response.body().getBody().getResource();
                        // An empty app-centre response clears the tab and shows the empty view.
                        if (resource.size() <= 0 && appRecyclerView != null) {
                            if (mmAppCollections != null) {
                                mmAppCollections.clear();
                            }

                            if (mmAppAdapter != null) {
                                mmAppAdapter.notifyDataSetChanged();
                            }
                            if (currentTab == 2) {
                                hideEditControls();
                            }
                            mmAppStateView.showEmpty();
                        } else {
                            mmAppCollections.clear();
                            List<MyCollectionsResponse.BodyBean.CollectionResourceData> currentCollections = sortCollections(resource);
                            mmAppCollections.addAll(currentCollections);
                            if (mmAppCollections == null || mmAppCollections.size() == 0) {
                                mmAppStateView.showEmpty();
                            } else {
                                mmAppAdapter.notifyDataSetChanged();
                                mmAppStateView.showContent();
                            }

                            // Unlike the other two observers, this one also refreshes the count
                            // label and select-all box after a reload.
                            if (currentTab == 2) {
                                updateEditVisibility(mmAppCollections.size());
                                updateSelectionState();
                            }
                        }
                        break;
                }
            }
        });

        // Handles the result of a cancel request. It acts on the tab that is current when the
        // result arrives.
        viewModel.getBatchResult().observe(this, new Observer() {
            // Collects the rows to drop for one result and is cleared after each removal, so
            // earlier rows do not carry over.
            List<MyCollectionsResponse.BodyBean.CollectionResourceData> selectedItems = new ArrayList<>();

            @Override
            public void onChanged(Object collection) {
                handleResult((IndexedValue) collection);
            }

            public void handleResult(IndexedValue<Response<ResponseBody>> indexedResult) {
                // 0: success, 2: failure
                switch (currentTab) {
                    case 0:
                        switch (indexedResult.index) {
                            case 2:
                                // Failure leaves the list and checks unchanged, and the helper
                                // decides the toast text from the network state.
                                NetworkToastHelper.showMessageWithNetworkCheck(hostActivity, "取消收藏失败");
                                break;
                            case 0:
                                // With no rows there is nothing to remove, so the reload below is
                                // skipped too.
                                if (itemCollections.size() <= 0) {
                                    return;
                                }
                                StringBuilder deleteids = new StringBuilder();

                                // Picks the rows that are still checked. These are the ones whose
                                // ids the confirm button sent.
                                for (int i = 0; i < itemCollections.size(); i++) {
                                    Boolean checked = itemAdapter.getCheckedStates().get(i);
                                    if (checked != null && checked) {
                                        deleteids.append(itemCollections.get(i).resId).append(",");
                                        selectedItems.add(itemCollections.get(i));
                                    }
                                }
                                // removeAll matches rows with equals, so the checked entries are
                                // removed from the items list.
                                itemCollections.removeAll(selectedItems);
                                // Clears the checked states for the indexes that remain, since the
                                // rows have moved down after the removal.
                                for (int i = 0; i < itemCollections.size(); i++) {
                                    itemAdapter.setItemChecked(i, false);
                                }
                                itemAdapter.notifyDataSetChanged();
                                selectedItems.clear();
                                selectAllCheckBox.setChecked(false);
                                // Reloads type "2" so the items tab matches the server. Its
                                // observer then replaces the list and the state view.
                                viewModel.loadMyCollections("2");
                                // Rebuilds the label and box now that no rows are checked.
                                updateSelectionState();
                                break;

                        }
                        break;
                    // Same removal and reload for topics, reloading type "1".
                    case 1:
                        switch (indexedResult.index) {
                            case 2:
                                NetworkToastHelper.showMessageWithNetworkCheck(hostActivity, "取消收藏失败");
                                break;
                            case 0:

                                if (appCollections.size() <= 0) {
                                    return;
                                }
                                StringBuilder deleteids = new StringBuilder();

                                for (int i = 0; i < appCollections.size(); i++) {
                                    Boolean checked = appAdapter.getCheckedStates().get(i);
                                    if (checked != null && checked) {
                                        deleteids.append(appCollections.get(i).resId).append(",");
                                        selectedItems.add(appCollections.get(i));
                                    }
                                }
                                appCollections.removeAll(selectedItems);
                                for (int i = 0; i < appCollections.size(); i++) {
                                    appAdapter.setItemChecked(i, false);
                                }
                                appAdapter.notifyDataSetChanged();
                                selectedItems.clear();
                                selectAllCheckBox.setChecked(false);
                                viewModel.loadMyCollections("1");
                                updateSelectionState();
                                break;

                        }
                        break;
                    // Same removal and reload for the app centre, reloading type "4".
                    case 2:
                        switch (indexedResult.index) {
                            case 2:
                                NetworkToastHelper.showMessageWithNetworkCheck(hostActivity, "取消收藏失败");
                                break;
                            case 0:
                                if (mmAppCollections.size() <= 0) {
                                    return;
                                }
                                StringBuilder deleteids = new StringBuilder();

                                for (int i = 0; i < mmAppCollections.size(); i++) {
                                    Boolean checked = mmAppAdapter.getCheckedStates().get(i);
                                    if (checked != null && checked) {
                                        deleteids.append(mmAppCollections.get(i).resId).append(",");
                                        selectedItems.add(mmAppCollections.get(i));
                                    }
                                }
                                mmAppCollections.removeAll(selectedItems);
                                for (int i = 0; i < mmAppCollections.size(); i++) {
                                    mmAppAdapter.setItemChecked(i, false);
                                }
                                mmAppAdapter.notifyDataSetChanged();
                                selectedItems.clear();
                                selectAllCheckBox.setChecked(false);
                                viewModel.loadMyCollections("4");
                                updateSelectionState();
                                break;

                        }

                        break;
                }

            }
        });
    }

    /**
     * Sorts in place and returns the same list it was given. Rows go in ascending resStatus order.
     * Within a non-zero status, the row with the later offline time comes first.
     */
    private List<MyCollectionsResponse.BodyBean.CollectionResourceData> sortCollections(List<MyCollectionsResponse.BodyBean.CollectionResourceData> resource) {
        Collections.sort(resource, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compare((MyCollectionsResponse.BodyBean.CollectionResourceData) o1, (MyCollectionsResponse.BodyBean.CollectionResourceData) o2);
            }

            private int compare(MyCollectionsResponse.BodyBean.CollectionResourceData resource1, MyCollectionsResponse.BodyBean.CollectionResourceData resource2) {
                // Both statuses are parsed as integers before the try block, so a non-numeric
                // resStatus throws NumberFormatException out of the sort.
                if (Integer.valueOf(resource1.resStatus) <
                        Integer.valueOf(resource2.resStatus))
                    return -1;
                else if (Integer.valueOf(resource1.resStatus) ==
                        Integer.valueOf(resource2.resStatus)) {
                    // Status "0" rows all compare equal. Collections.sort is stable, so they keep
                    // the order the server sent.
                    if ("0".equals(resource1.resStatus)) {
                        return 0;
                    } else {
                        // Offline times must use this pattern. A new formatter is made for each
                        // comparison.
                        SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            // The arguments are swapped (second row first) so the order is
                            // descending: a row that went offline later sorts ahead of one that
                            // went offline earlier.
                            return Long.compare(DF.parse(resource2.offLineTime).getTime(), DF.parse(resource1.offLineTime).getTime());
                        } catch (ParseException e) {
                            // An unparseable time makes the pair compare equal, and the stack
                            // trace is printed.
                            e.printStackTrace();
                            return 0;
                        } catch (Throwable e) {
                            // missing offline times sort as equal
                            return 0;
                        }
                    }
                } else {
                    // Reached when the first status is larger, so that row sorts after the other.
                    return 1;
                }

            }
        });

        return resource;
    }

    /**
     * Every return to this activity reloads all three tabs, so cancellations made elsewhere show
     * up.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Loading views go up first, so each tab shows loading until its own observer swaps in
        // content, empty or retry.
        refreshOnResume();
        loadCollections();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Each tab shows its loading view until its reload answers.
     */
    private void refreshOnResume() {
        itemStateView.showLoading();
        appStateView.showLoading();
        mmAppStateView.showLoading();
    }

    /**
     * Type codes map to pages this way: "1" is topics, "2" is items, "4" is the app centre.
     */
    private void loadCollections() {
        viewModel.loadMyCollections("1");
        viewModel.loadMyCollections("2");
        viewModel.loadMyCollections("4");
    }

    /**
     * Each retry view reloads only its own tab's type. The observers then replace the retry view.
     */
    private void setRetryListeners() {
        appStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                viewModel.loadMyCollections("1");
            }
        });
        itemStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                viewModel.loadMyCollections("2");
            }
        });
        mmAppStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                viewModel.loadMyCollections("4");
            }
        });
    }

    /**
     * A count of zero hides both the edit button and the select-all row. A positive count only
     * shows the button, and the row stays as edit mode left it.
     */
    private void updateEditVisibility(int count) {
        if (count == 0) {
            operateButton.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
        } else {
            operateButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when a load fails or comes back empty while its tab is visible, leaving nothing to
     * edit.
     */
    private void hideEditControls() {
        operateButton.setVisibility(View.GONE);
        selectAllLayout.setVisibility(View.GONE);
    }

    /**
     * Records the key press for instrumentation, then defers to the normal key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tracing starts before the base onCreate, which builds the views through the init callbacks,
     * and ends after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The restart, start and stop hooks only wrap the base calls with instrumentation markers and
     * add no behaviour.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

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
