/*
 * Holds the in-memory and database-backed state for chat groups: a display-ordered group list with
 * a URI index, per-group detail and member lists, group notices, and the member entries that
 * combined group portraits are built from. UI calls go through to ClusterProtocolHttpHelper. Its
 * responses come back through parseGroupInfo and the onXxx handlers, and server push notifications
 * arrive through the bnXxx methods. Handlers update the maps first, then persist through the DAOs,
 * then post EBCluster events on the EventBus and, where needed, session notice text through
 * RFSessionMgr. createInstance must run before getInstance, and init must run before any
 * DAO-backed call. Portrait work runs on separate threads and on a single-thread executor, all
 * handed this manager.
 */
package com.obvalin.rongfly.core.modules.cluster;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.VerifyUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.protobuffer.args.cluster.ApplyJoinGroupNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.ApplyJoinGroupNotifyItem;
import com.obvalin.androidprotocol.protobuffer.args.cluster.ApproveJoinGroupNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupBulletinNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupChangeAdminNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupDismissNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupInfoNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupInviteNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupListNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupMemberChangeNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupMemberNickNameNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupMsgReceivePolicyNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.GroupValidTypeNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.MemberChangeNotifyBatchArgs;
import com.obvalin.androidprotocol.protobuffer.args.cluster.MemberChangeNotifyBatchItem;
import com.obvalin.androidprotocol.protobuffer.args.cluster.ReplyableNotifyArgs;
import com.obvalin.androidprotocol.protobuffer.args.redbag.RedBagGrabNotify;
import com.obvalin.androidprotocol.xmlobject.cluster.CreateGroupRspArgs;
import com.obvalin.androidprotocol.xmlobject.cluster.GetGroupMemberRspArgs;
import com.obvalin.androidprotocol.xmlobject.cluster.GroupMember;
import com.obvalin.androidprotocol.xmlobject.cluster.GroupPortraitInfo;
import com.obvalin.androidprotocol.xmlobject.cluster.InviteMemberRspArgs;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.dao.RFGroupInfoDao;
import com.obvalin.rongfly.core.modules.cluster.dao.RFGroupListDao;
import com.obvalin.rongfly.core.modules.cluster.dao.RFGroupMemberDao;
import com.obvalin.rongfly.core.modules.cluster.dao.RFGroupNoticeDao;
import com.obvalin.rongfly.core.modules.cluster.dao.RFGroupPortraitDao;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInviteBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterMsgCenter;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterUtils;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;
import com.obvalin.rongfly.core.modules.littlegroup.RFLittleGroupMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.portrait.utils.AvatarCombileUtils;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;
import com.obvalin.rongfly.core.modules.portrait.utils.SDKAvatarCombileUtils;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.imlib.sdk.ImLib;
import com.obvalin.rongfly.utils.PrinofenUtils;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.Utils;
import com.obvalin.rongfly.utils.bitmap.avatar.CombileBitmapUtils;
import com.obvalin.util.DateUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton manager: a private constructor, one instance set by createInstance, and the init/clear
 * lifecycle from RFBaseManager. Most state is held in plain ArrayList, HashMap and HashSet fields.
 */
public class RFClusterMgr extends RFBaseManager {

	/**
	 * Set once by createInstance; getInstance asserts it is non-null, so calling getInstance first
	 * fails the assertion.
	 */
	private static RFClusterMgr instance = null;
	private Context context = null;

	/**
	 * Opened in init on the "rfsetting" preferences file; loadGroupsFromDb reads and clears a
	 * one-time flag through it.
	 */
	private SharedPreferenceUtils sharedPreferences;
	private ClusterProtocolHttpHelper protocolHelper;
	/**
	 * Comparator for the display order of member lists; every list handed to setMemberList or
	 * resorted after a change goes through it.
	 */
	private RFGroupMemberBean.GroupMemberCompare memberCompare;
	/**
	 * Orders members by join time; the first four in this order supply the members shown in the
	 * combined group portrait.
	 */
	private RFGroupMemberBean.GroupMemberByTimeCompare memberByTimeCompare;
	
	/**
	 * Display-ordered group list, sorted with sortComparator after most inserts. It holds the same
	 * bean objects as groupItemMap's values, so each add or remove here is paired with the map in
	 * the same method.
	 */
	List<RFGroupListBean> groupList = new ArrayList<RFGroupListBean>();
	/**
	 * Index from group URI to the bean held in groupList; lookups, membership checks and quits go
	 * through this map rather than scanning the list.
	 */
	private Map<String, RFGroupListBean> groupItemMap = new HashMap<String, RFGroupListBean>();	
	/**
	 * Latest invite or join-request notice per group URI; a newer notice for the same URI replaces
	 * the entry.
	 */
	private Map<String, RFGroupInviteBean> inviteGroupMap = new HashMap<String, RFGroupInviteBean>();
	/**
	 * The list item handed to the last successful onCreateGroupSuccess or onCreateGroupRsp,
	 * exposed to the UI through getCreateGroupInfo.
	 */
	private RFGroupListBean createGroupInfo = new RFGroupListBean();
	/**
	 * Cache of group details by URI; getGroupInfo falls back to the database on a miss and stores
	 * what it loads here.
	 */
	public Map<String, RFGroupInfo> groupInfoMap = new HashMap<String, RFGroupInfo>();
	/**
	 * Incremented once per new notice in bnGroupInvite and bnApplyJoinGroup, but not when the
	 * notice replaces a matching existing one; the UI resets it through the setter.
	 */
	private int unreadGroupCount;
	
	/**
	 * Group notices, newest first: the bn handlers insert at index 0. loadGroupNoticesFromDb
	 * appends the stored notices in DAO order.
	 */
	List<RFGroupInviteBean> noticeList = new ArrayList<RFGroupInviteBean>();
	
	/**
	 * Per-group list of member portrait entries that diffGroupPortraits compares against to decide
	 * whether a combined portrait must be rebuilt.
	 */
	Map<String, List<GroupPortraitInfo>> portraitMap = new HashMap<String, List<GroupPortraitInfo>>();
	/**
	 * Filled only in loadGroupsFromDb, with the very same list objects as portraitMap, so in-place
	 * changes to a loaded group's list show in both maps.
	 */
	Map<String, List<GroupPortraitInfo>> portraitBackupMap = new HashMap<String, List<GroupPortraitInfo>>();
	
	public static final int MAX = 1000;
	
	/**
	 * Groups whose stored portraitFlag is 3 at load, plus any bean added through
	 * setPortraitFailBean; clear() leaves this set untouched.
	 */
	private Set<RFGroupListBean> portraitFailSet = new HashSet<RFGroupListBean>();
	/**
	 * Group URIs with a detail request started by getGroupInfoForMsg. parseGroupInfo removes a URI
	 * when its response arrives, so repeat calls do not send duplicate requests in between.
	 */
	private Set<String> pendingGroupUris = new HashSet<String>();

	/**
	 * Sort order for groupList; created in init, so sorting before init would pass a null
	 * comparator.
	 */
	private RFGroupListBean.SortComparator sortComparator = null;
	AvatarCombileUtils avatarCombileUtils;
	SDKAvatarCombileUtils sdkAvatarCombileUtils;
	
	/**
	 * All five DAOs are created only by initGroupInfoFromDb when the database can be loaded. On
	 * PUBAPP builds, or when loading is refused, they stay null and every DB helper below depends
	 * on them.
	 */
	RFGroupListDao groupListDao;
	private RFGroupInfoDao groupInfoDao;
	private RFGroupPortraitDao portraitDao;
	private RFGroupMemberDao groupMemberDao;
	RFGroupNoticeDao groupNoticeDao;
	
	/**
	 * Directory of combined group portraits, each stored as the group URI's tel part plus ".png";
	 * diffGroupPortraits checks it for a missing file.
	 */
	File portraitDir;
	File sdPathDir;
	
	/**
	 * Single-thread executor, so portrait runnables from updatePortraitAsync run one at a time in
	 * submission order, off the caller's thread.
	 */
	private ExecutorService executor = null;
	
	private String multiSelectJsonStr;
	
	/**
	 * Private: the only path to an instance is createInstance, which also sets the context that
	 * init needs.
	 */
	private RFClusterMgr() {
		executor = Executors.newSingleThreadExecutor();
	}

	public static RFClusterMgr getInstance() {
		RFAssert.rfAssert(null != instance);
		return instance;
	}

	// Only for create(initial)
	public static void createInstance(Context context) {
		// Guards against a second creation; createInstance must be called exactly once before any
		// getInstance call.
		RFAssert.rfAssert(null == instance);
		instance = new RFClusterMgr();
		instance.context = context;
	}

	/**
	 * Must run after createInstance. protocolHelper is given this manager and the context. On
	 * PUBAPP builds the database load is skipped, which leaves the DAOs null and all collections
	 * empty.
	 */
	@Override
	public void init() {
		sharedPreferences = SharedPreferenceUtils.getSharedPreference(context,
				"rfsetting");
		memberCompare = new RFGroupMemberBean.GroupMemberCompare();
		memberByTimeCompare = new RFGroupMemberBean.GroupMemberByTimeCompare();
		sortComparator = new RFGroupListBean.SortComparator();
		protocolHelper = new ClusterProtocolHttpHelper(this,context);
		avatarCombileUtils = AvatarCombileUtils.getInstance(context);
		sdkAvatarCombileUtils = SDKAvatarCombileUtils.getInstance(context);
		portraitDir = StorageUtils.getRFSaveFile(context, "groupportrait", "/PrinofenX/PrinofenX/.groupportrait/");
		sdPathDir = StorageUtils.getGroupSDPath();
		long time = System.currentTimeMillis();
		if (RFConfig.sdkType == RFSdkType.PUBAPP) {
        } else {
        	initGroupInfoFromDb();
        }
		LogObvalin.d("RF_Cluster_RFClusterMgr", "init cluster data,consume = " + (System.currentTimeMillis() - time));
	}

	/**
	 * Empties the group, notice, portrait and pending collections. portraitFailSet,
	 * unreadGroupCount, createGroupInfo and the DAOs keep their values.
	 */
	@Override
	public void clear() {
		groupList.clear();
		groupItemMap.clear();
		inviteGroupMap.clear();
		groupInfoMap.clear();
		noticeList.clear();
		portraitMap.clear();
		portraitBackupMap.clear();
		pendingGroupUris.clear();
	}
	
	/**
	 * The DAOs must be created before the two loads, because loadGroupsFromDb uses groupListDao
	 * and portraitDao and the notice load uses groupNoticeDao.
	 */
	public void initGroupInfoFromDb() {
		if(RFDataBaseManager.getInstance().isCanLoadDB()){
			portraitDao = new RFGroupPortraitDao(context);
			groupListDao = new RFGroupListDao(context);
			groupInfoDao = new RFGroupInfoDao(context);
			groupMemberDao = new RFGroupMemberDao(context);
			groupNoticeDao = new RFGroupNoticeDao(context);
			loadGroupsFromDb();
			loadGroupNoticesFromDb();
		}
	}

	/**
	 * Returns the live list, not a copy, so callers that change it change the manager's shared
	 * state.
	 */
	public List<RFGroupListBean> getGroupList() {
		return groupList;
	}
	
	private Map<String, RFGroupListBean> getGroupItemMap() {
		return groupItemMap;
	}
	
	public List<RFGroupInviteBean> getNoticeList() {
		return noticeList;
	}
	
	/**
	 * Overwrites any cached detail for the URI without persisting it; cacheGroupInfo is the
	 * variant that also writes the database.
	 */
	public void setGroupInfo(String groupUri, RFGroupInfo groupInfo) {
		groupInfoMap.put(groupUri, groupInfo);
	}
	
	/**
	 * Cache first, then the database. loadGroupInfoFromDb stores what it finds into groupInfoMap,
	 * and null comes back only when neither source has the group.
	 */
	public RFGroupInfo getGroupInfo(String groupUri) {
		RFGroupInfo info = groupInfoMap.get(groupUri);
		if (info == null) {
			info = loadGroupInfoFromDb(groupUri);
		}
		return info;
	}
	
	public RFGroupListBean getCreateGroupInfo() {
		return createGroupInfo;
	}
	
	public RFGroupListBean getGroupItem(String groupUri) {
		return groupItemMap.get(groupUri);
	}
	
	public void setGroupItem(String groupUri, RFGroupListBean groupListBean) {
		groupItemMap.put(groupUri, groupListBean);
	}
	
	public RFGroupInviteBean getInviteGroup(String groupUri) {
		return inviteGroupMap.get(groupUri);
	}
	
	public int getUnreadGroupCount() {
		return unreadGroupCount;
	}
	
	public void setUnreadGroupCount(int unreadGroupCount) {
		this.unreadGroupCount = unreadGroupCount;
	}
	/**
	 * Plain holder for a string the UI sets and reads back; nothing else in this class uses it.
	 */
	public String getMultSeleJsonStr() {
		return multiSelectJsonStr;
	}

	public void setMultSeleJsonStr(String multSeleJsonStr) {
		this.multiSelectJsonStr = multSeleJsonStr;
	}
	
	private List<GroupPortraitInfo> getPortraitList(String groupUri) {
		return portraitMap.get(groupUri);
	}
	
	//================For Group Portrait
	void clearPortraitMap() {
		// Clears only portraitMap; portraitBackupMap keeps the lists it shares with the cleared
		// entries.
		portraitMap.clear();
	}
	
	/**
	 * Returns the live set; entries are added here and at load time and are never removed by this
	 * class.
	 */
	public Set<RFGroupListBean> getPortraitFailList() {
		return portraitFailSet;
	}
	
	public void setPortraitFailBean(RFGroupListBean portraitFailBean) {
		portraitFailSet.add(portraitFailBean);
	}
	
	//================<Begin> Part of interface from UI to Mgr to Http
	public void getGroupListByHttp() {
		// This block of UI entry points only delegates to protocolHelper. The results return
		// asynchronously through the on... handlers and parseGroupInfo, which update the caches
		// and post events.
		protocolHelper.getGroupListByHttp();
	}
	
	public void createGroupByHttp(GetGroupMemberRspArgs getrsp) {
		protocolHelper.createGroup(getrsp);
	}
	
	public void createCorporationGroup(CreateGroupRspArgs crsp) {
		protocolHelper.createCorporationGroup(crsp);
	}
	
	public void setGroupName(RFGroupInfo groupInfo, String groupName) {
		protocolHelper.updateGroupName(groupInfo, groupName);
	}
	
	public void setGroupBulletin(String groupUri, String bulletin) {
		protocolHelper.updateGroupBulletin(groupUri, bulletin);
	}
	
	public void sendGroupSms(RFGroupInfo groupInfo, String qoute) {
		protocolHelper.sendGroupSms(groupInfo, qoute);
	}
	
	public void setGroupMemberNickName(RFGroupInfo groupInfo, String userUri, String nickname) {
		protocolHelper.setGroupMemberNickName(groupInfo, userUri, nickname);
	}
	public void inventGroupMember(String groupUri, List<RFGroupMemberBean> members) {
		protocolHelper.inventGroupMember(groupUri, members);
	}
	
	public void inventCorporationGroupMember(String groupUri, InviteMemberRspArgs irsp){
		protocolHelper.inventCorporationGroupMember(groupUri, irsp);
	}
	
	public void removeGroupMember(int type, String groupUri, List<RFGroupMemberBean> members) {
		protocolHelper.removeGroupMember(type, groupUri, members);
	}
	
	public void changeGroupAdmin(String groupUri, String newAdminUri, String oldAdminUri) {
		protocolHelper.changeGroupAdmin(groupUri, newAdminUri, oldAdminUri);
	}
	
	public void quitGroup(String groupUri) {
		// Leaving a group is sent as a delete request. Local state is removed later, when
		// onGroupQuit runs from a response or notification.
		protocolHelper.deleteGroup(groupUri);
	}
	
	public void getGroupQRCode(RFGroupInfo groupInfo) {
		protocolHelper.getGroupBarCodeInfo(groupInfo);
	}
	
	public void scanGroupQRCode(String groupCode) {
		protocolHelper.QRGroupBarCodeInfo(groupCode);
	}
	
	public void handleGroupinvitation(RFGroupInviteBean groupInviteBean, String operator) {
		protocolHelper.handleGroupinvitation(groupInviteBean, operator);
	}
	
	public void applyForAddGroup(String selectGroupUri, String qrCode, String backToken, String reason) {
			protocolHelper.applyForAddGroup(selectGroupUri, qrCode, backToken, reason);
	}
	
	public void approvalRequest(RFGroupInviteBean groupInviteBean, RFGroupInfo groupInfo, String operator) {
		protocolHelper.approvalRequest(groupInviteBean, groupInfo, operator);
	}
	
	public void setAddGroupValidate(RFGroupInfo groupInfo, String validate) {
		protocolHelper.setAddGroupValidate(groupInfo, validate);
	}
	
	public void setGroupMembersMessageReceiveState(RFGroupInfo groupInfo, RFGroupMemberBean groupMember, String state) {
		protocolHelper.setGroupMembersMessageReceiveState(groupInfo, groupMember, state);
	}
	
	public void getGroupInfoByGroupUri(String selectGroupUri) {
		protocolHelper.getGroupMemberByGroupUriCode(selectGroupUri);
	}

	//================</End> Part of interface from UI to Mgr to Http

	// ====Part of portrait from LoadGroupList and Notification<<<Need Lock>>>======//
	private synchronized void combineGroupPortraits(List<RFGroupListBean> groupList) {
		// synchronized covers only the creation and start of the thread; the combining itself runs
		// unsynchronized on the new thread.
		Thread thread = new GroupPortraitCombineThread(this, groupList);
		thread.start();
	}

	synchronized void startNoticeRefresh() {
		Thread thread = new GroupNoticeRefreshThread(this);
		thread.start();
	}

	/**
	 * groupList is sorted before the sync thread starts, so the thread and the UI see it ordered.
	 * A version of 0 or below is not stored. The event is posted right away, without waiting for
	 * the thread to finish.
	 */
	void onGroupListSynced(long version) {
		if (groupList.size() > 0) {
			PrinofenUtils.sortList(groupList, sortComparator);
		}
		Thread thread = new GroupListSyncThread(this);
		thread.start();
		if (version > 0L) {
			RFAccountMgr.getInstance().updateGroupListVersion(version);
		}
		EBCluster eb = new EBCluster(EBCluster.EBEventCluster.GetGroupListSuccess);
		de.greenrobot.event.EventBus.getDefault().post(eb);
	}

	/**
	 * Same sequence as onGroupListSynced, except the thread is handed the synced items.
	 */
	void onGroupListSyncedWithItems(long version, final List<RFGroupListBean> groupItems) {
		if (groupList.size() > 0) {
			PrinofenUtils.sortList(groupList, sortComparator);
		}
		Thread thread = new GroupListItemsSyncThread(this, groupItems);
		thread.start();
		if (version > 0L) {
			RFAccountMgr.getInstance().updateGroupListVersion(version);
		}
		EBCluster eb = new EBCluster(EBCluster.EBEventCluster.GetGroupListSuccess);
		de.greenrobot.event.EventBus.getDefault().post(eb);
	}
	//================Part of Protocol For delete group from GrouplistNotification=============================//
	void removeGroups(final List<RFGroupListBean> items) {
		// An empty list returns before any event. Otherwise only groups present in groupItemMap
		// are removed from memory and from the group-info, member and list tables, and
		// QuitGroupSuccess is posted even when nothing matched.
		if (items.size() == 0) {
			return;
		}
		for (RFGroupListBean item : items) {
			String groupUri = item.getGroupURI();
			RFGroupListBean bean = groupItemMap.remove(groupUri);
			if (bean != null) {
				groupList.remove(bean);
				groupInfoMap.remove(groupUri);
				
				deleteGroupInfoFromDb(groupUri);
				deleteGroupListFromDb(groupUri);
			}
		}
		EBCluster eb = new EBCluster(EBCluster.EBEventCluster.QuitGroupSuccess);
		de.greenrobot.event.EventBus.getDefault().post(eb);
	}
	
	//================<Begin> Part of handler for Http-Protocol===================//
	RFGroupInfo parseGroupInfo(final GetGroupMemberRspArgs resp) {
		// A pull type of "Full" marks the response as a complete member list. Any other value, or
		// none, is treated as incremental and merged into the cached members.
		boolean isFullGroupInfo = false;
		if (!TextUtils.isEmpty(resp.getPullType()) && resp.getPullType().equals(
				"Full")) {
			isFullGroupInfo = true;
		}
		RFGroupInfo info = new RFGroupInfo();
		List<RFGroupMemberBean> members = new ArrayList<RFGroupMemberBean>();
		info.setUri(resp.getList().getUri());
		info.setBulletin(resp.getList().getBulletin());
		info.setCreator(resp.getMeta().getCreator());
		info.setIdentifier(resp.getMeta().getIdentifier());
		info.setMax(resp.getList().getMax());
		info.setName(Utils.decode(resp.getList().getName()));
		boolean needPermit = resp.getMeta().isNeedpermit();
		info.setNeedpermit(needPermit == true ? 1 : 0);
		info.setTimestamp(resp.getMeta().getTimestamp());
		info.setValidtype(resp.getList().getValidtype());
		info.setGroupVersion(resp.getVersion());
		if (RFConfig.sdkType == RFSdkType.PAD){
			info.setEnterpriseFlag(resp.getList().getGroupType()); 
		}else{
			info.setEnterpriseFlag(resp.getList().getFlag()); 
		}

		// Incremental pulls start from a copy of the cached members, so entries in the response
		// only add to or replace that list; members absent from the response stay.
		if (!isFullGroupInfo) {
			RFGroupInfo groupInfo = groupInfoMap.get(info.getUri());
			if (null != groupInfo && null != groupInfo.getMemberList()) {
				members.addAll(groupInfo.getMemberList());
			}
		}
		// The member list is rebuilt and rewritten only when the response carries entries.
		// Otherwise info never gets setMemberList and keeps whatever default RFGroupInfo has.
		if (null != resp.getList().getEntry() && resp.getList().getEntry().size() > 0) {
			List<RFGroupMemberBean> removeList = new ArrayList<RFGroupMemberBean>();
			List<RFGroupMemberBean> putList = new ArrayList<RFGroupMemberBean>();
			List<GroupMember> memberList = resp.getList().getEntry();
			StringBuffer strUri = new StringBuffer();
			// Used to spot the current user's own entry, whose receive policy is copied onto the
			// group list item and saved.
			long myMobileNum = RFAccountMgr.getInstance().getLastAccountMobilenum();// 我的手机号
			for (GroupMember member : memberList) {
				String applyState = member.getOption();
				RFGroupMemberBean bean = new RFGroupMemberBean();
				bean.setUri(member.getUri());
				bean.setDisplayName(member.getGroupNickname());// 成员的群昵称就是成员的显示名称
				bean.setNickname(member.getNickname());// 成员的昵称
				bean.setStatus(member.getStatus());
				bean.setIsOwn(member.getOwner());
				bean.setGroupNickname(Utils.decode(member.getGroupNickname())); // 群内昵称
				
				String addGroupTime = member.getAddGroupTime();
				if (null != addGroupTime) {
					try {
						bean.setAddGroupTime(addGroupTime);
						bean.setJoinGroupTime(DateUtil.getTimestampByGMT(addGroupTime).getTime());
					} catch (Exception e) {
						LogObvalin.e("RF_Cluster_RFClusterMgr", "时间转换异常:", e);
					}
				}
				
				bean.setGroupUri(resp.getList().getUri());
				bean.setMsgreceivepolicy(member.getMsgreceivepolicy());
				bean.setPinyin("#");
				bean.setIndexKey("#");
				RFUriInfo uriInfo = RFUriInfo.parse(member.getUri());
				// On HWX builds, names and portraits come from the contact cache. Tel numbers with
				// no cached entry are gathered into strUri, each followed by "|", and requested in
				// one call after the loop.
				if (RFConfig.sdkType == RFSdkType.HWX) {// 飞信+的通讯录更新
					UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(
							uriInfo.getTel());
					if (null != userInfo) {
						if (!TextUtils.isEmpty(userInfo.name)) {
							bean.setNickname(userInfo.name);
						} else {
							bean.setNickname(userInfo.number);
						}

						bean.setPortrait(userInfo.portrait);

						LogObvalin.i("RFClusterMgr",
								"doGetGroupInfoSuccess memberPortrait :"
										+ userInfo.portrait);
					}	else {
						strUri.append(uriInfo.getTel()).append("|");
					}

				}
				// The tel part must be numeric; Long.parseLong throws otherwise and the exception
				// leaves this method uncaught.
				bean.setMobilenum(Long.parseLong(uriInfo.getTel()));
				
				//-----获取群成员的msgReceiverPolicy状态-------//
				long telNum = bean.getMobilenum();
				boolean isMyselft = false;
				if (telNum == myMobileNum) {
					isMyselft = true;
				}
				if (isMyselft) {
					RFGroupListBean groupListBean = groupItemMap.get(bean.getGroupUri());
					if (null != groupListBean) {
						groupListBean.setMsgRecvPolicy(bean.getMsgreceivepolicy());
						groupListDao.updateMsgStatus(groupListBean);
					}
				}
				
				//----------------------------------//
				for (Iterator<RFGroupMemberBean> it = members.iterator(); it.hasNext();) {
					if (it.next().getUri().equals(bean.getUri())) {
						it.remove();
						break;
					}
				}
				// The owner goes to the front, while others are appended; the whole list is sorted
				// again with memberCompare after the loop anyway.
				if (member.getOwner()) {
					members.add(0, bean);
				}
				else
					members.add(bean);

				// Only members whose group nickname came back empty get a computed display name.
				if (TextUtils.isEmpty(bean.getDisplayName())) {
					fillDisplayName(bean);
				}

				// On HWX builds every entry is normalised here, before the incremental filter;
				// other builds normalise only the entries that pass it.
				if (RFConfig.sdkType == RFSdkType.HWX) {
					RFClusterUtils.changeMemberData(bean);
				}

				// 增量数据中无状态或被移除的成员不再往下处理
				if (!isFullGroupInfo
						&& (TextUtils.isEmpty(applyState)
								|| applyState.equals("Remove"))) {
					// Reached for incremental entries whose option is empty or "Remove". Both
					// kinds were already added to members above; only "Remove" ones are queued for
					// deletion, and empty-option entries simply stay in the list.
					if (!TextUtils.isEmpty(applyState)
							&& applyState.equals("Remove")) {
						removeList.add(bean);
					}
					continue;
				}
				// 改造状态判断
				if (applyState != null && applyState.equals("Update")) {
					// "Update" entries are queued so their old rows, and their copies in the
					// cached group info, are deleted before the full member set is rewritten.
					putList.add(bean);
				}

				if (RFConfig.sdkType != RFSdkType.HWX) {
					RFClusterUtils.changeMemberData(bean);
				}
			}

			// removeGroupMembers acts on the cached group info and the database. The loop that
			// follows drops the same URIs from the list being built here.
			if (removeList.size() > 0) {
				removeGroupMembers(info.getUri(), removeList);
				for (RFGroupMemberBean remove : removeList) {
					for (Iterator<RFGroupMemberBean> it = members.iterator(); it
							.hasNext();) {
						RFGroupMemberBean item = it.next();
						if (item.getUri().equals(remove.getUri())) {
							it.remove();
							break;
						}
					}
				}
			}
			// Update entries are not removed from members; only their cached copies and DB rows
			// go, to be replaced by the fresh beans when the whole list is cached below.
			if (putList.size() > 0) {
				removeGroupMembers(info.getUri(), putList);
			}

			// Strips the trailing separator, so "a|b|" becomes "a|b" before the request.
			if (strUri.length() > 0) {
				String string = strUri.toString().substring(0,
						strUri.toString().length() - 1);
				ImLib.instance().getGroupMemberListFromHeWoXin(info.getUri(),
						string);
			}
			
			PrinofenUtils.sortList(members, memberCompare);
			info.setMemberList(members);
			info.setUserCount(members.size());
			// Deleting every stored member of the group before caching the merged list makes the
			// table hold exactly the list just built.
			deleteGroupMembersFromDb(info.getUri());
			cacheGroupMembers(members);
		}
		// Copies fields that only the client sets, such as member-nickname display, top-chat flag
		// and portrait data, from the previous cached info, because the new object is built fresh
		// from the response.
		RFGroupInfo groupInfo2 = groupInfoMap.get(info.getUri());
		if (null != groupInfo2) {
			// 缓存群显示名称和群置顶
			info.setDisPlayMemNickName(groupInfo2.getDisPlayMemNickName());
			info.setTopchat(groupInfo2.getTopchat());
			info.setPortrait(groupInfo2.getPortrait());// 头像
			info.setPortraitFlag(groupInfo2.getPortraitFlag());
		}
		// The new object replaces the cached one, and the database row is updated, or inserted
		// when no row exists.
		groupInfoMap.put(info.getUri(), info);
		cacheOrUpdateGroupInfoToDB(info);
		
		RFGroupListBean item = groupItemMap.get(info.getUri());
		
		// The list item is created or updated only when RFClusterUtils.getOwner returns a member
		// for this info.
		RFGroupMemberBean owner = RFClusterUtils.getOwner(info); // list已经经过了排序
		if(owner != null){
			// A group not yet in the list gets a new item whose isAdmin comes from the returned
			// member's isOwn flag. It is added to both collections, the list is resorted, and the
			// item is persisted.
			if (null == item) {// 群列表中还没有该群时新建一项
				boolean isAdmin = owner.isOwn();
				RFGroupListBean bean = new RFGroupListBean();
				bean.setGroupName(info.getName());
				bean.setGroupURI(info.getUri());// 群uri
				bean.setFlag(info.getEnterpriseFlag());// 属于群还是部门

				bean.setIsAdmin(isAdmin ? 1 : 0);
				RFClusterUtils.changeData(bean);
				groupList.add(bean);
				groupItemMap.put(bean.getGroupURI(), bean);
				PrinofenUtils.sortList(groupList, sortComparator);
				cacheOrUpdateGroupToDB(bean);
				EBCluster eb = new EBCluster(EBCluster.EBEventCluster.GetGroupListSuccess);
				de.greenrobot.event.EventBus.getDefault().post(eb);
			} else {
				item.setGroupName(info.getName());
				item.setFlag(info.getEnterpriseFlag());
				groupItemMap.put(info.getUri(), item);
				updateGroupToDB(item);
				EBCluster eb = new EBCluster(EBCluster.EBEventCluster.GetGroupListSuccess);
				de.greenrobot.event.EventBus.getDefault().post(eb);
			}
		}
		LogObvalin.d("RF_Cluster_RFClusterMgr", "获取到的群资料信息" + info.toString());
		// Clears the in-flight mark, so a later getGroupInfoForMsg for this group can send a new
		// request.
		if (pendingGroupUris != null && pendingGroupUris.size() > 0) {
			Iterator<String> iter = pendingGroupUris.iterator();
			while (iter.hasNext()) {
				String groupUri = iter.next();
				if (groupUri.equals(info.getUri())) {
					iter.remove();
				}
			}
		}

		// let UI to fresh
		EBCluster eb = new EBCluster(EBCluster.EBEventCluster.GetGroupMemberListSuccess);
		// Posted on every call, whether or not member entries were present.
		de.greenrobot.event.EventBus.getDefault().post(eb);
		return info;
	}
	
	/**
	 * Returns true when the combined portrait must be rebuilt. It updates the cached portrait list
	 * and its DB rows for the first difference found, then returns. With no difference, it returns
	 * true only when the combined image file is missing.
	 */
	private boolean diffGroupPortraits(String groupUri,
			List<GroupPortraitInfo> portraits,
			List<GroupPortraitInfo> newPortraits) {
		// Every caller passes portraitMap.get(groupUri) as portraits, so fromMap and portraits are
		// normally the same list object.
		List<GroupPortraitInfo> fromMap = getPortraitList(groupUri);
		if (null == portraits || null == newPortraits) {
			// No previous list: a new list filled from newPortraits is stored only when the map
			// has no entry yet, and true is returned either way. A non-empty previous list with a
			// null new list falls through to the file check.
			if (portraits == null || portraits.size() == 0) {
				LogObvalin.d("RF_Cluster_RFClusterMgr", "原始头像集合为空:" + fromMap);
				if (null == fromMap){
					fromMap = new ArrayList<GroupPortraitInfo>();
					if (newPortraits != null && newPortraits.size() > 0) {
						fromMap.addAll(newPortraits);
					}
					portraitMap.put(groupUri, fromMap);
					LogObvalin.d("RF_Cluster_RFClusterMgr", "改变后的集合："+portraitMap.get(groupUri));
				}
				return true;
			}
		} else {
			// Added members: for old [A,B] and new [A,B,C], C is appended to the cached list and
			// saved, and the method returns true. The list only grows while it holds four or fewer
			// entries.
			for (GroupPortraitInfo info : newPortraits) {
				if (!portraits.contains(info)) {
					if (null != fromMap && fromMap.size() <= 4) {
						LogObvalin.d("RF_Cluster_RFClusterMgr", "表示新成员加入:" + info.toString());
						fromMap.add(info);
						portraitMap.put(groupUri, fromMap);
						cachePortrait(info);
					}
					return true;
				}
			}
			// Removed members: for old [A,B,C] and new [A,B], C is removed from the cached list
			// and its row deleted, and the method returns true.
			for (GroupPortraitInfo info : portraits) {
				if (!newPortraits.contains(info)) {
					if (null != fromMap && fromMap.size() <= 4) {
						LogObvalin.d("RF_Cluster_RFClusterMgr", "表示有人退出:" + info.toString());
						fromMap.remove(info);
						portraitMap.put(groupUri, fromMap);
						deletePortrait(info);
					}
					return true;
				}
			}
		}
		// 没有变化时，仅在合成头像文件缺失时才需要更新
		boolean flag = false;
		// The image is looked up as the group URI's tel part plus ".png" in portraitDir; a missing
		// or absent directory also forces a rebuild.
		RFUriInfo gUri = RFUriInfo.parse(groupUri);
		if(portraitDir != null && portraitDir.exists()){
			flag = !CombileBitmapUtils.fileIsExists(portraitDir,gUri.getTel()+".png");
		}else{
			flag = true;
		}
		return flag;
	}

	/**
	 * Replaces the stored bean with item and carries over the little-group flag, then resorts the
	 * list and writes both the list row and the item's portrait members to the database.
	 */
	void updateGroupListItem(RFGroupListBean item) {
		RFGroupListBean bean = groupItemMap.get(item.getGroupURI());
		if (null != bean) {
			groupList.remove(bean);
			
			boolean isLitterGroup = bean.isLitterGroup(bean.getGroupURI());
			item.setIsLitterGroup(isLitterGroup);
		}

		groupList.add(item);
		PrinofenUtils.sortList(groupList, sortComparator);
		groupItemMap.put(item.getGroupURI(), item);
		cacheOrUpdateGroupToDB(item);
		cachePortraitMembers(item); // Sync to db
	}
	
	// 群主未设置群内昵称时，把群主的昵称更新为传入的昵称
	public void updateGroup(List<RFGroupListBean> list,String type) {
		        // Only the in-memory member bean changes here; updateGroupMemberNickName
		        // recomputes its display name but writes nothing to the database.
		        for (RFGroupListBean item : list) {
			    RFGroupInfo groupInfo = RFClusterMgr.getInstance().getGroupInfo(item.getGroupURI());
	            if (null != groupInfo) {
				RFGroupMemberBean memberBean = RFClusterUtils.getOwner(groupInfo);
				if (null != memberBean) {
					if (TextUtils.isEmpty(memberBean.getGroupNickname())) {
						memberBean.setNickname(type);						
						RFClusterMgr.getInstance()
							.updateGroupMemberNickName(memberBean);
					}
				}
			 }

		}
	}
	
	public void getGroupInfoForMsg(String groupUri) {
		// A request already in flight for this group makes the call a no-op until parseGroupInfo
		// clears the mark.
		if (pendingGroupUris.contains(groupUri)) {
			return;
		}

		RFGroupInfo info = getGroupInfo(groupUri);
		// A request is sent only when no detail is cached or stored, or the detail has no members.
		if (null == info || null == info.getMemberList()
				|| info.getMemberList().size() == 0) {
			pendingGroupUris.add(groupUri);
			getGroupInfoByGroupUri(groupUri);
		}
	}
	
	/**
	 * Replaces or adds an item and keeps the little-group flag, but does not sort groupList or
	 * persist; updateGroupListItem is the variant that does both.
	 */
	void addGroupListItem(RFGroupListBean item) {
		RFGroupListBean bean = getGroupItem(item.getGroupURI());
		if (null != bean) {
			boolean isLitterGroup = bean.isLitterGroup(bean.getGroupURI());
			item.setIsLitterGroup(isLitterGroup);
			
			groupList.remove(bean);
		}
		RFClusterUtils.setGroupListSearchUnit(item);
		groupList.add(item);
		groupItemMap.put(item.getGroupURI(), item);;
	}
	
	//================</End> handler for http------------------------------------//
	
	//================<Begin> part of notification callback to cluster manager================//
	void handleGroupInvitation(int status, RFGroupInviteBean groupInviteBean) {
		// Marks the matching notice, same group, inviter and invitee, as type 0, the value this
		// class uses for a handled notice. Only the first match changes, and it is saved on a
		// worker thread.
		for (RFGroupInviteBean item : noticeList) {
			if (item.groupUri.equals(groupInviteBean.groupUri)
					&& item.referBy.equals(groupInviteBean.referBy)
					&& item.referTo.equals(groupInviteBean.referTo)) {
				item.type = 0;
				updateGroupNotice(item);
				break;
			}
		}
		// If the list lacks the group, a placeholder with the decoded name is added and persisted
		// but not sorted; its details come later from a detail response.
		RFGroupListBean item = groupItemMap.get(groupInviteBean.groupUri);
		if (null == item) {// 群列表中没有该群时先新建一项
			RFGroupListBean groupListBean = new RFGroupListBean();
			groupListBean.setGroupName(Utils.decode(groupInviteBean.groupName));
			groupListBean.setGroupURI(groupInviteBean.groupUri);
			groupList.add(groupListBean);
			groupItemMap.put(groupListBean.getGroupURI(), groupListBean);
			cacheOrUpdateGroupToDB(groupListBean);

		}
		
		// 200 and 601 post different events; any other status posts none, though the join message
		// below is still built.
		if (status == 200) {
			EBCluster eb = new EBCluster(
					EBCluster.EBEventCluster.HandleGroupinvitationSuccess);
			de.greenrobot.event.EventBus.getDefault().post(eb);
		} else if (status == 601) {
			EBCluster eb = new EBCluster(
					EBCluster.EBEventCluster.HandleGroupinvitation);
			de.greenrobot.event.EventBus.getDefault().post(eb);
		}
		
		String memberNames = getGroupMemberNames(groupInviteBean.groupUri);
		String referBy = RFClusterUtils.getShowName(groupInviteBean.referBy, 
				Utils.decode(groupInviteBean.referByName));
		String msg = RFClusterMsgCenter.joinSuccessOwnerMsg(referBy, memberNames);
		long time = System.currentTimeMillis();
		// The server offset is added to local time: with local time 1000 and a diff of 250, the
		// message is stamped 1250.
		long diffTime = RFLoginMgr.getInstance().getDiffTime();// 获取到的时间是相差的时间 和当前时间需要相加得到我们需要的时间
		long timestamp = time + diffTime;
		if (!TextUtils.isEmpty(msg)) {
			RFSessionMgr.getInstance().receivedClusterChangeMsg(
					groupInviteBean.groupUri, 0, msg, timestamp);
		}
	}

	/**
	 * Detail is parsed and cached first, so the portrait check below reads the updated member
	 * list.
	 */
	void onGetGroupMemberRsp(GetGroupMemberRspArgs getrsp) {
		RFGroupInfo groupInfo = parseGroupInfo(getrsp);
		updateGroupPortrait(groupInfo);
	}

	/**
	 * Chooses the first four members by join time, fills the list item's portrait entries if it
	 * has none, and starts a rebuild thread only when diffGroupPortraits reports a change.
	 */
	private void updateGroupPortrait(RFGroupInfo groupInfo) {
		List<GroupPortraitInfo> portraitList = new ArrayList<GroupPortraitInfo>();
		List<RFGroupMemberBean> userCountList = new ArrayList<RFGroupMemberBean>();
		// Sorting a copy by join time leaves the display order of the cached list untouched.
		// getMemberList must be non-null here, since ArrayList.addAll throws on null.
		userCountList.addAll(groupInfo.getMemberList());
		// 过滤成员加入时间,按时间排序
		PrinofenUtils.sortList(userCountList, memberByTimeCompare);

		for (int i = 0; i < userCountList.size(); i++) {
			if (i < 4) {
				GroupPortraitInfo info = new GroupPortraitInfo();
				info.setGroupUri(groupInfo.getUri());
				info.setUri(RFUriInfo.parseUri(RFUriInfo.parse(userCountList.get(i).getUri())));
				portraitList.add(info);
			}
		}
		
		// The item's portrait entries are set only while it has none, so later member changes
		// reach the portrait only through the diff and the rebuild thread.
		RFGroupListBean item = groupItemMap.get(groupInfo.getUri());
		if (null != RFClusterUtils.getOwner(groupInfo) && null != item
				&& (null == item.getMemberUri() || 0 == item.getMemberUri().size())) {
			
			item.setMemberUri(portraitList);
		}

		List<RFGroupMemberBean> userList = new ArrayList<RFGroupMemberBean>();
		for (int i = 0; i < userCountList.size(); i++) {
			if (i < 4) {//只是针对于4个成员
				// On HWX builds, members with no portrait are filled from the contact cache before
				// the four are handed to the thread.
				if (RFConfig.sdkType == RFSdkType.HWX) {// 飞信+
					RFGroupMemberBean bean = userCountList.get(i);
					if (TextUtils.isEmpty(bean.getPortrait())) {
						UserInfo userInfo = RFContactMgr.getInstance()
								.getUserInfo(bean.getMobilenum() + "");
						if (null != userInfo
								&& !TextUtils.isEmpty(userInfo.portrait)) {
							bean.setPortrait(userInfo.portrait);
						}
					}
				}
				userList.add(userCountList.get(i));
			}			
		}

		// portraitMap's current list for the group is the baseline that the new four entries are
		// compared against.
		boolean bool = diffGroupPortraits(groupInfo.getUri(),				
				portraitMap.get(groupInfo.getUri()), portraitList);
		// 原有头像集合portraits，和更新过后的集合portornew。判断是否需要更新。
		if (bool) {
			Thread thread = new GroupPortraitUpdateThread(this, groupInfo, userList, userCountList);// 改变后更新
			thread.start();
		}
	}
	
	private void updatePortraitAsync(RFGroupInfo groupInfo) {
		// Same selection as updateGroupPortrait, but null-safe, with no contact lookup and no
		// diff: a rebuild is always queued on the single-thread executor when the group has
		// members.
		if (groupInfo != null && groupInfo.getMemberList() != null) {
			List<GroupPortraitInfo> portraitList = new ArrayList<GroupPortraitInfo>();
			List<RFGroupMemberBean> userCountList = new ArrayList<RFGroupMemberBean>();
			userCountList.addAll(groupInfo.getMemberList());
			// 过滤成员加入时间,按时间排序
			PrinofenUtils.sortList(userCountList, memberByTimeCompare);

			for (int i = 0; i < userCountList.size(); i++) {
				if (i < 4) {
					GroupPortraitInfo info = new GroupPortraitInfo();
					info.setGroupUri(groupInfo.getUri());
					info.setUri(RFUriInfo.parseUri(RFUriInfo.parse(userCountList.get(i).getUri())));
					portraitList.add(info);
				}
			}
			
			RFGroupListBean item = groupItemMap.get(groupInfo.getUri());
			if (null != RFClusterUtils.getOwner(groupInfo) && null != item
					&& (null == item.getMemberUri() || 0 == item.getMemberUri().size())) {
				
				item.setMemberUri(portraitList);
			}

			List<RFGroupMemberBean> users = new ArrayList<RFGroupMemberBean>();
			for (int i = 0; i < userCountList.size(); i++) {
				if (i < 4) {//只是针对于4个成员
					users.add(userCountList.get(i));
				}			
			}
			
			if (userCountList != null && userCountList.size() > 0) {
				executor.execute(new GroupPortraitUpdateRunnable(this, users, groupInfo));
			}
		}
	}

	// create group
	void onCreateGroupSuccess(GetGroupMemberRspArgs getrsp, RFGroupListBean item) {
		// Builds detail for a newly created group from the create response. The item is not put
		// into groupList or groupItemMap here; it is exposed through createGroupInfo, and a
		// portrait thread starts when the diff reports a change.
		RFGroupInfo info = new RFGroupInfo();
		List<RFGroupMemberBean> members = new ArrayList<RFGroupMemberBean>();
		info.setUri(getrsp.getList().getUri());
		info.setBulletin(getrsp.getList().getBulletin());
		info.setCreator(getrsp.getMeta().getCreator());
		info.setIdentifier(getrsp.getMeta().getIdentifier());
		info.setMax(getrsp.getList().getMax());
		info.setName(Utils.decode(getrsp.getList().getName()));
		info.setGroupVersion(getrsp.getVersion());

		boolean needPermit = getrsp.getMeta().isNeedpermit();
		info.setNeedpermit(needPermit == true ? 1 : 0);
		info.setTimestamp(getrsp.getMeta().getTimestamp());
		info.setValidtype(getrsp.getList().getValidtype());

		// With no entries the member list is never set, yet it is read below when choosing
		// portrait members.
		if (null != getrsp.getList().getEntry()
				&& getrsp.getList().getEntry().size() > 0) {
			List<GroupMember> memberList = getrsp.getList().getEntry();
			for (GroupMember member : memberList) {
				RFGroupMemberBean bean = new RFGroupMemberBean();
				bean.setUri(member.getUri());
				bean.setDisplayName(member.getGroupNickname());// 成员的群昵称就是成员的显示名称
				bean.setNickname(member.getNickname());// 成员的昵称
				bean.setStatus(member.getStatus());
				bean.setIsOwn(member.getOwner());
				bean.setGroupNickname(member.getGroupNickname()); // 群内昵称
				bean.setGroupUri(info.getUri());
				
				String addGroupTime = member.getAddGroupTime();
				if (null != addGroupTime) {
					try {
						bean.setAddGroupTime(addGroupTime);
						bean.setJoinGroupTime(DateUtil.getTimestampByGMT(addGroupTime).getTime());
					} catch (Exception e) {
						LogObvalin.e("RF_Cluster_RFClusterMgr", "时间转换异常:", e);
					}
				}
				
				RFUriInfo uriInfo = RFUriInfo.parse(member.getUri());
				// On HWX builds, nickname, portrait and pinyin come from the contact cache when
				// the member has an entry. Otherwise the pinyin is "#" plus the nickname or tel,
				// and the index key is always "#".
				if (RFConfig.sdkType == RFSdkType.HWX) {// 飞信+的通讯录更新
					UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(
							uriInfo.getTel());
					LogObvalin.i("RFClusterMgr",
							"doGetGroupInfoSuccess getMemberInfo");
					if (null != userInfo) {
						if (!TextUtils.isEmpty(userInfo.name)) {
							bean.setNickname(userInfo.name);
						} else {
							bean.setNickname(userInfo.number);
						}

						bean.setPortrait(userInfo.portrait);

						LogObvalin.i("RFClusterMgr",
								"doGetGroupInfoSuccess memberPortrait :"
										+ userInfo.portrait);

						if (!TextUtils.isEmpty(userInfo.pinyin)) {
							LogObvalin
									.i("RFClusterMgr",
											"doGetGroupInfoSuccess pinyin :"
													+ userInfo.pinyin);

							bean.setPinyin(userInfo.pinyin);
							bean.setIndexKey(String
									.valueOf(userInfo.pinyin.charAt(0)));
						} else {
							// With a contact but no pinyin: an all-digit nickname such as "12345"
							// gets pinyin "#12345", an empty one is replaced by the tel with
							// pinyin "#" plus tel, and any other nickname keeps its existing
							// pinyin.
							String mDisplineString = bean.getNickname()
									.toLowerCase();
							// 不是空的情况，就判断它的首字母
							if (!TextUtils.isEmpty(mDisplineString)) {
								// 判断首字母是不是数字
								if (TextUtils.isDigitsOnly(mDisplineString)) {
									bean.setPinyin("#" + mDisplineString);
								}
							}
							// 空的情况
							else {
								bean.setNickname(uriInfo.getTel());
								bean.setPinyin("#" + uriInfo.getTel());
							}
							bean.setIndexKey("#");
						}

					} else {
						// 判断昵称是不是空
						if (!TextUtils.isEmpty(bean.getNickname())) {
							// 判断首字母是不是数字
							if (TextUtils.isDigitsOnly(bean.getNickname()
									.toLowerCase())) {
								// With no contact entry, digit-only nicknames become "#" plus the
								// nickname and all other nicknames "#" plus the tel, so these
								// members always sort under "#".
								bean.setPinyin("#"
										+ bean.getNickname().toLowerCase()); 
								bean.setIndexKey("#");
							} else {
								bean.setPinyin("#" + uriInfo.getTel()); 
								bean.setIndexKey("#");
							}
						} else {
							bean.setNickname(uriInfo.getTel());
							bean.setPinyin("#" + uriInfo.getTel()); 
							bean.setIndexKey("#");
						}

					}
				}

				bean.setMobilenum(Long.parseLong(uriInfo.getTel()));
				if (bean.isOwn())
					members.add(0, bean); // 如果是群主的话，那么把它发到最前面去
				else
					members.add(bean);

				// Here fillDisplayName runs for every member, although it still only fills an
				// empty display name.
				fillDisplayName(bean);
				if (RFConfig.sdkType != RFSdkType.HWX) {
					RFClusterUtils.changeMemberData(bean);
				}
			}
			PrinofenUtils.sortList(members, memberCompare); // 加入排序，防止乱序
			info.setMemberList(members);
			info.setUserCount(members.size());
			cacheGroupMembers(members);

		}
		// The item is prepared for display and search before its member count is set and before it
		// is exposed through createGroupInfo.
		RFClusterUtils.changeData(item);
		List<RFGroupMemberBean> tempListA = new ArrayList<RFGroupMemberBean>();
		tempListA.addAll(info.getMemberList());
		PrinofenUtils.sortList(tempListA, memberByTimeCompare); // 加入排序，防止乱序
		List<RFGroupMemberBean> userList = new ArrayList<RFGroupMemberBean>();
		List<GroupPortraitInfo> tempList = new ArrayList<GroupPortraitInfo>();

		for (int i = 0; i < tempListA.size(); i++) {
			if (i < 4) {
				userList.add(tempListA.get(i));
			}
		}
		LogObvalin.d("RF_Cluster_RFClusterMgr", "createGroupSuccess:" + info.toString()
				+ "member size:" + info.getMemberList().size());
		RFClusterUtils.setGroupListSearchUnit(item);
		
		// Cached and saved before the events, so listeners that read the group find the new
		// detail.
		groupInfoMap.put(info.getUri(), info);
		createGroupInfo = item;
		item.setNumber(members.size());
		cacheOrUpdateGroupInfoToDB(info);
		// GetGroupListSuccess is posted before CreateGroupSuccess, and both fire before the
		// portrait thread starts.
		EBCluster eb = new EBCluster(EBCluster.EBEventCluster.GetGroupListSuccess);
		de.greenrobot.event.EventBus.getDefault().post(eb);
		eb = new EBCluster(EBCluster.EBEventCluster.CreateGroupSuccess);
		de.greenrobot.event.EventBus.getDefault().post(eb);
		// The first four members by join time become portrait entries, compared against the stored
		// list; a new group usually has no stored list, so the diff returns true.
		for (int i = 0; i < tempListA.size(); i++) {
			if (i < 4) {
				GroupPortraitInfo g = new GroupPortraitInfo();
				g.setGroupUri(info.getUri());
				g.setUri(RFUriInfo.parseUri(RFUriInfo.parse(tempListA.get(i).getUri())));
				tempList.add(g);
			}
		}
		boolean bool = diffGroupPortraits(info.getUri(),
				portraitMap.get(info.getUri()), tempList);
		// 原有头像集合portraits，和更新过后的集合portornew。判断是否需要更新。
		if (bool) {
			Thread thread = new CreateGroupPortraitThread(this, info, userList);
			thread.start();
		}
	}

	// create corporation group
	void onCreateGroupRsp(CreateGroupRspArgs crsp, RFGroupListBean item) {
		// Variant of onCreateGroupSuccess for corporation-group responses. The response supplies
		// only uri, max, name and validtype for the group. HWX builds differ in how index keys are
		// chosen, and members with no contact entry get no pinyin here.
		RFGroupInfo info = new RFGroupInfo();
		List<RFGroupMemberBean> members = new ArrayList<RFGroupMemberBean>();
		info.setUri(crsp.getUri());
		info.setMax(crsp.getMax());
		info.setName(Utils.decode(crsp.getName()));
		info.setValidtype(crsp.getValidtype());

		if (null != crsp.getItems() && crsp.getItems().size() > 0) {
			List<GroupMember> memberList = crsp.getItems();
			for (GroupMember member : memberList) {
				RFGroupMemberBean bean = new RFGroupMemberBean();
				bean.setUri(member.getUri());
				bean.setDisplayName(member.getGroupNickname());// 成员的群昵称就是成员的显示名称
				bean.setNickname(member.getNickname());// 成员的昵称
				bean.setStatus(member.getStatus());
				bean.setIsOwn(member.getOwner());
				bean.setGroupNickname(member.getGroupNickname()); 
				bean.setGroupUri(info.getUri());
				
				String addGroupTime = member.getAddGroupTime();
				if (null != addGroupTime) {
					try {
						bean.setAddGroupTime(addGroupTime);
						bean.setJoinGroupTime(DateUtil.getTimestampByGMT(addGroupTime).getTime());
					} catch (Exception e) {
						LogObvalin.e("RF_Cluster_RFClusterMgr", "时间转换异常:", e);
					}
				}
				
				RFUriInfo uriInfo = RFUriInfo.parse(member.getUri());
				if (RFConfig.sdkType == RFSdkType.HWX) {// 飞信+的通讯录更新
					UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(
							uriInfo.getTel());
					LogObvalin.i("RFClusterMgr",
							"doGetGroupInfoSuccess getMemberInfo");
					if (null != userInfo) {
						if (!TextUtils.isEmpty(userInfo.name)) {
							bean.setNickname(userInfo.name);
						} else {
							bean.setNickname(userInfo.number);
						}

						bean.setPortrait(userInfo.portrait);

						LogObvalin.i("RFClusterMgr",
								"doGetGroupInfoSuccess memberPortrait :"
										+ userInfo.portrait);

						if (!TextUtils.isEmpty(userInfo.pinyin)) {
							LogObvalin
									.i("RFClusterMgr",
											"changeGroupMemberData pinyin :"
													+ userInfo.pinyin);
							bean.setPinyin(userInfo.pinyin);
							char indexKey = userInfo.pinyin.charAt(0);
							// Only an uppercase first letter becomes the index key: pinyin "Zhang"
							// gives "Z", while "zhang" or "1abc" give "#".
							if (indexKey >= 'A' && indexKey <= 'Z') {
								bean.setIndexKey(userInfo.pinyin.substring(0, 1));
							} else {
								bean.setIndexKey("#");
							}
						} else {
							// With no pinyin, the lower-cased nickname is used; a member with a
							// contact entry has a nickname set just above.
							bean.setPinyin(bean.getNickname().toLowerCase()); 

							bean.setIndexKey("#");
						}
					}
				}

				bean.setMobilenum(Long.parseLong(uriInfo.getTel()));
				if (bean.isOwn())
					members.add(0, bean); // 如果是群主的话，那么把它发到最前面去
				else
					members.add(bean);

				fillDisplayName(bean);
				if (RFConfig.sdkType != RFSdkType.HWX) {
					RFClusterUtils.changeMemberData(bean);
				}
			}
			PrinofenUtils.sortList(members, memberCompare); // 加入排序，防止乱序
			info.setMemberList(members);
			info.setUserCount(members.size());
			cacheGroupMembers(members);

		}
		RFClusterUtils.changeData(item);
		List<RFGroupMemberBean> tempListA = new ArrayList<RFGroupMemberBean>();
		tempListA.addAll(info.getMemberList());
		PrinofenUtils.sortList(tempListA, memberByTimeCompare); 
		List<RFGroupMemberBean> userList = new ArrayList<RFGroupMemberBean>();
		List<GroupPortraitInfo> tempList = new ArrayList<GroupPortraitInfo>();

		for (int i = 0; i < tempListA.size(); i++) {
			if (i < 4) {
				userList.add(tempListA.get(i));
			}
		}
		LogObvalin.d("RF_Cluster_RFClusterMgr", "createGroupSuccess:" + info.toString()
				+ "member size:" + info.getMemberList().size());
		RFClusterUtils.setGroupListSearchUnit(item);
		
		groupInfoMap.put(info.getUri(), info);
		// Replaces the item handed out by any earlier create, so the UI sees only the most recent
		// one.
		createGroupInfo = item;
		item.setNumber(members.size());
		cacheOrUpdateGroupInfoToDB(info);
		EBCluster eb = new EBCluster(EBCluster.EBEventCluster.GetGroupListSuccess);
		de.greenrobot.event.EventBus.getDefault().post(eb);
		eb = new EBCluster(EBCluster.EBEventCluster.CreateGroupSuccess);
		de.greenrobot.event.EventBus.getDefault().post(eb);
		for (int i = 0; i < tempListA.size(); i++) {
			if (i < 4) {
				GroupPortraitInfo g = new GroupPortraitInfo();
				g.setGroupUri(info.getUri());
				g.setUri(RFUriInfo.parseUri(RFUriInfo.parse(tempListA.get(i).getUri())));
				tempList.add(g);
			}
		}
		boolean bool = diffGroupPortraits(info.getUri(),
				portraitMap.get(info.getUri()), tempList);
		// 原有头像集合portraits，和更新过后的集合portornew。判断是否需要更新。
		if (bool) {
			Thread thread = new CreateCorporationGroupPortraitThread(this, info, userList); 
			thread.start();
		}		
	}
	
	/**
	 * Updates the cache and writes the database without posting an event; callers post their own
	 * events.
	 */
	void cacheGroupInfo(RFGroupInfo info) {
		groupInfoMap.put(info.getUri(), info);
		cacheOrUpdateGroupInfoToDB(info);
	}
	
	/**
	 * Same as cacheGroupInfo, followed by the event the validation-setting screen listens for.
	 */
	void cacheGroupInfoValidate(RFGroupInfo info) {
		groupInfoMap.put(info.getUri(), info);
		cacheOrUpdateGroupInfoToDB(info);
		EBCluster eb = new EBCluster(EBCluster.EBEventCluster.SetAddGroupValidateSuccess);
		de.greenrobot.event.EventBus.getDefault().post(eb);
	}
	
	void onMemberMsgReceivePolicyChanged(RFGroupMemberBean groupMemberBean) {
		RFGroupListBean bean = groupItemMap.get(groupMemberBean.getGroupUri());
		long myMobileNum = RFAccountMgr.getInstance().getLastAccountMobilenum();// 我的手机号
		boolean isMyselft = false;
		// Only the current user's own membership changes the policy stored on the group list item;
		// other members' policies are kept only in their member rows.
		if (groupMemberBean.getMobilenum() == myMobileNum) {
			isMyselft = true;
		}
		if (isMyselft && bean != null) {
			bean.setMsgRecvPolicy(groupMemberBean.getMsgreceivepolicy());
			groupListDao.updateMsgStatus(bean);
		}
		cacheGroupMember(groupMemberBean);
		EBCluster eb = new EBCluster(EBCluster.EBEventCluster.setGroupMembersMessageReceiveStateSuccess);
		de.greenrobot.event.EventBus.getDefault().post(eb);
	}
	
	void onSetGroupMemberNickName(String groupUri, String userUri, String nickname) {
		RFGroupInfo groupInfo = getGroupInfo(groupUri);
		if (null != groupInfo) {
			cacheGroupInfo(groupInfo); // 更新群聊缓存
			// An empty nickname falls back to the current user's personal nickname, because this
			// handler answers the user's own request.
			if (TextUtils.isEmpty(nickname)) {
				nickname = RFPersonalMgr.getInstance().getPersonalInfo().getNickname();
			}
			
			RFGroupMemberBean memberBean = getGroupMember(groupInfo, userUri);
			if (null != memberBean) {
				// The group nickname is stored decoded and the display name raw, so encoded input
				// leaves the two fields different.
				memberBean.setGroupNickname(Utils.decode(nickname));
				memberBean.setDisplayName(nickname);
				cacheGroupMember(memberBean);
				RFCoreUtils.getUiMgr().showShortToast(context, "设置群昵称成功");
				EBCluster eb = new EBCluster(EBCluster.EBEventCluster.setGroupMemberNickNameSuccess);
				de.greenrobot.event.EventBus.getDefault().post(eb);
			}
		}
	}
	
	void onGroupMemberNickNameChanged(String groupUri, String userUri, String nickname) {
		RFGroupInfo groupInfo = getGroupInfo(groupUri);
		if (null != groupInfo) {
			RFGroupMemberBean memberBean = getGroupMember(groupInfo, userUri);
			if (null != memberBean) {
				// An empty nickname clears the group nickname. The display name then falls back to
				// the contact name on HWX builds, the buddy display name on others, and the
				// member's own nickname in either case.
				if (!TextUtils.isEmpty(nickname)) {
					memberBean.setDisplayName(nickname);
				} else {
					RFUriInfo uriInfo = RFUriInfo.parse(userUri);
					if (RFConfig.sdkType == RFSdkType.HWX) {
						UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(uriInfo.getTel());
						if (null != userInfo
								&& !TextUtils.isEmpty(userInfo.name)) {
							memberBean.setDisplayName(userInfo.name);
						} else {
							memberBean.setDisplayName(memberBean.getNickname());
						}
					} else {
						RFContactInfo buddyInfo = RFContactMgr.getInstance().getBuddyInfo(uriInfo);
						if (null != buddyInfo) {
							memberBean.setDisplayName(buddyInfo.getDisplayName());
						} else {
							memberBean.setDisplayName(memberBean.getNickname());
						}
					}	
				}
				
				memberBean.setGroupNickname(Utils.decode(nickname));
				cacheGroupMember(memberBean);
				EBCluster eb = new EBCluster(EBCluster.EBEventCluster.setGroupMemberNickNameSuccess);
				de.greenrobot.event.EventBus.getDefault().post(eb);
			}
		}
	}
	
	/**
	 * If type is 1, the current user was removed and the group is quit.
	 * Otherwise the given members are removed from the group.
	 * @param type
	 * @param groupUri
	 * @param members
	 */
	void onGroupMemberRemoved(int type, String groupUri, List<RFGroupMemberBean> members, long receiptTime) {
		RFGroupInfo groupInfo = getGroupInfo(groupUri);
		// Type 1 posts the removal notice and drops the whole group. The detail loaded just above
		// is not used on that path.
		if (type == 1) {
			RFSessionMgr.getInstance().receivedClusterChangeMsg(groupUri, 2, null, receiptTime);
			onGroupQuit(groupUri);
		} else {
			// Members are matched by URI only, and each removal stops at the first match. The
			// event is posted only when the group and its member list are known.
			if (null != groupInfo && null != groupInfo.getMemberList()) {				
				for (RFGroupMemberBean remove : members) {
					for (Iterator<RFGroupMemberBean> it = groupInfo.getMemberList().iterator(); it.hasNext();) {
						RFGroupMemberBean item = it.next();
						if (item.getUri().equals(remove.getUri())) {
							it.remove();
							break;
						}
					}
				}
				deleteMembersFromDb(groupUri, members);
				EBCluster eb = new EBCluster(EBCluster.EBEventCluster.RemoveGroupMemberSuccess);
				de.greenrobot.event.EventBus.getDefault().post(eb);
			}
		}
	}
	
	private void removeGroupMembers(String groupUri, List<RFGroupMemberBean> members) {
		RFGroupInfo groupInfo = getGroupInfo(groupUri);
		if (null != groupInfo) {
			for (RFGroupMemberBean remove : members) {
				// Assumes the cached group has a member list; unlike onGroupMemberRemoved it does
				// not check for null.
				for (Iterator<RFGroupMemberBean> it = groupInfo.getMemberList().iterator(); it.hasNext();) {
					RFGroupMemberBean item = it.next();
					if (item.getUri().equals(remove.getUri())) {
						it.remove();
						break;
					}
				}
			}
			deleteMembersFromDb(groupUri, members);

			EBCluster eb = new EBCluster(EBCluster.EBEventCluster.RemoveGroupMemberSuccess);
			de.greenrobot.event.EventBus.getDefault().post(eb);
		}
	}
	
	void onGroupQuit(String groupUri) {
		// A URI not in groupItemMap makes this a no-op, so rows stored for it stay and no event is
		// posted.
		RFGroupListBean item = groupItemMap.remove(groupUri);
		if (null != item) {
			groupList.remove(item);
			groupInfoMap.remove(groupUri);
			
			// Deletes the group's info and all its member rows, then its list row.
			// QuitGroupSuccess carries the URI so listeners can close that group's session.
			deleteGroupInfoFromDb(groupUri);
			deleteGroupListFromDb(groupUri);
			EBCluster eb = new EBCluster(EBCluster.EBEventCluster.QuitGroupSuccess, groupUri);
			de.greenrobot.event.EventBus.getDefault().post(eb);
		}
	}
	
	void onGroupAdminChanged(String groupUri, String newAdminUri, String oldAdminUri) {
		RFGroupInfo groupInfo = getGroupInfo(groupUri);
		if (null != groupInfo) {
			// Ownership moves by flipping isOwn on the two members and saving each; a member not
			// in the cached list is skipped.
			RFGroupMemberBean oldMember = getGroupMember(groupInfo, oldAdminUri);
			if (null != oldMember) {
				oldMember.setIsOwn(false);
				cacheGroupMember(oldMember);
			}
			
			RFGroupMemberBean newMember = getGroupMember(groupInfo, newAdminUri);
			if (null != newMember) {
				newMember.setIsOwn(true);
				cacheGroupMember(newMember);
			}

			// The list is resorted because member order depends on the owner flags that just
			// changed.
			if (null != groupInfo.getMemberList()) {
				PrinofenUtils.sortList(groupInfo.getMemberList(), memberCompare);
			}
		}
		
		RFGroupListBean item = getGroupItemMap().get(groupUri);
		if (null != item) {			
			// Own role is set by comparing the account number with both tel parts, new admin
			// first. If both match, the item ends with isAdmin 0. Both URIs must have numeric tel
			// parts for Long.parseLong.
			long number = RFAccountMgr.getInstance().getLastAccountMobilenum();
			RFUriInfo uriInfo_new = RFUriInfo.parse(newAdminUri);			
			if (number == Long.parseLong(uriInfo_new.getTel()))
				item.setIsAdmin(1);//新的变更的管理员是自己
			RFUriInfo uriInfo_old = RFUriInfo.parse(oldAdminUri);
			if (number == Long.parseLong(uriInfo_old.getTel()))
				item.setIsAdmin(0);//原有管理员不再是自己
			groupItemMap.put(groupUri, item);			
			
			cacheOrUpdateGroupToDB(item);

			// The portrait refresh and the event happen only when the group is in the list.
			updatePortraitAsync(groupInfo);
			EBCluster eb = new EBCluster(
					EBCluster.EBEventCluster.ChangeGroupAdminSuccess);
			de.greenrobot.event.EventBus.getDefault().post(eb);
		}
	}
	//================</End> part of notification callback to cluster manager================//
	

	void fillDisplayName(RFGroupMemberBean bean) {
		// Fills only an empty display name. Non-HWX builds try, in order: own personal nickname
		// for the current user, contact local name, contact nickname, member nickname, then the
		// tel with middle digits masked. HWX builds use the nickname or the masked tel.
		RFUriInfo aInfo = RFUriInfo.parse(bean.getUri());
		if (RFConfig.sdkType != RFSdkType.HWX) {// 有码
			RFContactInfo ac = RFContactMgr.getInstance()
					.getBuddyInfo(aInfo);
			long myMobileNum = RFAccountMgr.getInstance()
					.getLastAccountMobilenum();// 我的手机号

			if (TextUtils.isEmpty(bean.getDisplayName())) {
				if (String.valueOf(myMobileNum).equals(aInfo.getTel())) {
					bean.setDisplayName(RFPersonalMgr.getInstance()
							.getPersonalInfo().getNickname()); // 获取到自己的个人资料
				} else if (null != ac && !TextUtils.isEmpty(ac.getLocalName())) {
					bean.setDisplayName(ac.getLocalName());
				} else if (null != ac && !TextUtils.isEmpty(ac.getNickName())) {
					bean.setDisplayName(ac.getNickName());
				} else if (!TextUtils.isEmpty(bean.getNickname())) {
					bean.setDisplayName(bean.getNickname());
				} else {
					bean.setDisplayName(
							RFClusterUtils.changePhoneMidStar(aInfo.getTel()));
				}
				}
		} else {
			if (TextUtils.isEmpty(bean.getDisplayName())) {
				if (!TextUtils.isEmpty(bean.getNickname())) {
					bean.setDisplayName(bean.getNickname());
				} else {
					bean.setDisplayName(
							RFClusterUtils.changePhoneMidStar(aInfo.getTel()));
				}
			}
		}
	}
	
	//================api for UI===============//
	/**
	 * 获取群会话窗口的name
	 * @param groupUri
	 * @param member_tel
	 * @param contact_name
	 */
	public String getClusterSessionFromName(String groupUri,
			String member_tel, String contact_name) {
		String groupnikeName = "";
		// Looks the member up as "tel:+86" plus the number returned by VerifyUtil.checkPhone, so
		// members stored under any other URI form are not found.
		String validPhoneNumber = VerifyUtil.checkPhone(member_tel); 
		String phoneNumber = "tel:+86" + validPhoneNumber;
		RFGroupInfo groupInfo = getGroupInfo(groupUri);
		RFGroupMemberBean memberBean = getGroupMember(groupInfo, phoneNumber);
		String name = contact_name;
		// On non-HWX builds the passed contact_name is kept unless the member is found. In that
		// case the order is group nickname, contact local name, contact nickname, then member
		// nickname.
		if (RFConfig.sdkType != RFSdkType.HWX) {
			if (null != memberBean) {
				if (!TextUtils.isEmpty(memberBean.getGroupNickname())) {
					name = memberBean.getGroupNickname();
				} else {
					RFUriInfo uriInfo = new RFUriInfo();
					uriInfo.setTel(member_tel);
					RFContactInfo contactInfo = RFContactMgr.getInstance()
							.getContactInfo(uriInfo);
					if (null != contactInfo
							&& !TextUtils.isEmpty(contactInfo.getLocalName())) {
						name = contactInfo.getLocalName();
					} else if (null != contactInfo
							&& !TextUtils.isEmpty(contactInfo.getNickName())) {
						name = contactInfo.getNickName();
					} else if (!TextUtils.isEmpty(memberBean.getNickname())) {
						name = memberBean.getNickname();
					}
				}
			}
		} else {
			// On HWX builds the order is group nickname, contact name, contact number, then the
			// raw member_tel. contact_name is returned only when all of these are empty.
			if (null != memberBean
					&& !TextUtils.isEmpty(memberBean.getGroupNickname())) {
				groupnikeName = memberBean.getGroupNickname();
				LogObvalin.i("RF_Cluster_RFClusterMgr", "群会话窗口中的成员有群内昵称:"
						+ groupnikeName);
			}

			if (TextUtils.isEmpty(groupnikeName)) {
				UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(
						member_tel);
				if (null != userInfo) {
					if (!TextUtils.isEmpty(userInfo.name)) {
						member_tel = userInfo.name;
					} else {
						member_tel = userInfo.number;
					}
				}
				LogObvalin.i("RF_Cluster_RFClusterMgr", "getClusterSessionFromName:"
						+ member_tel);
			} else {
				member_tel = groupnikeName;
			}

			if (!TextUtils.isEmpty(member_tel)) {
				name = member_tel;
			}
		}
		return name;
	}
	
	/**
	 * 更新群成员的显示名称
	 * @param groupMemberBean
	 */
	public void updateGroupMemberNickName(RFGroupMemberBean groupMemberBean) {
		// Always recomputes the display name, unlike fillDisplayName, and writes nothing to the
		// database. On non-HWX builds the group nickname ranks after the own-user check and before
		// contact names.
		RFUriInfo aInfo = RFUriInfo.parse(groupMemberBean.getUri());
		if (RFConfig.sdkType != RFSdkType.HWX) {// 有码
			RFContactInfo ac = RFContactMgr.getInstance().getContactInfo(aInfo);
			long myMobileNum = RFAccountMgr.getInstance()
					.getLastAccountMobilenum();// 我的手机号

			if (String.valueOf(myMobileNum).equals(aInfo.getTel())) {
				groupMemberBean.setDisplayName(RFPersonalMgr.getInstance()
						.getPersonalInfo().getNickname()); // 获取到自己的个人资料
			} else if (!TextUtils.isEmpty(groupMemberBean.getGroupNickname())) {
				groupMemberBean.setDisplayName(groupMemberBean.getGroupNickname());
			} else if (null != ac && !TextUtils.isEmpty(ac.getLocalName())) {
				groupMemberBean.setDisplayName(ac.getLocalName());
			} else if (null != ac && !TextUtils.isEmpty(ac.getNickName())) {
				groupMemberBean.setDisplayName(ac.getNickName());
			} else if (!TextUtils.isEmpty(groupMemberBean.getNickname())) {
				groupMemberBean.setDisplayName(groupMemberBean.getNickname());
			} else {
				groupMemberBean.setDisplayName(RFClusterUtils
						.changePhoneMidStar(aInfo.getTel()));
			}
		} else {
			// On HWX builds the order is group nickname, contact name, then masked tel; the
			// member's own nickname is not used.
			UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(
					aInfo.getTel());

			if (!TextUtils.isEmpty(groupMemberBean.getGroupNickname())) {
				groupMemberBean.setDisplayName(groupMemberBean.getGroupNickname());
			} else if (null != userInfo
					&& !TextUtils.isEmpty(userInfo.name)) {
				groupMemberBean.setDisplayName(userInfo.name);
			} else {
				groupMemberBean.setDisplayName(RFClusterUtils
						.changePhoneMidStar(aInfo.getTel()));
			}
		}
	}
	

	/**
	 * @param number  个人信息更变
	 */
	public void updateGroupMemberInfoByProfileChanged(String number) {
		// Does nothing when no groups are listed. Groups without cached or stored detail, or
		// without members, are skipped.
		long startTime = System.currentTimeMillis();
		List<RFGroupListBean> grouplist = RFClusterMgr.getInstance()
				.getGroupList();
		if (grouplist == null || grouplist.size() == 0) {
			return;
		}
		for (RFGroupListBean item : grouplist) {
			RFGroupInfo groupInfo = RFClusterMgr.getInstance().getGroupInfo(
					item.getGroupURI());
			if (groupInfo == null) {
				continue;
			}

			List<RFGroupMemberBean> memberBeans = groupInfo.getMemberList();
			if (memberBeans == null || memberBeans.size() <= 0) {
				continue;
			}

			for (RFGroupMemberBean bean : memberBeans) {
				if (bean == null) {
					continue;
				}
				// Only the first member per group with this number is updated and saved, since the
				// inner loop breaks after it.
				if (number.equals(String.valueOf(bean.getMobilenum()))) {
					updateGroupMemberNickName(bean);
					if (RFConfig.sdkType != RFSdkType.HWX) {
						RFClusterUtils.changeMemberData(bean);
					}
					cacheGroupMember(bean);
					break;
				}
			}
			// Every visited group is resorted and stored again, even when no member matched.
			PrinofenUtils.sortList(memberBeans, memberCompare);
			groupInfo.setMemberList(memberBeans);
			RFClusterMgr.getInstance().setGroupInfo(groupInfo.getUri(),
					groupInfo);
		}

		EBCluster eb = new EBCluster(
				EBCluster.EBEventCluster.UpdateDisplayName);
		de.greenrobot.event.EventBus.getDefault().post(eb);
		LogObvalin.d("RF_Cluster_RFClusterMgr",
				"updateGroupMemberInfoByProfileChanged data,consume = "
						+ (System.currentTimeMillis() - startTime));
	}

	
	//================<Begin> part of access database================//
	private void loadGroupsFromDb() {
		// Loads the list rows, sorts them, indexes them, then groups the stored portrait entries
		// by URI. It runs a one-time receive-policy migration and starts portrait combining. The
		// steps run only when the database returns groups, and any exception is logged and ends
		// the load.
		long beg = System.currentTimeMillis();
		LogObvalin.e("RF_Cluster_RFClusterMgr", "RFClusterMgr loadGroupFromDB beg");
		try {
			List<RFGroupListBean> tempItemList = groupListDao.loadGroupListFromDB();
			if (null != tempItemList && tempItemList.size() > 0) {
				PrinofenUtils.sortList(tempItemList, sortComparator);
				for (RFGroupListBean g : tempItemList) {
					// Items whose stored portraitFlag is 3 are collected into portraitFailSet.
					if (g.getPortraitFlag() == 3) {
						portraitFailSet.add(g);
					}
					groupItemMap.put(g.getGroupURI(), g);
				}

				groupList.addAll(tempItemList);

				// Each group's portrait entries go into one list shared by portraitMap and
				// portraitBackupMap.
				List<GroupPortraitInfo> portraits = loadAllPortraits();
				if (null != portraits && portraits.size() > 0) {
					for (GroupPortraitInfo g : portraits) {
						String groupUri = g.getGroupUri();
						List<GroupPortraitInfo> array = portraitMap
								.get(groupUri);
						if (null == array) {
							array = new ArrayList<GroupPortraitInfo>();
							portraitMap.put(groupUri, array);
							portraitBackupMap.put(groupUri, array);
						}
						array.add(g);
					}
				}

				long time1 = System.currentTimeMillis() - beg;
				beg += time1;
				LogObvalin.e("RF_Cluster_RFClusterMgr",
						"RFClusterMgr loadGroupFromDB init grouplist,consume = "
								+ time1 + " ; grouplist.size = "
								+ tempItemList.size());

				// Runs while the preference flag is true, which is its default, and then sets it
				// false. Stored policies other than 1 on the current user's member rows are copied
				// onto the list items once.
				if (sharedPreferences.getValue(
						"setting_cluster_msg_sign", true)) {
					long myMobileNum = RFAccountMgr.getInstance()
							.getLastAccountMobilenum();// 我的手机号
					List<RFGroupMemberBean> groupMemList = loadGroupMembersByMobile(myMobileNum);// 获取我的所有群成员群数据
					for (RFGroupMemberBean item : groupMemList) {
						RFGroupListBean groupListBean = groupItemMap.get(item
								.getGroupUri());
						if (null != groupListBean // 群列表存在并且不等于默认值
								&& item.getMsgreceivepolicy() != 1) {
							groupListBean.setMsgRecvPolicy(item
									.getMsgreceivepolicy());
							groupListDao.updateMsgStatus(groupListBean);
						}
					}
					sharedPreferences.setValue(
							"setting_cluster_msg_sign",
							false);
				}

				long time2 = System.currentTimeMillis() - beg;
				beg += time2;
				LogObvalin.e("RF_Cluster_RFClusterMgr",
						"RFClusterMgr loadGroupMemberByMobile init,consume = "
								+ time2);
				
				// Combining starts on another thread with the live groupList; the load returns
				// without waiting.
				combineGroupPortraits(groupList);

				long time3 = System.currentTimeMillis() - beg;
				beg += time3;
				LogObvalin.e("RF_Cluster_RFClusterMgr",
						"RFClusterMgr loadGroupFromDB combileGroupPortrait,consume = "
								+ time3);
			}
		} catch (Exception e) {
			LogObvalin.e("RF_Cluster_RFClusterMgr", "loadGroupFromDB exception "
					+ e.getMessage(), e);
		}
	}
	
	/**
	 * Queries member rows by mobile number through a DAO taken directly from RFDatabase. It
	 * returns null when the query throws.
	 */
	private List<RFGroupMemberBean> loadGroupMembersByMobile(long mobileNm){
		Dao groupMemberDao = RFDatabase.getInstance().getDao(RFGroupMemberBean.class);
		List<RFGroupMemberBean> groupMemList = null; 
		try {
			groupMemList = groupMemberDao.queryBuilder().where().eq("mobilenum", mobileNm).query();
		} catch (Exception e) {
			LogObvalin.e("RF_Cluster_RFClusterMgr", "loadGroupMemberByMobile Exception", e);
		} 
		return groupMemList;
	}

	
	/**
	 * Loads stored notices, rebuilds the applicant items of types 2, 3 and 4, appends them to
	 * noticeList, and starts the refresh thread only when notices exist.
	 */
	private void loadGroupNoticesFromDb() {
		LogObvalin.e("RF_Start", "loadGroupNoticeFromDB");
		long beg = System.currentTimeMillis();
		try {
			List<RFGroupInviteBean> tempNoticeList = groupNoticeDao.loadGroupNoticeFromDB();
			if (null != tempNoticeList && tempNoticeList.size() > 0) {
				for (RFGroupInviteBean bean : tempNoticeList) {
					if (bean.type == 2 || bean.type == 3 || bean.type == 4) {// 若有多条未读群通知时，存入到list里面
						String referToName = Utils.decode(bean.referToName);// 姓名;
						// Names and URIs were stored joined by "、" and are split back into pairs
						// by position: names "A、B" with URIs "u1、u2" give two items, (A,u1) and
						// (B,u2).
						String[] refer_name = referToName.split("、");
						String[] refer = bean.referTo.split("、");
						List<String> list_referName = Arrays.asList(refer_name);
						List<String> list_refer = Arrays.asList(refer);
						List<ApplyJoinGroupNotifyItem> joinItemList = new ArrayList<ApplyJoinGroupNotifyItem>();
						for (int i = 0; i < list_referName.size(); i++) {
							ApplyJoinGroupNotifyItem item = new ApplyJoinGroupNotifyItem();
							item.setApplicantName(list_referName.get(i));
							item.setApplicant(list_refer.get(i));
							joinItemList.add(item);
						}
						bean.setJoinItems(joinItemList);
					}
				}
				noticeList.addAll(tempNoticeList);
				startNoticeRefresh();
			}
			long time1 = System.currentTimeMillis() - beg;
			beg += time1;
			LogObvalin.e("RF_Start",
					"RFClusterMgr init loadGroupNoticeFromDB ,consume = "
							+ time1);
		} catch (Exception e) {
			LogObvalin.e("RF_Cluster_RFClusterMgr",
					"loadGroupNoticeFromDB exception " + e.getMessage(), e);
		}
	}
	
	/**
	 * Writes synchronously. updateGroupNotice below writes the same kind of change on its own
	 * thread, so the two can finish in any order.
	 */
	public void cacheGroupNotice(RFGroupInviteBean groupInviteBean) {
		LogObvalin.d("RF_Cluster_RFClusterMgr", "cacheGroupNotice");
		groupNoticeDao.cacheGroupNoticeToDB(groupInviteBean);
	}
	
	public void updateGroupNotice(RFGroupInviteBean groupInviteBean) {
		LogObvalin.d("RF_Cluster_RFClusterMgr", "updateGroupNotice");
		new GroupNoticeUpdateThread(this, groupInviteBean).start();
	}
	
	public void deleteNoticeFromDB(RFGroupInviteBean groupInviteBean) {
		LogObvalin.d("RF_Cluster_RFClusterMgr", "deleteNoticeFromDB");
		groupNoticeDao.deleteGroupNoticeFromDB(groupInviteBean);
	}
	
	/**
	 * Removes only the group-list row; deleteGroupInfoFromDb removes the info and member rows.
	 */
	private void deleteGroupListFromDb(String groupUri) {
		LogObvalin.d("RF_Cluster_RFClusterMgr", "deleteGroupFromDB beg");
		groupListDao.deleteGroupListFromDB(groupUri);
		LogObvalin.d("RF_Cluster_RFClusterMgr", "deleteGroupFromDB end");
	}

	/**
	 * Makes the item's portrait entries the cached list for the group, stamps each entry with the
	 * group URI, updates the rows that exist and inserts the rest in one batch. An empty or null
	 * list changes nothing.
	 */
	void cachePortraitMembers(RFGroupListBean item) {
		try {
			List<GroupPortraitInfo> tempList = item.getMemberUri();
			if (null != tempList && tempList.size() > 0) {
				portraitMap.put(item.getGroupURI(), tempList);
				List<GroupPortraitInfo> allList = new ArrayList<GroupPortraitInfo>();
				for (GroupPortraitInfo g : tempList) {
					g.setGroupUri(item.getGroupURI());
					if (!portraitDao.updatePortraitListToDB(g)) {
						allList.add(g);
					}
				}
				if (allList.size() > 0) {
					portraitDao.cachePortraitListToDB(allList);
				}
			}
		} catch (Exception e) {
			LogObvalin.e("RF_Cluster_RFClusterMgr", "cacheOrUpdateGroupToDB exception "
					+ e.getMessage(), e);
		}
	}
	
	/**
	 * Update-or-insert: the insert runs only when the DAO reports that no row was updated.
	 */
	void cachePortrait(GroupPortraitInfo info) {
		if (!portraitDao.updatePortraitListToDB(info)) {
			portraitDao.cachePortraitToDB(info);
		}
	}
	
	private void deletePortrait(GroupPortraitInfo info) {
		LogObvalin.d("RF_Cluster_RFClusterMgr", "deleteGroupFromDB beg");
		portraitDao.deletePortraitFromDB(info);
		LogObvalin.d("RF_Cluster_RFClusterMgr", "deleteGroupFromDB end");
	}

	private List<GroupPortraitInfo> loadAllPortraits() {
		return portraitDao.loadAllCombilePortraitInfoFromDb();
	}
	
	void clearPortraitsFromDb() {
		portraitDao.deletePortraitListFromDB();
	}
	
	/**
	 * A null item is ignored. Otherwise an update is tried first, and an insert follows when it
	 * reports false, so each group has one row.
	 */
	public void cacheOrUpdateGroupToDB(RFGroupListBean item) {
		if (item != null) {
			boolean isUpdate = groupListDao.updateGroupListToDB(item);
			LogObvalin.e("RF_creategroup", "isUpdate" + isUpdate);
			if (!isUpdate) {
				LogObvalin.e("RF_creategroup", "插入新的群列表数据" + item.getGroupName());
				groupListDao.cacheGroupToDB(item);
			}

		}
	}
	/**
	 * Update only; a group with no stored row is not inserted.
	 */
	public void updateGroupToDB(RFGroupListBean item) {
		groupListDao.updateGroupListToDB(item);
	}
	public void cacheGroupToDB(List<RFGroupListBean> groupList) {
		groupListDao.cacheGroupListToDB(groupList);
	}
	/**
	 * Any exception from the DAO is logged instead of thrown.
	 */
	void clearGroupListFromDb() {
		try {
			groupListDao.clearGroupListFromDB();
		} catch (Exception e) {
			LogObvalin.e("RF_Cluster_RFClusterMgr", "cacheOrUpdateGroupToDB exception "
					+ e.getMessage(), e);
		}
	}

	/**
	 * Members are loaded before the info row, and the list is attached only when it is non-empty.
	 * The result is put into groupInfoMap only when no entry exists, but the loaded object is
	 * returned either way.
	 */
	private RFGroupInfo loadGroupInfoFromDb(String groupUri) {
		RFGroupInfo group = null;
		try {
			List<RFGroupMemberBean> tempList = loadGroupMembersFromDb(groupUri);
			group = groupInfoDao.loadGroupInfoFromDB(groupUri);
			if (null != group) {
				if (null != tempList && tempList.size() > 0) {
					PrinofenUtils.sortList(tempList, memberCompare); // 需要排序
					group.setMemberList(tempList);
				}
				RFGroupInfo tempInfo = groupInfoMap.get(groupUri);
				if (null == tempInfo) {
					setGroupInfo(groupUri, group);
				}
			}
		} catch (Exception e) {
			LogObvalin.e("RF_Cluster_RFClusterMgr", "loadGroupFromDB exception ",
					e);
		}
		return group;
	}
	
	private List<RFGroupMemberBean> loadGroupMembersFromDb(String groupUri) {
		return groupMemberDao.loadGroupMemberFromDB(groupUri);
	}
	
	/**
	 * Deletes the info row and then every member row of the group; deleteGroupListFromDb handles
	 * the list row.
	 */
	private void deleteGroupInfoFromDb(String groupUri) {
		LogObvalin.d("RF_Cluster_RFClusterMgr", "deleteGroupInfoFromDB beg");
		groupInfoDao.deleteGroupInfoFromDB(groupUri);
		groupMemberDao.deleteGroupMemberFromDB(groupUri);
		LogObvalin.d("RF_Cluster_RFClusterMgr", "deleteGroupInfoFromDB end");
	}
	
	/**
	 * Update-or-insert, as for the list rows: an insert follows when the update reports false.
	 */
	public void cacheOrUpdateGroupInfoToDB(RFGroupInfo groupInfo) {
		if (!groupInfoDao.updateGroupInfoToDB(groupInfo)) {
			groupInfoDao.cacheGroupInfoToDB(groupInfo);
		}
	}
	
	/**
	 * 缓存群显示名称
	 * @param groupInfo
	 *
	 */
	public void updateGroupMemDisplayNameDB(Dao<RFGroupInfo, Integer> groupInfoDao,
			RFGroupInfo groupInfo) {
		// Writes only the disPlayMemNickName column of rows whose uri matches, using an ORMLite
		// UpdateBuilder on the Dao passed in. Failures are logged, not thrown.
		LogObvalin.d("RF_Cluster_RFClusterMgr", 
				"update group info==========" + groupInfo.toString());
		try {
			UpdateBuilder<RFGroupInfo, Integer> ub = groupInfoDao.updateBuilder();
			ub.updateColumnValue("disPlayMemNickName",
					groupInfo.getDisPlayMemNickName()); // 控制显示的名称
			ub.where().eq("uri", groupInfo.getUri());
			ub.update();
		} catch (Exception e) {
			e.printStackTrace();
			LogObvalin.e("RF_Cluster_RFClusterMgr", "update group info exception" + e);
		}
	}
	
	/**
	 * 缓存群置顶
	 * @param groupInfo
	 * 
	 */
	public void updateGroupTopChatDB(Dao<RFGroupInfo, Integer> groupInfoDao,
			RFGroupInfo groupInfo) {
		// Same pattern as updateGroupMemDisplayNameDB, but writes only the topchat column.
		LogObvalin.d("RF_Cluster_RFClusterMgr", 
				"update group info==========" + groupInfo.toString());
		try {
			UpdateBuilder<RFGroupInfo, Integer> ub = groupInfoDao.updateBuilder();
			ub.updateColumnValue("topchat",
					groupInfo.getTopchat());
			ub.where().eq("uri", groupInfo.getUri());
			ub.update();
		} catch (Exception e) {
			e.printStackTrace();
			LogObvalin.e("RF_Cluster_RFClusterMgr", "update group info exception" + e);
		}
	}
	
	/**
	 * Deletes one row per member, matched by member URI within this group.
	 */
	private void deleteMembersFromDb(String groupUri, List<RFGroupMemberBean> members) {
		for (RFGroupMemberBean member : members) {
			groupMemberDao.deleteGroupMemberByUri(member.getUri(), groupUri);
		}
	}
	

	/**
	 * Update-or-insert for one member row; the insert runs when the DAO reports no update.
	 */
	void cacheGroupMember(RFGroupMemberBean groupMember) {
		LogObvalin.d("RF_Cluster_RFClusterMgr", "cacheOrUpdateGroupMemberToDB: 所属群的Uri" + groupMember.getGroupUri());
		if (!groupMemberDao.updateGroupMemberToDB(groupMember)) {
			groupMemberDao.cacheGroupMemberToDB(groupMember);
		}
	}
	
	/**
	 * A null list is ignored and failures are logged. Callers that rebuild a group delete its rows
	 * first, as parseGroupInfo does.
	 */
	void cacheGroupMembers(List<RFGroupMemberBean> groupMemberList) {
		if (null != groupMemberList) {
			try {
				groupMemberDao.cacheGroupMemberListToDB(groupMemberList);
			} catch (Exception e) {
				LogObvalin.e("RF_Cluster_RFClusterMgr",
						"cacheOrUpdateGroupToDB exception " + e.getMessage(),
						e);
			}
		}
	}
	
	/**
	 * An empty or null URI is ignored so no delete runs without a group key.
	 */
	void deleteGroupMembersFromDb(String groupUri) {
		if (!TextUtils.isEmpty(groupUri)) {			
			try {
				groupMemberDao.deleteGroupMemberFromDB(groupUri);
			} catch (Exception e) {
				LogObvalin.e("RF_Cluster_RFClusterMgr",
						"deleteGroupMemberFromDB exception ", e);
			}
		}
	}
	
	//================</End> part of access database================//
	public RFGroupMemberBean getGroupMember(RFGroupInfo groupInfo, String userUri) {
		// Linear search by exact URI string; returns null for a null group, an empty or missing
		// list, or no match.
		if (null != groupInfo) {
			List<RFGroupMemberBean> tempList = groupInfo.getMemberList();
			if (null != tempList && tempList.size() > 0) {
				for (RFGroupMemberBean bean : tempList) {
					if (bean.getUri().equals(userUri)) {
						return bean;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Display names are collected in member-list order and joined by RFClusterUtils. The result is
	 * null when the group or its members are unknown.
	 */
	private String getGroupMemberNames(String groupUri) {
		RFGroupInfo memInfo = getGroupInfo(groupUri);
		if (null != memInfo) {
			List<RFGroupMemberBean> memberList = memInfo.getMemberList();
			if (null != memberList && memberList.size() > 0) {
				List<String> nameList = new ArrayList<String>();
				for (RFGroupMemberBean item : memberList) {
					nameList.add(item.getDisplayName());
				}
				return RFClusterUtils.getGroupMemberName(nameList);
			}
		}
		return null;
	}
	//================Burn Notice==================//
	public void bnReply(String groupUri, ReplyableNotifyArgs replyArgs, long receiptTime) {
		// Both reply handlers forward to RFSessionMgr without touching group state.
		RFSessionMgr.getInstance().receivedClusterReply(groupUri, replyArgs, receiptTime);
	}
	public void HWXRedBagReply(String groupUri, RedBagGrabNotify replyArgs, long receiptTime) {
		RFSessionMgr.getInstance().receivedHWXRedBagClusterReply(groupUri, replyArgs, receiptTime);
	}
  //--------------------------//
	public void logMap() {
		// Debug aid: logs each portraitMap entry's key and list.
		Iterator iterator = portraitMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			LogObvalin.d("RF_Cluster_RFClusterMgr",
					"key= " + entry.getKey().toString() + " and " + "value= "
							+ entry.getValue().toString());
		}
	}

	
	//===================使用于3TH=========================================//
	public interface IGroupMemberCallBack{
		/**
		 * Callback for external callers of getMemberInfoFor3Th; invoked through
		 * PortraitUtils.setPortrait.
		 */
		public void onGetGroupMemeberInfoSuccess(RFGroupMemberBean item);
		public void onGetGroupMemeberInfoFailure(int statusCode);
	}
	
	/**
	 * 通过群URI、群成员URI获取群成员信息
	 * @param groupUri
	 * @param memberUri
	 * @param callback
	 * 
	 */
	public void getMemberInfoFor3Th(String groupUri, String memberUri, IGroupMemberCallBack callback) {
		// The callback is handed on only when both the group and the member are found. Otherwise
		// nothing is called, neither success nor failure.
		RFGroupInfo groupInfo = getGroupInfo(groupUri); 
		if (null != groupInfo) {
			RFGroupMemberBean memberBean = getGroupMember(groupInfo, memberUri);
			if (null != memberBean) {
				RFUriInfo uriInfo = RFUriInfo.parse(memberUri);
				PortraitUtils.setPortrait(memberBean, uriInfo,callback);
			}
		}
	}
	
	//==========================小群=========================//


	public static boolean isLitterGroup(String groupUri) {
		// If the URI starts with the little-group prefix, the text between its first and second
		// ":" is used as the key. For example, "x:abc:def" becomes "abc". The group counts as a
		// little group when RFLittleGroupMgr's circle map holds that key.
		String prefix = RFLittleGroupMgr.getInstance().getPrefixGroup();
		if(groupUri.startsWith(prefix)){
			String[] arr = groupUri.split(":");
			groupUri = arr[1];
		}
		return groupUri != null && RFLittleGroupMgr.getInstance().getCircleInfoItemMap().get(groupUri) != null;
	}

	/**
	 * Both little-group helpers change only the in-memory flag of a listed group; nothing is saved
	 * and no event is posted.
	 */
	public void addLittleGroupNotify(String groupUri) {
		RFGroupListBean item = getGroupItem(groupUri); 
		if(item != null){
			item.setIsLitterGroup(true);
			groupItemMap.put(groupUri, item);
		}
	}


	public void deleteLittleGroupNotify(String groupUri) {
		RFGroupListBean item = getGroupItem(groupUri); 
		if(item != null){
			item.setIsLitterGroup(false);
			groupItemMap.put(groupUri, item);
		}
	}
	
	//-----获取自己是管理员的非小群群列表-----//
	public List<RFGroupListBean> getNonGroupList() {
		// Returns null, not an empty list, when no groups are listed. Otherwise it returns the
		// groups where isAdmin is 1 and the item is not a little group.
		List<RFGroupListBean> nonGroupList = new ArrayList<RFGroupListBean>();
		if (groupList == null || groupList.size() == 0) {
			return null;
		}
		for (RFGroupListBean bean : groupList) {
			if (bean.getIsAdmin() == 1) {
				if(!bean.isLitterGroup(bean.getGroupURI())){
					nonGroupList.add(bean);
				}
			}
		}
		return nonGroupList;
	}

	public void changeGroupMemberData(String groupUri, List<UserInfo> infos) {
		RFGroupListBean item = getGroupItem(groupUri); 
		RFGroupInfo groupInfo = getGroupInfo(groupUri);
		// The fetched user infos go into the contact cache first, so the lookups below find them.
		for (UserInfo info : infos) {
			RFContactMgr.getInstance().setUserInfo(info.number, info); // 存入本地缓存
		}
		
		// Portrait entries of the list item get fresh portraits from the cache and are saved one
		// by one.
		if (null != item && null != item.getMemberUri()) {
			for (GroupPortraitInfo portrait_Info : item.getMemberUri()) {
				RFUriInfo aInfo = RFUriInfo.parse(portrait_Info.getUri());
				UserInfo member = RFContactMgr.getInstance().getUserInfo(aInfo.getTel());
				if (null != member) {
					portrait_Info.setPortrait(member.portrait);
					cachePortrait(portrait_Info); // 同步更新到数据库
				}
			}
		}
		
		// Members with a contact entry get nickname, portrait, pinyin and index key, then are
		// saved. A null name falls back to the number.
		if (null != groupInfo && null != groupInfo.getMemberList()) {
			for (RFGroupMemberBean bean :  groupInfo.getMemberList()){
				RFUriInfo aInfo = RFUriInfo.parse(bean.getUri());
				UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(aInfo.getTel());
				if (null != userInfo) {
					bean.setNickname(userInfo.name == null ? userInfo.number : userInfo.name);
					bean.setPortrait(userInfo.portrait);
					if (!TextUtils.isEmpty(userInfo.pinyin)) {		
						LogObvalin.i("RFClusterMgr", "changeGroupMemberData pinyin :" + userInfo.pinyin);
						bean.setPinyin(userInfo.pinyin);
						char indexKey = userInfo.pinyin.charAt(0);
						if (indexKey >= 'A' && indexKey <= 'Z'){
							bean.setIndexKey(userInfo.pinyin.substring(0, 1));
						}else{
							bean.setIndexKey("#");
						}
					} else {
						bean.setPinyin(bean.getNickname().toLowerCase()); 
						bean.setIndexKey("#");
					}	
					cacheGroupMember(bean); 
				} else {
					// Members without a contact entry keep any pinyin they already have. Otherwise
					// pinyin is the lower-cased group nickname, display name, nickname or tel, in
					// that order, and it is not saved.
					String nickName = "";
					if (!TextUtils.isEmpty(bean.getPinyin())) {
						continue; 
					}
					if (!TextUtils.isEmpty(bean.getGroupNickname())) {
						nickName = bean.getGroupNickname();
					} else if (!TextUtils.isEmpty(bean.getDisplayName())) {
						nickName = bean.getDisplayName();
					} else if (!TextUtils.isEmpty(bean.getNickname())) {
						nickName = bean.getNickname();
					} else {
						nickName = aInfo.getTel();
					}

					bean.setPinyin(nickName.toLowerCase());

					bean.setIndexKey("#");
				}
			}
			
			
			// The combined avatar is rebuilt with the utility matching the build type, after the
			// portraits above were refreshed.
			if (null != item && null != item.getMemberUri()) {
				if (RFConfig.sdkType == RFSdkType.HWX) {
					sdkAvatarCombileUtils.portraitCombile(item);
				}else{
					avatarCombileUtils.portraitCombile(item);
				}					
			}
			
			PrinofenUtils.sortList(groupInfo.getMemberList(), memberCompare);
		}
		// Posted even when neither the group item nor its detail is known.
		EBCluster eb = new EBCluster(EBCluster.EBEventCluster.GetGroupMemberInfoSuccess);
		de.greenrobot.event.EventBus.getDefault().post(eb);
	}

	/**
	 * Stamps each entry with the group URI and fills portraits from the contact cache. Tel numbers
	 * not cached are joined with "|", such as "a|b", and requested in one call; a null list does
	 * nothing.
	 */
	public void getMemberPortrait(String groupUri,
			List<GroupPortraitInfo> portraits) {
		if (portraits != null) {
			StringBuffer strUri = new StringBuffer();
			for (GroupPortraitInfo g : portraits) {
				g.setGroupUri(groupUri);
				RFUriInfo aInfo = RFUriInfo.parse(g.getUri());
				UserInfo member = RFContactMgr.getInstance().getUserInfo(
						aInfo.getTel());
				if (null != member) {
					g.setPortrait(member.portrait);
				} else {
					strUri.append(aInfo.getTel()).append("|");
				}
			}

			if (strUri.length() > 0) {
				String uriList = strUri.toString().substring(0,
						strUri.toString().length() - 1);
				ImLib.instance().getGroupMemberListFromHeWoXin(groupUri,
						uriList);
			}
		}
	}
	/**
	 * 群管理员变更通知，在会话中显示变更消息。
	 */
	public void bnGroupChangeAdmin(GroupChangeAdminNotifyArgs args,
			long receiptTime) {
		// Saves the new version, applies the ownership change, then posts one of three messages
		// depending on whether the old admin, the new admin or neither passes
		// RFClusterUtils.referByIsOwner.
		String groupUri = args.getGroupUri();
		String newAdmin = args.getNewAdmin();
		String oldAdmin = args.getOldAdmin();
		String referBy = RFClusterUtils.getShowName(newAdmin,
				args.getNewAdminName()); // 新管理员的显示名称
		String oldAdminShow = RFClusterUtils.getShowName(oldAdmin,
				args.getOldAdminName());
		LogObvalin.i("RF_Cluster_RFClusterMgr", "接收到管理员变更通知:" + args.toString());
		RFGroupInfo groupInfo = getGroupInfo(groupUri);
		if (null != groupInfo) {
			groupInfo.setGroupVersion(args.getCurrentVersion());
			cacheGroupInfo(groupInfo);
		}
		
		// Ownership is applied before the message is chosen, so the member list is already
		// resorted when the session shows the notice.
		onGroupAdminChanged(groupUri, newAdmin, oldAdmin);

		String notify = null;
		if (RFClusterUtils.referByIsOwner(oldAdmin)) {

			notify = RFClusterMsgCenter
					.changeGroupAdminOldAdminMsg(referBy); 
		} else if (RFClusterUtils.referByIsOwner(newAdmin)) { // 变更自己为组长
			notify = RFClusterMsgCenter
					.changeGroupAdminNewAdminMsg(oldAdminShow);
		} else {
			notify = RFClusterMsgCenter.changeGroupAdminOtherMsg(oldAdminShow, referBy);
		}

		// This refresh is queued in addition to the one onGroupAdminChanged queues when the group
		// is listed. updatePortraitAsync ignores a null group.
		if (!RFClusterUtils.referByIsOwner(oldAdmin)) {
			updatePortraitAsync(groupInfo);
		}
		if (!TextUtils.isEmpty(notify)) {
			RFSessionMgr.getInstance().receivedClusterChangeMsg(groupUri, 0, notify, receiptTime);
		}
	}
	
	/**
	 * 解散群通知，在会话中显示解散消息。
	 * opType 1: 解散; 2: 自动清理
	 */
	public void bnGroupDismiss(GroupDismissNotifyArgs args, long receiptTime) {
		// opType 1 posts a type-2 change when the dismisser passes referByIsOwner and a type-3
		// dismiss message with the subject otherwise. opType 2 posts the automatic-dismiss text.
		// Every opType ends by dropping the group.
		LogObvalin.i("RF_Cluster_RFClusterMgr", "接收到解散群通知:" + args.toString());
		String groupUri = args.getGroupId();
		String adminUri = args.getReferBy(); // 管理员帐号
		String referBy = RFClusterUtils.getShowName(adminUri,
				args.getReferByName());
		if (args.getOpType() == 1) {// 解散群
			String dismisStr = RFClusterMsgCenter.dismissGroupMsg(referBy);
			if (RFClusterUtils.referByIsOwner(adminUri)) { // 群主本身
				if (!TextUtils.isEmpty(dismisStr)) {// Is Admin Self
					RFSessionMgr.getInstance().receivedClusterChangeMsg(
							groupUri,
							2,
							null, receiptTime);
				}
			} else {
				if (!TextUtils.isEmpty(dismisStr)) {// Is Other
					RFSessionMgr.getInstance().receivedClusterDismissMsg(
							groupUri,
							3,
							dismisStr, args.getSubject(), receiptTime);
				}
			}

		} else if (args.getOpType() == 2) { // 自动解散
			String dismisStr = RFClusterMsgCenter.autoDismissGroupMsg();
			if (!TextUtils.isEmpty(dismisStr)) {
				RFSessionMgr.getInstance().receivedClusterChangeMsg(groupUri,
						3,
						dismisStr, receiptTime);
			}

		}

		// Runs for every opType, including unknown ones, so the group is always removed locally.
		onGroupQuit(groupUri);
	}
	
	/**
	 * 群信息变更通知，在会话中显示变更消息。
	 */
	public void bnGroupInfoChanged(GroupInfoNotifyArgs args, long receiptTime) {
		LogObvalin.i("RF_Cluster_RFClusterMgr", "接收到群信息变更通知:" + args.toString());
		String groupUri = args.getGroupUri();
		String adminUri = args.getReferBy();// 管理员帐号
		String referBy = RFClusterUtils.getShowName(args.getReferBy(),
				args.getReferByName());
		// Only cached detail is updated; there is no database fallback here, and no notice is
		// posted when the group is not in the cache.
		RFGroupInfo item = groupInfoMap.get(groupUri);
		if (null != item) {
			item.setName(Utils.decode(args.getSubject()));
			item.getGroupVersion();
			// The list item gets the raw subject, while the cached detail above gets the decoded
			// one.
			getGroupItem(groupUri).setGroupName(args.getSubject());
			EBCluster eb = new EBCluster(EBCluster.EBEventCluster.UpdateGroupNameSuccess);
			de.greenrobot.event.EventBus.getDefault().post(eb);
		}
		String notify = null;
		// The message wording depends on whether the changer passes referByIsOwner.
		if (RFClusterUtils.referByIsOwner(adminUri)) { // 自己是管理员
			notify = RFClusterMsgCenter.changeGroupNameToAdminMsg(
					args.getSubject());
		} else {// 群成员
			notify = RFClusterMsgCenter.changeGroupNameToMemeberMsg(referBy,
					args.getSubject());
		}

		if (!TextUtils.isEmpty(notify)) {
			RFSessionMgr.getInstance().receivedClusterChangeMsg(groupUri, 0,
					notify, receiptTime);
		}
	}
	
	/**
	 * 群邀请通知，加入群通知列表。
	 */
	public void bnGroupInvite(GroupInviteNotifyArgs args) {
		// Builds a type-1 invite notice, drops earlier notices with the same group, inviter and
		// invitee, and puts the new one at the head of the list. It then persists it, requests
		// group detail and posts GetGroupNotice.
		LogObvalin.i("RF_Cluster_RFClusterMgr", "接收到群邀请通知:" + args.toString());
		RFGroupInviteBean groupInviteBean = new RFGroupInviteBean();
		groupInviteBean.groupUri = args.getGroupUri();
		groupInviteBean.isAdmin = 0;
		groupInviteBean.groupName = Utils.decode(args.getSubject());
		groupInviteBean.referBy = args.getReferBy();
		groupInviteBean.referByName = Utils.decode(args.getReferByName());
		groupInviteBean.referTo = args.getReferTo();
		groupInviteBean.referToName = Utils.decode(args.getReferToName());
		groupInviteBean.type = 1;

		boolean hasUnreaded = false;
		Iterator<RFGroupInviteBean> it = noticeList.iterator();
		while (it.hasNext()) {
			RFGroupInviteBean item = it.next();
			if (item.groupUri.equals(groupInviteBean.groupUri)
					&& item.referBy.equals(groupInviteBean.referBy)
					&& item.referTo.equals(groupInviteBean.referTo)) {
				deleteNoticeFromDB(item);
				it.remove();
				// A replaced notice passes its isAdmin value to the new one and marks it as a
				// repeat, so the unread count does not grow twice.
				groupInviteBean.isAdmin = item.isAdmin;
				hasUnreaded = true;
			}
		}
		
		noticeList.add(0, groupInviteBean);
		cacheGroupNotice(groupInviteBean);
		inviteGroupMap.put(groupInviteBean.groupUri, groupInviteBean);
		// Detail is requested so the notice screen can show the group's members before the user
		// answers.
		getGroupInfoByGroupUri(groupInviteBean.groupUri);
		if (!hasUnreaded) unreadGroupCount += 1;
		EBCluster eb = new EBCluster(EBCluster.EBEventCluster.GetGroupNotice);
		de.greenrobot.event.EventBus.getDefault().post(eb);
	}
	
	/**
	 * 群列表变更通知。
	 * operateType: 1 添加到群列表, 2 从群列表中删除
	 */
	public void bnGroupListChanged(GroupListNotifyArgs args, long receiptTime) {
		LogObvalin.i("RF_Cluster_RFClusterMgr", "接收到群列表变更通知:" + args.toString());
		// Skipped when the change came from this endpoint with option 0, or when its version
		// equals the stored group-list version.
		if (args.getEpId() != null && args.getEpId().equals(protocolHelper.getmEpid()) && args.getOption() == 0) {
			LogObvalin.i("RF_Cluster_RFClusterMgr", "发起端操作");
		} else if (RFAccountMgr.getInstance().currentAccount().getGrouplistVersion() != args.getVersion()) {
			String groupUri = args.getGroupUri();
			// operateType 1 adds the group if missing, requests its detail, marks the first notice
			// for the group handled and posts a session message for QR joins. operateType 2 drops
			// the group; other values do nothing.
			if (args.getOperateType() == 1) {
				RFGroupListBean item = groupItemMap.get(groupUri);
				if (null == item) { // 群信息里会有群名称,可直接使用
					item = new RFGroupListBean();
					item.setGroupURI(groupUri);
					item.setGroupName(args.getSubject());
					RFClusterUtils.changeData(item);
					groupList.add(item);
					groupItemMap.put(item.getGroupURI(), item);
					PrinofenUtils.sortList(groupList, sortComparator);
					cacheOrUpdateGroupToDB(item);
					EBCluster eb = new EBCluster(EBCluster.EBEventCluster.GetGroupListSuccess);
					de.greenrobot.event.EventBus.getDefault().post(eb);
				}	
				getGroupInfoByGroupUri(groupUri);
				// Only the first notice for this group is marked handled, whichever inviter it
				// came from.
				for (RFGroupInviteBean bean : noticeList) {
					if (bean.groupUri.equals(groupUri)) {
						bean.type = 0;
						updateGroupNotice(bean);
						break;
					}
				}
				String msg = null;
				if (args.getOption() == 1) { // 扫码
					String notifyMsg = RFClusterMsgCenter.QRScannerMsg();
					if (!TextUtils.isEmpty(notifyMsg)) {
						RFSessionMgr.getInstance().receivedClusterChangeMsg(groupUri, 0, notifyMsg, receiptTime);
					}
					msg = "scan";
				} else {
					msg = "invited";
				}
				
				// On MAIN builds the join is logged to statistics as "scan" for option 1 and
				// "invited" otherwise.
				if (RFConfig.sdkType == RFSdkType.MAIN) {
					RFStatisticsManager.writeClusterChatActionToFile("00043", msg);
				}
				EBCluster eb = new EBCluster(EBCluster.EBEventCluster.HandleGroupinvitationSuccess);
				de.greenrobot.event.EventBus.getDefault().post(eb);
			} else if (args.getOperateType() == 2) {// 群列表删除
				onGroupQuit(args.getGroupUri());
			}
		}
	}

	/**
	 * 群成员变更通知，在会话中显示变更消息。
	 * status: 1 加入群, 2 退出群, 3 被移除群
	 */
	public void bnGroupMemberChanged(GroupMemberChangeNotifyArgs args, long receiptTime) {
		// Resolves display names, posts the session message chosen by status, option and who
		// passes referByIsOwner, then updates members: status 1 adds the member, and any other
		// status removes them or drops the group.
		LogObvalin.i("RF_Cluster_RFClusterMgr", "接收到成员加入\\退出\\被移除群通知:" + args.toString());
		String groupUri = args.getGroupUri();
		String changeMemberUri = args.getChangeMember();
		RFUriInfo aInfo = RFUriInfo.parse(args.getChangeMember());
		
		RFGroupInfo groupInfo = getGroupInfo(groupUri);
		String referBy =  RFClusterUtils.getShowName(args.getReferBy(),args.getReferByName());
		String changeMemberShow  = RFClusterUtils.getShowName(
				args.getChangeMember(),
				args.getChangeMemberNickName());
		if (null != groupInfo) {
			RFGroupMemberBean member = getGroupMember(groupInfo, changeMemberUri);
			if (null != member) {
				aInfo.setFromname(member.getDisplayName());
			} else {
				// When no cached member matches, the name falls back to the notification nickname,
				// or the tel when that is null.
				aInfo.setFromname(args.getChangeMemberNickName() == null ? "" + aInfo.getTel() : args.getChangeMemberNickName());
			}
		} else {
			aInfo.setFromname(args.getChangeMemberNickName() == null ? "" + aInfo.getTel() : args.getChangeMemberNickName());
		}

		switch (args.getStatus()) {
		case 1: // 加入群
			// Option 1 marks a QR-code join; the text differs when the inviter passes
			// referByIsOwner.
			if (args.getOption() == 1) { // 二维码
				String notifyMsg = null;
				if (RFClusterUtils.referByIsOwner(args.getReferBy())) { // 群主邀请
					notifyMsg = RFClusterMsgCenter
							.QRMakerMsg(changeMemberShow);
				} else {
					notifyMsg = RFClusterMsgCenter.QROtherMemberMsg(changeMemberShow, referBy);
				}
				
				if (!TextUtils.isEmpty(notifyMsg)) {
					RFSessionMgr.getInstance().receivedClusterChangeMsg(groupUri, 0, notifyMsg, receiptTime);
				}
				

			} else {
				// 普通邀请
				String notifyMsg = null;
				// For invite joins the text depends on the inviter and, failing that, on whether
				// the joining member passes referByIsOwner, which shows the existing member names.
				if (RFClusterUtils.referByIsOwner(args.getReferBy())) { // 邀请人是群主
					notifyMsg = RFClusterMsgCenter.inviteMsg(changeMemberShow);
				} else {
					// 本人加入成功

					if (RFClusterUtils.referByIsOwner(args.getChangeMember())) {
						String membersNames = getGroupMemberNames(groupUri);
						notifyMsg = RFClusterMsgCenter.joinSuccessOwnerMsg(
								referBy, membersNames);
					} else {
						notifyMsg = RFClusterMsgCenter.otherMemberReceJoinGroupMsg(referBy, changeMemberShow);
					}
				}
				
				if (!TextUtils.isEmpty(notifyMsg)) {
					RFSessionMgr.getInstance().receivedClusterChangeMsg(groupUri, 0, notifyMsg, receiptTime);
				}
				
			}

			break;
		case 2: // 退群
			// A quit produces a message only when the current user is admin of the group.
			RFGroupListBean groupList = getGroupItem(groupUri);
			if(groupList != null){
				if (groupList.getIsAdmin() == 1) {
					String notifyMsg = RFClusterMsgCenter.quitGroupMsg(referBy);
					if (!TextUtils.isEmpty(notifyMsg)) {
						RFSessionMgr
								.getInstance()
								.receivedClusterDismissMsg(
										groupUri,
										1,
										notifyMsg, args.getSubject(), receiptTime);
					}
				}
			}

			
			break;
		case 3: // 移除
			// Status 3 can produce two messages: one when the removed member passes
			// referByIsOwner, and one when the remover does.
			if (RFClusterUtils.referByIsOwner(changeMemberUri)) {
				String notifyMsg = RFClusterMsgCenter
						.deleteMemByAdminToDeleMemMsg(referBy);
				if (!TextUtils.isEmpty(notifyMsg)) {
					RFSessionMgr
							.getInstance()
							.receivedClusterDismissMsg(
									groupUri,
									1,
									notifyMsg, args.getSubject(), receiptTime);
				}
			}

			if (RFClusterUtils.referByIsOwner(args.getReferBy())) {
				// 自己移除群员
				String notifyMsg = RFClusterMsgCenter
						.deleteMemByAdminMsg(changeMemberShow);
				if (!TextUtils.isEmpty(notifyMsg)) {
					RFSessionMgr.getInstance().receivedClusterChangeMsg(groupUri, 0, notifyMsg, receiptTime);

				}
			}
			break;
		}

		// Status 1 builds the new member from the notification and saves it. It joins the cached
		// list and triggers a portrait check only when the list does not already contain it.
		if (args.getStatus() == 1) {
			RFGroupMemberBean bean = new RFGroupMemberBean();
			bean.setNickname(args.getChangeMemberNickName());
			bean.setDisplayName(args.getChangeMemberNickName());
			bean.setUri(changeMemberUri);
			
			String addGroupTime = args.getAddGroupTime();
			if (null != addGroupTime) {
				try {
					bean.setAddGroupTime(addGroupTime);
					bean.setJoinGroupTime(DateUtil.getTimestampByGMT(addGroupTime).getTime());
				} catch (Exception e) {
					LogObvalin.e("RF_Cluster_RFClusterMgr", "时间转换异常:", e);
				}
			}
			
			bean.setGroupUri(groupUri);
			RFUriInfo uriInfo = RFUriInfo.parse(bean.getUri());
			// The changed member URI must have a numeric tel part, or Long.parseLong throws.
			bean.setMobilenum(Long.parseLong(uriInfo.getTel()));
			if (RFConfig.sdkType == RFSdkType.HWX) {
				UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(
						uriInfo.getTel());
				if (null != userInfo) {
					if (!TextUtils.isEmpty(userInfo.name)) {
						bean.setNickname(userInfo.name);
					} else {
						bean.setNickname(userInfo.number);
					}

					if (!TextUtils.isEmpty(userInfo.pinyin)) {
						bean.setPinyin(userInfo.pinyin);
						bean.setIndexKey(userInfo.pinyin.substring(0, 1));
					} else {
						bean.setPinyin(bean.getNickname().toLowerCase());
						bean.setIndexKey("#");
					}

				} else {
					// An HWX member with no cached contact is requested from the server, and in
					// the meantime sorts under "#" by tel.
					ImLib.instance().getGroupMemberListFromHeWoXin(groupUri,
							uriInfo.getTel());

					bean.setPinyin(uriInfo.getTel().toLowerCase()); 

					bean.setIndexKey("#"); 
				}
			} else {
				RFClusterUtils.changeMemberData(bean);
			}

			cacheGroupMember(bean);
			if (groupInfo != null) {
				List<RFGroupMemberBean> list = groupInfo.getMemberList();
				if (list != null) {
					// contains uses RFGroupMemberBean's equals, so this depends on how that class
					// compares members.
					if(!list.contains(bean)){
						list.add(bean);
						PrinofenUtils.sortList(list, memberCompare);
						updateGroupPortrait(groupInfo);

						EBCluster eb = new EBCluster(
								EBCluster.EBEventCluster.UpdateGroupMemeberSuccess);
						de.greenrobot.event.EventBus.getDefault().post(eb);
					} 
				}
			}

		} else {
			// Any status other than 1 drops the whole group when the changed member is the current
			// user; otherwise only that member is removed.
			if (RFAccountMgr.getInstance().getLastAccountMobilenum() == Long
					.parseLong(RFUriInfo.parse(args.getChangeMember()).getTel())) {
				onGroupQuit(args.getGroupUri());
			} else {
				// A bean with just the group and member URI is enough, because removal matches
				// members by URI.
				RFGroupMemberBean bean = new RFGroupMemberBean();
				List<RFGroupMemberBean> list = new ArrayList<RFGroupMemberBean>();
				bean.setGroupUri(groupUri);
				bean.setUri(changeMemberUri);
				list.add(bean);
				onGroupMemberRemoved(0, groupUri, list, receiptTime);
				if (groupInfo != null) {
					List<RFGroupMemberBean> oldList = groupInfo.getMemberList();
					if (oldList != null) {
						PrinofenUtils.sortList(oldList, memberCompare);
						updateGroupPortrait(groupInfo);

						EBCluster eb = new EBCluster(
								EBCluster.EBEventCluster.UpdateGroupMemeberSuccess);
						de.greenrobot.event.EventBus.getDefault().post(eb);
					}
				}
			}
		}
	}
	
	/**
	 * 群成员昵称变更通知。
	 */
	public void bnGroupMemberNickNameChanged(GroupMemberNickNameNotifyArgs args) {
		LogObvalin.i("RF_Cluster_RFClusterMgr", "接收到群成员昵称变更通知:" + args.toString());
		String groupUri = args.getGroupUri();
		RFGroupInfo groupInfo = getGroupInfo(groupUri);
		if (null != groupInfo) {
			// The version is saved before the member is updated, even when the member is not in
			// the cached list.
			groupInfo.setGroupVersion(args.getCurrentVersion());
			cacheGroupInfo(groupInfo);
		}
		
		String number = String.valueOf(RFAccountMgr.getInstance().getLastAccountMobilenum());
		RFUriInfo memberInfo = RFUriInfo.parse(args.getMemberMobile());

		// The member is looked up by the mobile field of the notification as its URI, so it must
		// match the stored member URI exactly.
		onGroupMemberNickNameChanged(groupUri, args.getMemberMobile(), args.getNickName());
	}
	
	/**
	 * 用户申请加入群的通知，加入群通知列表。
	 */
	public void bnApplyJoinGroup(ApplyJoinGroupNotifyArgs args) {
		// Builds a type-2 join-request notice for an admin. Applicant names and URIs are joined
		// into referToName and referTo, so a later request from the same sponsor and applicants
		// replaces this one.
		LogObvalin.i("RF_Cluster_RFClusterMgr", "接收到用户申请加入群通知:" + args.toString());
		String groupUri = args.getGroupUri();
		
		RFGroupInviteBean groupInviteBean = new RFGroupInviteBean();
		groupInviteBean.groupUri = groupUri;
		groupInviteBean.isAdmin = 1;
		groupInviteBean.groupName = Utils.decode(args.getGroupName());
		groupInviteBean.referBy = args.getSponsor();
		groupInviteBean.referByName = Utils.decode(args.getSponsorName());
		groupInviteBean.option = args.getOption();
		groupInviteBean.setJoinItems(args.getJoinItems());
		if (groupInviteBean.getJoinItems() != null && groupInviteBean.getJoinItems().size() > 0) {
			List<String> list_referName = new ArrayList<String>();
			List<String> list_refer = new ArrayList<String>();
			for (ApplyJoinGroupNotifyItem item : groupInviteBean.getJoinItems()) {
				list_referName.add(item.getApplicantName());
				list_refer.add(item.getApplicant());
			}
			groupInviteBean.referToName = Utils.decode(RFClusterUtils.getApproveMemberName(list_referName));
			groupInviteBean.referTo = RFClusterUtils.getApproveMemberName(list_refer);
		}
		groupInviteBean.type = 2;
		
		// Matching notices are deleted from the database and the list, and a repeat does not raise
		// the unread count.
		boolean hasUnreaded = false;
		Iterator<RFGroupInviteBean> it = noticeList.iterator();
		while (it.hasNext()) {
			RFGroupInviteBean item = it.next();
			if (item.groupUri.equals(groupInviteBean.groupUri)
					&& item.referBy.equals(groupInviteBean.referBy)
					&& item.referTo.equals(groupInviteBean.referTo)) {
				deleteNoticeFromDB(item);
				it.remove();
				hasUnreaded = true;
			}
		}
		
		noticeList.add(0, groupInviteBean);
		cacheGroupNotice(groupInviteBean);
		inviteGroupMap.put(groupInviteBean.groupUri, groupInviteBean);
		getGroupInfoByGroupUri(groupInviteBean.groupUri);
		if (!hasUnreaded) unreadGroupCount += 1;
		EBCluster eb = new EBCluster(EBCluster.EBEventCluster.GetGroupNotice);
		de.greenrobot.event.EventBus.getDefault().post(eb);
	}
	
	/**
	 * 审批用户申请加入群的通知，仅记录日志。
	 */
	public void bnApproveJoinGroup(ApproveJoinGroupNotifyArgs args) {
		// Logged only; approval results reach the group state through other notifications.
		LogObvalin.i("RF_Cluster_RFClusterMgr", "接收到审批用户申请加入群通知:" + args.toString());
	}
	
	/**
	 * 群公告发生变更的通知。
	 */
	public void bnGroupBulletin(GroupBulletinNotifyArgs args, long receiptTime) {
		// The cached bulletin is replaced even with an empty value, but a session message is
		// posted only for a non-empty bulletin.
		LogObvalin.i("RF_Cluster_RFClusterMgr", "接收到群公告变更通知:" + args.toString());
		String groupUri = args.getGroupUri();
		RFGroupInfo groupInfo = getGroupInfo(groupUri);
		String adminshow =  RFClusterUtils.getShowName(args.getReferBy(),args.getReferByName());
		if (null != groupInfo) {
			groupInfo.setBulletin(args.getBulletin());
			groupInfo.setGroupVersion(args.getCurrentVersion());
			cacheGroupInfo(groupInfo);
		}
		if (!TextUtils.isEmpty(args.getBulletin())) {
			String notify = null;
			if (RFClusterUtils.referByIsOwner(args.getReferBy())) { // 自己是管理员
				notify = RFClusterMsgCenter
						.changeGroupBulletinToAdminMsg(args.getBulletin());
			} else {
				notify = RFClusterMsgCenter.changeGroupBulletinToMemeberMsg(
						adminshow, args.getBulletin());
			}
			
			if (!TextUtils.isEmpty(notify)) {
				RFSessionMgr.getInstance().receivedClusterChangeMsg(groupUri, 0, notify, receiptTime);
			}

		}
	}
	
	/**
	 * 群消息接收状态变更通知。
	 */
	public void bnGroupMsgReceivePolicy(GroupMsgReceivePolicyNotifyArgs args) {
		LogObvalin.i("RF_Cluster_RFClusterMgr", "接收到设置群成员群消息接收状态变更通知类:" + args.toString());
		// Changes made from this endpoint are skipped, since the requesting side already applied
		// them.
		if (args.getEpId().equals(protocolHelper.getmEpid())) {
			LogObvalin.i("RF_Cluster_RFClusterMgr", "发起端操作");
		} else {
			String groupUri = args.getGroupUri();
			String memberUri = args.getReferBy();
			RFGroupInfo groupInfo = getGroupInfo(groupUri);
			if (null != groupInfo) {
				RFGroupMemberBean member = getGroupMember(groupInfo, memberUri);
				if (null != member) {
					// The new policy is set on the cached member before
					// onMemberMsgReceivePolicyChanged saves it and, for the current user, updates
					// the list item.
					member.setMsgreceivepolicy(args.getReceivePolicy());
					onMemberMsgReceivePolicyChanged(member);
				}
			}
		}

	}
	
	/**
	 * 入群验证方式变更的通知。
	 */
	public void bnGroupValidType(GroupValidTypeNotifyArgs args) {
		LogObvalin.i("RF_Cluster_RFClusterMgr", "接收到入群验证方式变更通知类:" + args.toString());
		// Skipped for this endpoint's own changes. Otherwise the validation type and version are
		// cached and SetAddGroupValidateSuccess is posted.
		if (args.getEpId().equals(protocolHelper.getmEpid())) {
			LogObvalin.i("RF_Cluster_RFClusterMgr", "发起端操作");
		} else {
			RFGroupInfo groupInfo = getGroupInfo(args.getGroupUri());
			if (null != groupInfo) {
				groupInfo.setValidtype(args.getValidType());
				groupInfo.setGroupVersion(args.getCurrentVersion());
				cacheGroupInfoValidate(groupInfo);
			}
		}
	}
	
	/**
	 * 群成员批量变更通知。
	 */
	public void bnGroupMemberChangeNotifyBatch(MemberChangeNotifyBatchArgs args,
			long receiptTime) {
		// Batch form of bnGroupMemberChanged. Status 1 adds each member and status 3 removes them
		// one by one; other statuses are ignored. Names are joined with "、" into one session
		// message, and sorting, portrait check and event happen once after the loop.
		LogObvalin.i("RF_Cluster_RFClusterMgr", "群成员批量变更通知:" + args.toString());
		String groupUri = args.getGroupUri();
		RFGroupInfo groupInfo = getGroupInfo(groupUri);
		
		if (args.getStatus() == 1) {// 群成员加入
			StringBuffer strbUser = new StringBuffer();
			List<RFGroupMemberBean> list = new ArrayList<RFGroupMemberBean>();
			// i counts items, so the last one is appended without a separator: A, B and C give
			// "A、B、C".
			int i = 0;
			for (MemberChangeNotifyBatchItem item : args.getItems()) {
				i++;
				String changeMemberUri = item.getChangeMember();
				RFUriInfo aInfo = RFUriInfo.parse(item.getChangeMember());
				if (null != groupInfo) {
					RFGroupMemberBean member = getGroupMember(groupInfo,
							changeMemberUri);
					if (null != member) {
						if (i == args.getItems().size()) {
							strbUser.append(member.getDisplayName());
						} else {
							strbUser.append(member.getDisplayName()).append("、");
						}

					} else {
						if (i == args.getItems().size()) {
							strbUser.append(item.getChangeMemberNickName() == null ? aInfo
									.getTel() : item.getChangeMemberNickName());
						} else {
							strbUser.append(item.getChangeMemberNickName() == null ? aInfo
									.getTel() : item.getChangeMemberNickName())
									.append("、");
						}
					}
				} else {
					if (i == args.getItems().size()) {
						strbUser.append(item.getChangeMemberNickName() == null ? aInfo
								.getTel() : item.getChangeMemberNickName());
					} else {
						strbUser.append(item.getChangeMemberNickName() == null ? aInfo
								.getTel() : item.getChangeMemberNickName())
								.append("、");
					}
				}

				// Each joiner is saved and appended to the cached list if absent. The list is
				// sorted once after the loop.
				RFGroupMemberBean bean = new RFGroupMemberBean();
				bean.setNickname(item.getChangeMemberNickName());
				bean.setDisplayName(item.getChangeMemberNickName());
				bean.setUri(changeMemberUri);

				String addGroupTime = item.getAddGroupTime();
				if (null != addGroupTime) {
					try {
						bean.setAddGroupTime(addGroupTime);
						bean.setJoinGroupTime(DateUtil.getTimestampByGMT(addGroupTime).getTime());
					} catch (Exception e) {
						LogObvalin.e("RF_Cluster_RFClusterMgr", "时间转换异常:", e);
					}
				}
				
				bean.setGroupUri(groupUri);
				RFUriInfo uriInfo = RFUriInfo.parse(bean.getUri());
				bean.setMobilenum(Long.parseLong(uriInfo.getTel()));
				// Unlike the single-member handler, every build type normalises the bean here, and
				// no HWX contact lookup is made.
				RFClusterUtils.changeMemberData(bean);

				cacheGroupMember(bean);
				list.add(bean);
				if (groupInfo != null) {
					List<RFGroupMemberBean> list1 = groupInfo.getMemberList();
					if (list1 != null) {
						if (!list1.contains(bean)) {
							list1.add(bean);
						}
					}
				}

			}
			String notify = null;
			if (list.size() > 0) {
				// Option 1 is a QR-code join; for the non-owner case the raw referByName is
				// passed, not the show name resolved by RFClusterUtils.getShowName.
				if (args.getOption() == 1) {// 二维码

					if (RFClusterUtils.referByIsOwner(args.getReferBy())) { // 我是群主
								
						notify = RFClusterMsgCenter.QRMakerMsg(strbUser.toString());
					} else {
						notify = RFClusterMsgCenter.QROtherMemberMsg(strbUser.toString(),
								args.getReferByName());
					}
                    if(!TextUtils.isEmpty(notify)){
                    	RFSessionMgr.getInstance().receivedClusterChangeMsg(
        						groupUri, 0, notify, receiptTime);
                    }
				} else { // 普通邀请
					if (RFClusterUtils.referByIsOwner(args.getReferBy())) { // 邀请人是群主
						
						notify = RFClusterMsgCenter.inviteMsg(strbUser.toString());
					} else {
						notify = RFClusterMsgCenter.otherMemberReceJoinGroupMsg(args.getReferByName(), strbUser.toString());
					}
				    if(!TextUtils.isEmpty(notify)){
				    	RFSessionMgr
						.getInstance()
						.receivedClusterChangeMsg(groupUri, 0, notify, receiptTime);
                    }
				}
				
				// The portrait check and the event run once for the whole batch, after all members
				// were added.
				if (groupInfo != null) {
					List<RFGroupMemberBean> list1 = groupInfo.getMemberList();
					if (list1 != null) {
						PrinofenUtils.sortList(list1, memberCompare);
						updateGroupPortrait(groupInfo);

						EBCluster eb = new EBCluster(
								EBCluster.EBEventCluster.UpdateGroupMemeberSuccess);
						de.greenrobot.event.EventBus.getDefault().post(eb);
					}
				}
			}
		} else if (args.getStatus() == 3) { // 群成员移除
			// Removal names are built the same way as for joins, with "、" between items.
			StringBuffer strbUser = new StringBuffer();
			List<RFGroupMemberBean> list = new ArrayList<RFGroupMemberBean>();
			int i = 0;
			for (MemberChangeNotifyBatchItem item : args.getItems()) {
				i++;
				String changeMemberUri = item.getChangeMember();
				RFUriInfo aInfo = RFUriInfo.parse(item.getChangeMember());
				if (null != groupInfo) {
					RFGroupMemberBean member = getGroupMember(groupInfo,
							changeMemberUri);
					if (null != member) {
						if (i == args.getItems().size()) {
							strbUser.append(member.getDisplayName());
						} else {
							strbUser.append(member.getDisplayName()).append("、");
						}

					} else {
						if (i == args.getItems().size()) {
							strbUser.append(item.getChangeMemberNickName() == null ? aInfo
									.getTel() : item.getChangeMemberNickName());
						} else {
							strbUser.append(item.getChangeMemberNickName() == null ? aInfo
									.getTel() : item.getChangeMemberNickName())
									.append("、");
						}
					}
				} else {
					if (i == args.getItems().size()) {
						strbUser.append(item.getChangeMemberNickName() == null ? aInfo
								.getTel() : item.getChangeMemberNickName());
					} else {
						strbUser.append(item.getChangeMemberNickName() == null ? aInfo
								.getTel() : item.getChangeMemberNickName())
								.append("、");
					}
				}

				RFGroupMemberBean bean = new RFGroupMemberBean();
				List<RFGroupMemberBean> list1 = new ArrayList<RFGroupMemberBean>();
				bean.setGroupUri(groupUri);
				bean.setUri(item.getChangeMember());
				list1.add(bean);
				list.add(bean);
				// Each removal calls onGroupMemberRemoved separately, so RemoveGroupMemberSuccess
				// is posted once per member that was known.
				onGroupMemberRemoved(0, groupUri, list1, receiptTime);

			}

			// Only a remover passing referByIsOwner gets a session message; the list is then
			// resorted and the portrait checked once.
			if (list.size() > 0) {

				if (RFClusterUtils.referByIsOwner(args.getReferBy())) {
					String notify = RFClusterMsgCenter.deleteMemByAdminMsg(strbUser.toString());
					if (!TextUtils.isEmpty(notify)) {
						RFSessionMgr.getInstance().receivedClusterChangeMsg(groupUri, 0, notify, receiptTime);
					}
				}
				if (groupInfo != null) {
					List<RFGroupMemberBean> list1 = groupInfo.getMemberList();
					if (list1 != null) {
						PrinofenUtils.sortList(list1, memberCompare);
						updateGroupPortrait(groupInfo);

						EBCluster eb = new EBCluster(
								EBCluster.EBEventCluster.UpdateGroupMemeberSuccess);
						de.greenrobot.event.EventBus.getDefault().post(eb);
					}
				}
			}
		}
	}
}
