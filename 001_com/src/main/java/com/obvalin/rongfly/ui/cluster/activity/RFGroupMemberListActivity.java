/*
 * Lists a group's members in one of three modes taken from the "isFrom" extra. Mode 0 opens member
 * details and invites new members, mode 1 picks a member to @ and shows an extra "everyone" header
 * row, and any other mode picks a reply target with the owner left out. Members start from the
 * RFGroupInfo in the "group" extra and are reloaded from RFClusterMgr when EBCluster events report
 * changes. Typing in the search box swaps the indexed list for a search list filled by
 * RFSearchMgr. Picks are returned through setResult, while invitations go through
 * RFSeleFriendActivity and the static lists in ContactMultSeleUtils.
 */
package com.obvalin.rongfly.ui.cluster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterUtils;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;
import com.obvalin.rongfly.core.modules.contact.utils.ContactMultSeleUtils;
import com.obvalin.rongfly.core.modules.search.logic.RFSearchMgr;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.cluster.adapter.GroupMemberAdapter2;
import com.obvalin.rongfly.ui.cluster.adapter.GroupMemberSearchAdapter;
import com.obvalin.rongfly.ui.contact.activity.RFSeleFriendActivity;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.view.IndexableListView;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.bitmap.avatar.CombileBitmapUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表
 */
public class RFGroupMemberListActivity extends BaseActivity implements TextWatcher, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private EditText searchEdit;
    /**
     * Backing list of the main adapter. Events refill it in place, and the adapter may be rebuilt
     * over it.
     */
    private List<RFGroupMemberBean> members;
    private IndexableListView listView;
    private GroupMemberAdapter2 adapter;
    private RFGroupInfo groupInfo;
    private ListView searchListView;
    private GroupMemberSearchAdapter searchAdapter;
    private List<RFGroupMemberBean> searchResults;
    /**
     * Holds one RFContactInfo per initial member, with only the phone set; it is built by
     * fillContactInfos.
     */
    private List<RFContactInfo> contactInfos;
    // 0 管理类型, 1 选择@谁类型, 其他 选择回复@谁类型
    private int fromType;
    private RFContactMgr contactMgr;
    private RFClusterMgr clusterMgr;
    /**
     * Portrait view of the last tapped row. It is updated when a card screen returns result 1000.
     */
    private InstrumentedDraweeView selectedPhoto;
    /**
     * Members chosen in the friend picker and waiting to be invited.
     */
    private List<RFGroupMemberBean> newMembers;

    private View headerView;
    private View headerLayout;
    private InstrumentedDraweeView headerPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_group_member_list_layout);
        init();
    }

    private void init() {
        initViews();
        loadData();
    }

    private void initViews() {
        showWindowMiddleTitle("群成员");
        searchEdit = (EditText) findViewById(R.id.et_group_member_list);
        listView = (IndexableListView) findViewById(R.id.listview_group_member);
        searchListView = (ListView) findViewById(R.id.listview_group_member_search);
        // The header is inflated with no parent and is added to the list only in mode 1.
        headerView = LayoutInflater.from(this).inflate(R.layout.rf_group_member_list_header, null);
        headerLayout = headerView.findViewById(R.id.layout_group_memberlist_header);
        headerPhoto = (InstrumentedDraweeView) headerView.findViewById(R.id.iv_addressbook_list_photo_id);

        listView.setFastScrollEnabled(true);
        searchEdit.addTextChangedListener(this);
        headerLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        searchListView.setOnItemClickListener(this);
        mTitleRightTextView.setOnClickListener(this);
        mTitleLeftTitle.setOnClickListener(this);
        // Scroll state drives pausing and resuming of Fresco image loading.
        listView.setOnScrollListener(this);
    }

    private void loadData() {
        contactMgr = RFContactMgr.getInstance();
        groupInfo = (RFGroupInfo) getIntent().getSerializableExtra("group");
        // A missing extra means mode 0, member management.
        fromType = getIntent().getIntExtra("isFrom", 0);
        members = new ArrayList<RFGroupMemberBean>();
        contactInfos = new ArrayList<RFContactInfo>();
        newMembers = new ArrayList<RFGroupMemberBean>();
        searchResults = new ArrayList<RFGroupMemberBean>();
        enableEventBus();
        clusterMgr = RFClusterMgr.getInstance();
        if (groupInfo != null && groupInfo.getMemberList() != null) {
            // The members are copied into a separate list, so removing the owner later does not
            // change groupInfo's own member list.
            members.addAll(groupInfo.getMemberList());
        }
        if (fromType == 0) {
            showWindowRightTextView(R.string.rf_group_add);
        } else if (fromType == 1) {
            // The header is added before setAdapter further down. From here on every position in
            // the main list is offset by the header count.
            listView.addHeaderView(headerView);
            showWindowMiddleTitle(getString(R.string.rf_str_session_caht_select_at));
            // The group portrait is looked for as "<phone part of group URI>.png" in the group
            // portrait folder. If the folder or the file is missing, the default drawable is
            // shown.
            File groupPath = StorageUtils.getRFSaveFile(mContext, "groupportrait",
                    "/PrinofenX/PrinofenX/.groupportrait/");
            RFUriInfo info = RFUriInfo.parse(groupInfo.getUri());
            if (groupPath != null && groupPath.exists() && CombileBitmapUtils.fileIsExists(groupPath, info.getTel() + ".png")) {
                String imagePath = groupPath.getAbsolutePath() + File.separator + info.getTel() + ".png";
                FrescoUtils.setImageUrl(headerPhoto, Scheme.FILE.wrap(imagePath));
            } else {
                FrescoUtils.setImageUrl(headerPhoto, "res:///" + R.drawable.rf_img_group_portrait_default);
            }
        } else {
            RFGroupMemberBean owner = RFClusterUtils.getOwner(groupInfo);
            // In reply mode the owner is taken out of the choices.
            members.remove(owner);
            showWindowMiddleTitle(getString(R.string.rf_str_session_caht_select_reply));
        }
        // This runs after the mode branch, so in reply mode the owner gets no entry.
        fillContactInfos();
        adapter = new GroupMemberAdapter2(this, members);
        searchAdapter = new GroupMemberSearchAdapter(this, searchResults);
        listView.setAdapter(adapter);
        searchAdapter.setSearchMode(true);
        searchListView.setAdapter(searchAdapter);
    }

    /**
     * Builds one RFContactInfo per current member, with only the phone taken from the tel part of
     * the member's URI.
     */
    private void fillContactInfos() {
        for (RFGroupMemberBean member : members) {
            RFContactInfo info = new RFContactInfo();
            RFUriInfo rfUriInfo = RFUriInfo.parse(member.getUri());
            info.setPhone(rfUriInfo.getTel());
            contactInfos.add(info);
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        Intent intent = null;
        if (id == R.id.tv_base_titlebar_right_title) {// 添加群成员
            intent = new Intent(this, RFSeleFriendActivity.class);
            intent.putExtra("isCreate", 1);
            startActivityForResult(intent, 100);
            // The current members' contact entries are appended to the static
            // ContactMultSeleUtils.mUncheckedableList.
            ContactMultSeleUtils.mUncheckedableList.addAll(contactInfos);
        } else if (id == R.id.tv_base_titlebar_left_title) {
            // The same statistics code is written as in onBackPressed, and only in the selection
            // modes.
            if (fromType != 0) {
                RFStatisticsManager.writeClusterChatActionToFile("00049");
            }
            onTitleBackPressed();
        } else if (id == R.id.layout_group_memberlist_header) {
            RFStatisticsManager.writeClusterChatActionToFile("00079");
            intent = new Intent();
            intent.putExtra("response_select_at_all", true);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branches on resultCode, not requestCode. A picker result of 100 means the choices
        // are in the static ContactMultSeleUtils.selectList.
        if (resultCode == 100 && data != null) {// 邀请新成员
            newMembers.clear();
            for (RFContactInfo info : ContactMultSeleUtils.selectList) {
                RFGroupMemberBean memberBean = new RFGroupMemberBean();
                memberBean.setDisplayName(info.getDisplayName());
                memberBean.setStatus("active");
                memberBean.setIsOwn(false);
                // The URI is built by prefixing the phone number, so phone "123" becomes
                // "tel:+86123".
                memberBean.setUri("tel:+86" + info.getPhone());
                newMembers.add(memberBean);
            }
            // The static selection is cleared once it has been copied, so it does not carry into
            // the next picker run.
            ContactMultSeleUtils.clear();
        } else if (resultCode == 1000 && data != null) {// 查看名片
            if (adapter != null) {
                String phoneNum = data.getStringExtra("phoneNum");
                UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(phoneNum);
                RFUriInfo rfUriInfo = new RFUriInfo();
                rfUriInfo.setTel(phoneNum);
                if (userInfo != null) {
                    FrescoUtils.setImageUrl(selectedPhoto, userInfo.portrait);
                }
            }
        }
        // This runs after either branch. newMembers is replaced instead of cleared because the
        // filled list has been handed to inventGroupMember, and the clear() on the next invitation
        // would otherwise empty it.
        if (newMembers.size() > 0) {
            clusterMgr.inventGroupMember(groupInfo.getUri(), newMembers);
            newMembers = new ArrayList<RFGroupMemberBean>();
            showBaseLoadingDialog(R.string.rf_str_register_loading);
        }
    }

    public void onEventMainThread(EBCluster event) {
        switch (event.getEvent()) {
        case InventGroupMemberSuccess:
            dismissBaseLoadingDialog();
            break;
        case InventGroupMemberFail:
            dismissBaseLoadingDialog();
            break;
        // Only management mode reloads the list on display name changes.
        case UpdateDisplayName:
            if (fromType == 0) {
                String groupId = groupInfo.getUri();
                groupInfo = clusterMgr.getGroupInfo(groupId);
                if (groupInfo != null && groupInfo.getMemberList() != null) {
                    members.clear();
                    members.addAll(groupInfo.getMemberList());
                }
                adapter = new GroupMemberAdapter2(this, members);
                listView.setAdapter(adapter);
            }
            break;
        // Reloads the members from the manager and applies the owner removal again for reply mode,
        // then rebuilds the adapter instead of notifying it.
        case GetGroupMemberInfoSuccess:
            String groupId = groupInfo.getUri();
            groupInfo = clusterMgr.getGroupInfo(groupId);
            if (groupInfo != null && groupInfo.getMemberList() != null) {
                members.clear();
                members.addAll(groupInfo.getMemberList());
                if (fromType != 0 && fromType != 1) {
                    members.remove(RFClusterUtils.getOwner(groupInfo));
                }
            }
            adapter = new GroupMemberAdapter2(this, members);
            listView.setAdapter(adapter);
            break;
        case UpdateGroupMemberInfo:
            // Member objects changed in place only need a redraw of both lists.
            adapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
            break;
        }
    }

    public void onEventMainThread(EBContact event) {
        switch (event.getEvent()) {
        case SetContactInfo:
            // Takes the first entry of the manager's update list and looks that contact up by user
            // id.
            RFContactInfo info = RFContactMgr.getInstance().getUpdateContactList().get(0);
            RFUriInfo uriinfo = new RFUriInfo();
            uriinfo.setUid(info.getContactUserId());
            RFContactInfo rf = RFContactMgr.getInstance().getContactInfo(uriinfo);
            // Stops when the group has no member list, the contact is unknown, or its isFriend
            // value is 2.
            if (groupInfo.getMemberList() == null || rf == null || rf.getIsFriend() == 2) {
                return;
            }
            for (RFGroupMemberBean member : members) {
                if (groupInfo.getMemberList() == null || TextUtils.isEmpty(rf.getPhone())) {
                    continue;
                }
                // Members are matched by comparing the numeric mobile number with the contact's
                // phone parsed as a long.
                if (member.getMobilenum() == Long.parseLong(rf.getPhone())) {
                    clusterMgr.updateGroupMemberNickName(member);
                }
            }
            adapter.setMembers(members);
            break;
        case GetContactPortrait:
            RFUriInfo rfUriInfo = event.getEBUriInfo();
            // If the URI is null or no member matches, position stays 0 and the first row is
            // refreshed.
            int position = 0;
            for (RFGroupMemberBean member : members) {
                if (rfUriInfo != null && rfUriInfo.getTel().equals(String.valueOf(member.getMobilenum()))) {
                    position = members.indexOf(member);
                    break;
                }
            }
            refreshItemView(position);
            break;
        }
    }

    /**
     * Redraws one row's view without rebuilding the adapter, and returns if the row is off screen.
     * Example: with 1 header and position 3, listPosition is 4; if rows 2 to 9 are visible, child
     * index 2 is updated.
     */
    private void refreshItemView(int position) {
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        int listPosition = position + listView.getHeaderViewsCount();
        if (listPosition < start || listPosition > end) {
            return;
        }
        int gridPosition = listPosition - start;
        View gridView = listView.getChildAt(gridPosition);
        if (adapter != null) {
            adapter.updateItemView(gridView, position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's portrait view is read from its tag and kept for the card result.
        selectedPhoto = (InstrumentedDraweeView) view.getTag(R.id.iv_addressbook_list_photo_id);
        if (parent.getId() == R.id.listview_group_member) {
            // The header count is subtracted, so in mode 1 the header at position 0 does not shift
            // the member index.
            RFGroupMemberBean member = members.get(position - listView.getHeaderViewsCount());
            if (fromType == 0) {
                RFUriInfo rfUriInfo = RFUriInfo.parse(member.getUri());
                ImSDK.getInstance().startActivityToDetail(this, rfUriInfo.getTel(), member.getGroupNickname());
            } else if (fromType == 1) {
                RFStatisticsManager.writeClusterChatActionToFile("00047");
                Intent intent = new Intent();
                intent.putExtra("response_select_member", member);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (parent.getId() == R.id.listview_group_member_search) {

            // The search list has no header, so position indexes searchResults directly.
            RFGroupMemberBean member = searchResults.get(position);
            if (fromType == 0) {
                RFUriInfo rfUriInfo = RFUriInfo.parse(member.getUri());
                ImSDK.getInstance().startActivityToDetail(this, rfUriInfo.getTel(), member.getGroupNickname());
            } else if (fromType == 1) {
                RFStatisticsManager.writeClusterChatActionToFile("00048");
                Intent intent = new Intent();
                intent.putExtra("response_select_member", member);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text runs a search and shows the search list. Empty text clears the results
        // and brings back the main list.
        if (s.length() > 0) {
            String searchKey = searchEdit.getText().toString().trim();
            searchResults.clear();
            searchResults.addAll(RFSearchMgr.getInstance().groupMemberSearch(searchKey, groupInfo.getUri()));
            // The no-match toast is shown only in the selection modes.
            if (fromType != 0 && searchResults.size() == 0) {
                ToastUtil.showToastRes(this, R.string.rf_str_search_groupmember);
            }
            if (searchResults != null) {
                // The owner is removed from the search results in every mode, unlike in the main
                // list.
                RFGroupMemberBean owner = RFClusterUtils.getOwner(groupInfo);
                searchResults.remove(owner);
            }
            searchAdapter.notifyDataSetChanged();
            searchListView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
            searchListView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onBackPressed() {
        if (fromType != 0) {
            RFStatisticsManager.writeClusterChatActionToFile("00049");
        }
        super.onBackPressed();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fresco's pipeline is paused during a touch scroll or fling and resumed at idle. The
        // isPaused checks skip redundant calls.
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            if (Fresco.getImagePipeline().isPaused()) {
                Fresco.getImagePipeline().resume();
            }
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            if (!Fresco.getImagePipeline().isPaused()) {
                Fresco.getImagePipeline().pause();
            }
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of the four lists is passed to the contact manager's clearCache when the screen is
        // destroyed.
        contactMgr.clearCache(members);
        contactMgr.clearCache(newMembers);
        contactMgr.clearCache(searchResults);
        contactMgr.clearCache(contactInfos);
    }
}
