/*
 * Lists the user's groups with live search, in a mode set by the Extra_GroupList_IsShow_Intent
 * extra. Mode 0 opens a group chat on tap and shows a create-group button; mode 2 picks one group
 * for a multi-select flow. Two ClusterListAdapter instances back two lists, and only one list is
 * visible at a time: groups mirrors RFClusterMgr.getGroupList() and is refreshed by EBCluster
 * events, while searchResults is refilled from RFSearchMgr on each text change. A pick in mode 2
 * is serialized to JSON, stored on RFClusterMgr and announced with two events, after which the
 * screen closes.
 */
package com.obvalin.rongfly.ui.cluster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;
import com.obvalin.rongfly.core.modules.search.logic.RFSearchMgr;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.cluster.adapter.ClusterListAdapter;
import com.obvalin.rongfly.ui.contact.activity.RFSeleFriendActivity;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.obvalin.rongfly.ui.session.view.CustomListView;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseActivity implements TextWatcher,
        AdapterView.OnItemClickListener {
    private static final String LOG_TAG = "RF_Cluster_" + GroupListActivity.class
            .getSimpleName();

    /**
     * Backs groupListView with the full group list.
     */
    protected ClusterListAdapter groupAdapter;

    /**
     * Backs searchListView in search mode with the current search results.
     */
    protected ClusterListAdapter searchAdapter;

    private CustomListView groupListView;
    private EditText searchEdit;
    private ListView searchListView;

    /**
     * Refilled in place with clear and addAll, so the same list object that was passed to
     * groupAdapter stays the one being redrawn.
     */
    private List<RFGroupListBean> groups;
    private List<RFGroupListBean> searchResults;
    private RFContactMgr contactMgr;
    private RFClusterMgr clusterMgr;
    /**
     * Any value other than 0 hides the create button, and any value other than 2 opens a chat on
     * tap. A value of 1, for example, opens chats but shows no button.
     */
    private int showMode = 0; //0 正常，2 单选
    /**
     * Gathers picks as JSON input. Mode 2 finishes after the first pick, so this normally holds a
     * single entry.
     */
    private List<RFMultSelectInfo> selectedInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowNoTitle(false);
        // Window features have to be requested before content is set, which is why both no-title
        // calls come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_group_getgrouplist_layout);
        // initViews has to run before initData, because initData attaches adapters and listeners
        // to the views that initViews looks up.
        initComponents();

    }

    private void initComponents() {
        initViews();
        initData();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            showMode = intent.getIntExtra("Extra_GroupList_IsShow_Intent", 0);
        }
        groupListView = (CustomListView) findViewById(R.id.listview_group_grouplist);
        searchEdit = (EditText) findViewById(R.id.et_group_list);
        searchListView = (ListView) findViewById(R.id.listview_group_list_search);
        searchEdit.addTextChangedListener(this);
        showWindowMiddleTitle(getString(R.string.rf_str_my_group));
        if (showMode == 0) {
            showWindowRightTextView(R.string.plus_group_chat);
        }
        // The click listener is set in every mode, even when showWindowRightTextView was skipped
        // because showMode is not 0.
        mTitleRightTextView.setOnClickListener(this);
    }

    private void initData() {
        enableEventBus();
        contactMgr = RFContactMgr.getInstance();
        clusterMgr = RFClusterMgr.getInstance();
        groups = new ArrayList<RFGroupListBean>();
        searchResults = new ArrayList<RFGroupListBean>();
        // Fills the list from the manager's current data at once; a GetGroupListSuccess event
        // replaces it later.
        groups.addAll(clusterMgr.getGroupList());
        groupAdapter = new ClusterListAdapter(this, groups);
        searchAdapter = new ClusterListAdapter(this, searchResults);
        searchAdapter.setSearchMode(true);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(this);
        groupListView.setAdapter(groupAdapter);
        // Pull-to-refresh is turned off, so the list changes only through events and the initial
        // fill.
        groupListView.setMode(PullToRefreshBase.Mode.DISABLED);
        groupListView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears contact caches tied to both lists. The search adapter is released, while the
        // group adapter is destroyed.
        contactMgr.clearCache(groups);
        contactMgr.clearCache(searchResults);
        if(searchAdapter != null){
            searchAdapter.release();
        }
        if(groupAdapter != null){
            groupAdapter.destroy();
        }

    }

    /**
     * ************************************************数据子线程 主线程 通知
     * 相关函数************************************************
     */
    public void onEventMainThread(EBCluster event) {
        // GetGroupListSuccess and QuitGroupSuccess rebuild groups from the manager, because the
        // set of groups changes. The other listed events only redraw existing rows. No event
        // refreshes searchResults.
        switch (event.getEvent()) {
            case GetGroupListSuccess:
                groups.clear();
                LogObvalin.i(LOG_TAG, "==ui层接受到的成功通知==size=" + clusterMgr.getGroupList());
                groups.addAll(clusterMgr.getGroupList());
                LogObvalin.i(LOG_TAG, "==ui层接受到的成功通知==size=" + groups.size());
                groupAdapter.notifyDataSetChanged();
                break;
            case UpdateGroupListSuccess:
                groupAdapter.notifyDataSetChanged();
                break;
            case GetGroupMemberListSuccess:
                groupAdapter.notifyDataSetChanged();
                break;
            case QuitGroupSuccess:
                groups.clear();
                groups.addAll(clusterMgr.getGroupList());
                groupAdapter.notifyDataSetChanged();
                break;
            case RemoveGroupMemberSuccess:
                groupAdapter.notifyDataSetChanged();
                break;
            case ChangeGroupAdminSuccess:
                groupAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    /**
     * listview 的点击监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The tapped list is told apart by view id. Both branches handle a tap the same way, each
        // reading the item from its own adapter.
        if (parent.getId() == R.id.listview_group_list_search) {
            if (showMode == 2) { //单选
                // For example, tapping a group adds one entry of type 1 with its name and URI.
                // Gson then turns the list into a JSON array of one object, which is stored with
                // setMultSeleJsonStr.
                RFGroupListBean groupListBean = (RFGroupListBean) parent.getAdapter().getItem(position);
                RFMultSelectInfo selectInfo = new RFMultSelectInfo();
                selectInfo.setType(1);
                selectInfo.setDisplayName(groupListBean.getGroupName());
                selectInfo.setUri(groupListBean.getGroupURI());
                selectedInfos.add(selectInfo);

                Gson gson = new Gson();
                String result = gson.toJson(selectedInfos);

                clusterMgr.setMultSeleJsonStr(result);

                // The close event is posted before the success event, and this screen finishes
                // right after both.
                de.greenrobot.event.EventBus.getDefault().post(new EBCluster(EBCluster.EBEventCluster.CloseContactMultSeleAct));
                de.greenrobot.event.EventBus.getDefault().post(new EBCluster(EBCluster.EBEventCluster.ContactMultSeleSuccess));
                finish();

            } else {
                RFGroupListBean bean = (RFGroupListBean) parent.getAdapter().getItem(position);
                LogObvalin.i(LOG_TAG, "bean is " + bean);
                Intent intent = new Intent(mContext, RFChatMainActivity.class);
                intent.putExtra("groupUri", bean.getGroupURI());
                // Both lists pass session_current_type 11 when opening a group chat.
                intent.putExtra("session_current_type", 11);
                startActivity(intent);
            }
        } else {
            if (showMode == 2) { //单选
                RFGroupListBean groupListBean = (RFGroupListBean) parent.getAdapter().getItem(position);
                RFMultSelectInfo selectInfo = new RFMultSelectInfo();
                selectInfo.setType(1);
                selectInfo.setDisplayName(groupListBean.getGroupName());
                selectInfo.setUri(groupListBean.getGroupURI());
                selectedInfos.add(selectInfo);

                Gson gson = new Gson();
                String result = gson.toJson(selectedInfos);

                clusterMgr.setMultSeleJsonStr(result);

                de.greenrobot.event.EventBus.getDefault().post(new EBCluster(EBCluster.EBEventCluster.CloseContactMultSeleAct));
                de.greenrobot.event.EventBus.getDefault().post(new EBCluster(EBCluster.EBEventCluster.ContactMultSeleSuccess));
                finish();

            } else {
                RFGroupListBean bean = (RFGroupListBean) parent.getAdapter()
                        .getItem(position);
                Intent intent = new Intent(mContext, RFChatMainActivity.class);
                intent.putExtra("groupUri", bean.getGroupURI());
                intent.putExtra("session_current_type", 11);
                startActivity(intent);
            }

        }
        // Runs after the branch for every tap, in both modes and from both lists. In mode 2 it
        // runs after finish(), which only schedules the close.
        RFStatisticsManager.writeClusterChatActionToFile("00051");
    }

    /**
     * 添加群按钮
     */

    @Override
    public void onNoDoubleClick(View v) {
        //跳到选择好友页面
        goToSelectFriend();
        // Statistics code 00006 is written after the friend picker has been started.
        RFStatisticsManager.writeClusterChatActionToFile("00006");

    }

    /**
     * *****************************************搜索框 函数*****************************************
     */

    /**
     * edittext text变化的监听事件 搜索内容时会触发
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The test uses s, but the search key is the trimmed text. Typing two spaces, for example,
        // still shows the search list and searches with an empty key.
        if (s.length() > 0) {
            String searchkey = searchEdit.getText().toString().trim();
            searchResults.clear();
            searchResults.addAll(RFSearchMgr.getInstance().groupListSearch(searchkey, 0));
            searchAdapter.notifyDataSetChanged();
            searchListView.setVisibility(View.VISIBLE);
            groupListView.setVisibility(View.GONE);
        } else {
            // Emptying the field clears the results and brings back the full list.
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
            searchListView.setVisibility(View.GONE);
            groupListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 跳转到选择好友
     */
    private void goToSelectFriend() {
        Intent intent = new Intent();
        intent.setClass(this, RFSeleFriendActivity.class);
        // Passes isCreate 0 to RFSeleFriendActivity.
        intent.putExtra("isCreate", 0);
        startActivity(intent);
    }

}
