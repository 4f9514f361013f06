/*
 * Runs keyword searches over contacts, the expanded address book, groups, public platform
 * accounts, a forward-target list and group members, matching each item's PinyinSearchUnit with
 * QwertyUtil.match. createInstance must be called once, then init, which sets up a single-thread
 * executor and two reusable search runnables and starts SearchInitThread. globalSearch and
 * recentlySearch store the keyword in a shared field and queue a runnable, which calls the search
 * methods in a fixed order and posts one EBSearch event per category through EventBus. Every hit
 * is changed in place with its match type, matched text, start index and length, so result lists
 * hold the same objects as the source lists.
 */
package com.obvalin.rongfly.core.modules.search.logic;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.event.EBSearch;
import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogPhoneNumberInfo;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterUtils;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.obvalin.rongfly.core.modules.search.util.PinyinUtil;
import com.obvalin.rongfly.core.modules.search.util.QwertyUtil;
import com.obvalin.rongfly.utils.PrinofenUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RFSearchMgr extends RFBaseManager {

    private static final String TAG = "RF_Search_RFSearchMgr";

    /**
     * Singleton slot, filled only by createInstance; getInstance and createInstance assert
     * opposite states of it.
     */
    private static RFSearchMgr instance = null;
    /**
     * Single-thread executor, so queued global and recent searches run one after another on one
     * worker and never overlap each other.
     */
    private ExecutorService executor;
    private RFContactMgr contactMgr;
    /**
     * Although they extend Thread, these two objects are only handed to executor.execute, so their
     * run() executes on the executor's worker and they are never started themselves; one instance
     * of each is reused for every request.
     */
    private RecentSearchThread recentSearchThread;
    private GlobalSearchThread globalSearchThread;

    /**
     * Owned list that setForwardData refills; forwardListSearch reads it directly, without taking
     * a copy.
     */
    private List<RFMultSelectInfo> forwardList;

    /**
     * Written by the caller of globalSearch or recentlySearch and read by the runnable when it
     * starts, so a run queued behind others uses whatever keyword was stored last, not necessarily
     * the one passed when it was queued.
     */
    private String searchKeyword;

    /**
     * Cap used by both runnables; a search call whose limit equals this value also clears the
     * hasMore, searchFromNet, splite and head flags on each hit.
     */
    private final int searchLimit = 3;

    public RFSearchMgr() {
        // Allocated here so setForwardData and forwardListSearch can use the list even if init has
        // not run.
        forwardList = new ArrayList<RFMultSelectInfo>();
    }

    public static RFSearchMgr getInstance() {
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    /**
     * Asserts no instance exists yet, then creates it; init still has to be called afterwards
     * before any search.
     */
    public static void createInstance(Context context) {
        RFAssert.rfAssert(instance == null);
        instance = new RFSearchMgr();
    }

    @Override
    public void init() {
        // contactMgr must be set before contactSearch, addressbookSearch or getContactsList run;
        // executor and the runnables must exist before globalSearch or recentlySearch, which call
        // executor.execute directly.
        contactMgr = RFContactMgr.getInstance();
        executor = Executors.newSingleThreadExecutor();
        globalSearchThread = new GlobalSearchThread();
        recentSearchThread = new RecentSearchThread();
        // Started last, after every field above is assigned; it runs on its own thread, outside
        // the executor, so it has no ordering with searches queued afterwards.
        startSearchInitThread();
    }

    public void clearSearch() {
    }

    @Override
    public void clear() {

    }

    /**
     * Builds a new list with the contact list first and the expanded address book after it; no
     * duplicates are removed, and an empty list comes back when both sources are empty.
     */
    public List<RFContactInfo> getContactsList() {
        List<RFContactInfo> temp = new ArrayList<RFContactInfo>();
        if (contactMgr.getContactList().size() > 0) {
            temp.addAll(contactMgr.getContactList());
            LogObvalin.d(TAG, "contact list:" + contactMgr.getContactList().size());
        }
        if (contactMgr.getExpandAddressBookList().size() > 0) {
            temp.addAll(contactMgr.getExpandAddressBookList());
            LogObvalin.d(TAG, "address list:" + contactMgr.getExpandAddressBookList().size());
        }

        return temp;
    }

    /**
     * Replaces the forward data with a copy of the given references; a null argument leaves the
     * previous contents in place instead of clearing them.
     */
    public void setForwardData(List<RFMultSelectInfo> datas) {
        if (datas != null) {
            forwardList.clear();
            forwardList.addAll(datas);
        }
    }

    /**
     * Asks the public platform manager to set up a search unit for each platform, looping over a
     * copy so the loop is not upset by later changes to the manager's list; the elapsed
     * milliseconds are logged at error level.
     */
    final void initPublicPlatSearchUnits() {
        long start = System.currentTimeMillis();
        RFPublicPlatformMgr mgr = RFPublicPlatformMgr.getInstance();

        List<RFPublicPlatformInfo> infoList = mgr.getPlatformList();

        if (infoList != null && infoList.size() > 0) {

            List<RFPublicPlatformInfo> temp = new ArrayList<RFPublicPlatformInfo>();
            temp.addAll(infoList);
            for (RFPublicPlatformInfo item : temp) {
                mgr.setPublicPlatSearchUnit(item);
            }
        }
        LogObvalin.e(TAG, "initPublicPlatSearch,consume = " + (System.currentTimeMillis() - start));
    }

    /**
     * Same pattern as the platform version: copies the contact list, then has contactMgr set a
     * search unit on each contact and logs the time taken.
     */
    final void initContactSearchUnits() {
        long start = System.currentTimeMillis();
        List<RFContactInfo> infoList = contactMgr.getContactList();

        if (infoList != null && infoList.size() > 0) {

            List<RFContactInfo> temp = new ArrayList<RFContactInfo>();
            temp.addAll(infoList);
            for (RFContactInfo item : temp) {
                contactMgr.setSearchUnit(item);
            }
        }
        LogObvalin.e(TAG, "initContactSearch,consume = " + (System.currentTimeMillis() - start));
    }

    /**
     * Copies the cluster manager's group list and sets a search unit on each group through
     * RFClusterUtils; a null or empty list only logs the timing.
     */
    final void initGroupListSearchUnits() {
        long start = System.currentTimeMillis();
        List<RFGroupListBean> groupList = RFClusterMgr.getInstance().getGroupList();
        if (groupList != null && groupList.size() > 0) {

            List<RFGroupListBean> temp = new ArrayList<RFGroupListBean>();
            temp.addAll(groupList);
            for (RFGroupListBean item : temp) {
                RFClusterUtils.setGroupListSearchUnit(item);
            }
        }
        LogObvalin.e(TAG, "initGroupListSearch,consume = " + (System.currentTimeMillis() - start));
    }

    private void startSearchInitThread() {
        new SearchInitThread(this).start();
    }

    /**
     * Tests each contact in priority order: local-name unit, then nickname unit, then a literal
     * phone substring, and one contact is counted once at most. A limit of 0 means no cap. When
     * the cap is reached, the loop stops only at the next match, so the list never grows past it:
     * with limit 3 and hits at indexes 0, 2, 5 and 9, it adds 0, 2 and 5 and breaks at 9. The hits
     * are then sorted with RFContactInfo.mSearchComparator.
     */
    public List<RFContactInfo> contactSearch(String keywords, int limit) {
        long startTime = System.currentTimeMillis();
        List<RFContactInfo> result = new ArrayList<RFContactInfo>();

        // 拷贝副本进行数据查找
        List<RFContactInfo> contactList = new ArrayList<RFContactInfo>();
        // Searches a snapshot of the contact list so changes the contact manager makes during the
        // loop don't affect iteration.
        contactList.addAll(contactMgr.getContactList());

        int size = contactList.size();
        LogObvalin.i(TAG, "搜索的集合大小:" + size);
        for (int i = 0; i < size; i++) {
            RFContactInfo contact = contactList.get(i);

            PinyinSearchUnit nameUnit = contact.getNamePinyinSearchUnit();
            PinyinSearchUnit nickNameUnit = contact.getNickNamePinyinSearchUnit();
            if (QwertyUtil.match(nameUnit, keywords)) {
                LogObvalin.d(TAG, "contact localname pinyinsearch:" + nameUnit.toString());
                LogObvalin.d(TAG, "姓名搜索匹配:关键字:" + keywords + "姓名:" + contact.getLocalName());
                contact.setSearchByType(Searchable.SearchByType.SearchByName);
                contact.setMatchKeywords(nameUnit.getMatchKeyword().toString());
                // The start index is taken from the local name; indexOf gives -1 when the matched
                // text does not appear literally in that name.
                contact.setMatchStartIndex(contact.getLocalName().indexOf(contact.getMatchKeywords().toString()));
                contact.setMatchLength(contact.getMatchKeywords().length());
                // Only calls that pass exactly searchLimit reset these display flags; with any
                // other limit, flags left by an earlier search stay as they were.
                if (limit == searchLimit) {
                    contact.setHasMore(false);
                    contact.setSearchFromNet(false);
                    contact.setSpliteVisiable(false);
                    contact.setHeadVisiable(false);
                }
                // Limit 0 adds every hit; otherwise the hit is added only while the list is below
                // the cap.
                if (limit == 0) {
                    result.add(contact);
                } else {
                    if (result.size() < limit) {
                        result.add(contact);
                    } else if (result.size() == limit) {
                        break;
                    }
                }
            } else if (QwertyUtil.match(nickNameUnit, keywords)) {
                LogObvalin.d(TAG, "contact nickname pinyinsearch:" + nickNameUnit.toString());
                contact.setSearchByType(Searchable.SearchByType.SearchByName);
                contact.setMatchKeywords(nickNameUnit.getMatchKeyword().toString());
                // For the HWX SDK type the nickname match is placed in the display name; otherwise
                // it is placed in the nickname itself.
                if (RFConfig.sdkType == RFSdkType.HWX) {
                    contact.setMatchStartIndex(contact.getDisplayName().indexOf(contact.getMatchKeywords().toString()));
                } else {
                    contact.setMatchStartIndex(contact.getNickName().indexOf(contact.getMatchKeywords().toString()));
                }
                contact.setMatchLength(contact.getMatchKeywords().length());
                if (limit == searchLimit) {
                    contact.setHasMore(false);
                    contact.setSearchFromNet(false);
                    contact.setSpliteVisiable(false);
                    contact.setHeadVisiable(false);
                }
                if (limit == 0) {
                    result.add(contact);
                } else {
                    if (result.size() < limit) {
                        result.add(contact);
                    } else if (result.size() == limit) {
                        break;
                    }
                }
            } else if (!TextUtils.isEmpty(contact.getPhone())
                    && contact.getPhone().contains(keywords)) {
                // A phone number that contains a keyword shorter than three characters is not a
                // hit: for "13" against a phone containing "13", the contact is skipped, because
                // no later branch picks it up.
                if (keywords.length() >= 3) {
                    contact.setSearchByType(Searchable.SearchByType.SearchByPhoneNumber);
                    contact.setMatchKeywords(keywords);
                    // The phone branch stores the raw keyword as the matched text, so its start
                    // index is its literal position in the phone string.
                    contact.setMatchStartIndex(contact.getPhone().indexOf(keywords));
                    contact.setMatchLength(keywords.length());
                    if (limit == searchLimit) {
                        contact.setHasMore(false);
                        contact.setSearchFromNet(false);
                        contact.setSpliteVisiable(false);
                        contact.setHeadVisiable(false);
                    }
                    if (limit == 0) {
                        result.add(contact);
                    } else {
                        if (result.size() < limit) {
                            result.add(contact);
                        } else if (result.size() == limit) {
                            break;
                        }
                    }
                }
            }
        }
        // Sorted only after the cap is applied, so a limited search returns the first hits in list
        // order, reordered, not the best hits of the whole list.
        if (result.size() > 0) {
            PrinofenUtils.sortList(result, RFContactInfo.mSearchComparator);
        }

        LogObvalin.d(TAG, "search contact,consume = " + (System.currentTimeMillis() - startTime));
        return result;
    }

    /**
     * Same flow as contactSearch, run over a snapshot of the expanded address book, but it checks
     * only the display-name unit and then the phone number; no nickname is tried.
     */
    public List<RFContactInfo> addressbookSearch(String keywords, int limit) {
        long startTime = System.currentTimeMillis();
        List<RFContactInfo> result = new ArrayList<RFContactInfo>();

        // 拷贝副本进行数据查找
        List<RFContactInfo> addressList = new ArrayList<RFContactInfo>();
        addressList.addAll(contactMgr.getExpandAddressBookList());

        int size = addressList.size();
        LogObvalin.i(TAG, "搜索的集合大小:" + size);
        LogObvalin.d(TAG, "search address before,consume = " + (System.currentTimeMillis() - startTime));
        LogObvalin.d(TAG, "start search for");
        long start = System.currentTimeMillis();
        for (int i = 0; i < size; i++) {
            RFContactInfo contact = addressList.get(i);

            PinyinSearchUnit nameUnit = contact.getNamePinyinSearchUnit();
            if (QwertyUtil.match(nameUnit, keywords)) {
                LogObvalin.d(TAG, "姓名搜索匹配:关键字:" + keywords + "姓名:" + contact.getDisplayName());
                contact.setSearchByType(Searchable.SearchByType.SearchByName);
                contact.setMatchKeywords(nameUnit.getMatchKeyword().toString());
                // The index comes from the display name, the string the address-book name unit is
                // checked against.
                contact.setMatchStartIndex(contact.getDisplayName().indexOf(contact.getMatchKeywords().toString()));
                contact.setMatchLength(contact.getMatchKeywords().length());
                if (limit == searchLimit) {
                    contact.setHasMore(false);
                    contact.setSearchFromNet(false);
                    contact.setSpliteVisiable(false);
                    contact.setHeadVisiable(false);
                }
                if (limit == 0) {
                    result.add(contact);
                } else {
                    if (result.size() < limit) {
                        result.add(contact);
                    } else if (result.size() == limit) {
                        break;
                    }
                }
            } else if (!TextUtils.isEmpty(contact.getPhone())
                    && contact.getPhone().contains(keywords)) {
                // Same three-character minimum as contactSearch for phone hits.
                if (keywords.length() >= 3) {
                    contact.setSearchByType(Searchable.SearchByType.SearchByPhoneNumber);
                    contact.setMatchKeywords(keywords);
                    contact.setMatchStartIndex(contact.getPhone().indexOf(keywords));
                    contact.setMatchLength(keywords.length());
                    if (limit == searchLimit) {
                        contact.setHasMore(false);
                        contact.setSearchFromNet(false);
                        contact.setSpliteVisiable(false);
                        contact.setHeadVisiable(false);
                    }
                    if (limit == 0) {
                        result.add(contact);
                    } else {
                        if (result.size() < limit) {
                            result.add(contact);
                        } else if (result.size() == limit) {
                            break;
                        }
                    }
                }
            }
        }
        LogObvalin.d(TAG, "search address after for,consume = " + (System.currentTimeMillis() - start));
        // The same search comparator as contactSearch, applied only when at least one hit was
        // found.
        if (result.size() > 0) {
            PrinofenUtils.sortList(result, RFContactInfo.mSearchComparator);
        }

        LogObvalin.d(TAG, "search address,consume = " + (System.currentTimeMillis() - startTime));
        return result;
    }

    /**
     * Name-only search over a copy of the platform list; a null list from the manager gives an
     * empty result rather than null.
     */
    public List<RFPublicPlatformInfo> publicAccountSearch(String keywords, int limit) {

        List<RFPublicPlatformInfo> result = new ArrayList<RFPublicPlatformInfo>();
        List<RFPublicPlatformInfo> platformList = new ArrayList<RFPublicPlatformInfo>();

        List<RFPublicPlatformInfo> temp = RFPublicPlatformMgr.getInstance().getPlatformList();
        if (temp != null) {
            platformList.addAll(temp);
        }
        int size = platformList.size();
        LogObvalin.i(TAG, "搜索的集合大小:" + size);
        for (int i = 0; i < size; i++) {
            RFPublicPlatformInfo info = platformList.get(i);

            PinyinSearchUnit nameUnit = info.getNamePinyinSearchUnit();
            if (QwertyUtil.match(nameUnit, keywords)) {
                info.setSearchByType(Searchable.SearchByType.SearchByName);
                info.setMatchKeywords(nameUnit.getMatchKeyword().toString());
                // The start index is taken from the platform name and is -1 if the matched text is
                // not a literal part of it.
                info.setMatchStartIndex(info.getName().indexOf(info.getMatchKeywords().toString()));
                info.setMatchLength(info.getMatchKeywords().length());
                if (limit == searchLimit) {
                    info.setHasMore(false);
                    info.setSearchFromNet(false);
                    info.setSpliteVisiable(false);
                    info.setHeadVisiable(false);
                }
                if (limit == 0) {
                    result.add(info);
                } else {
                    if (result.size() < limit) {
                        result.add(info);
                    } else if (result.size() == limit) {
                        break;
                    }
                }
            }
        }

        if (result.size() > 0) {
            // A fresh SortComparator is made for each call and is used only when there are hits.
            PrinofenUtils.sortList(result, new RFPublicPlatformInfo.SortComparator());
        }

        LogObvalin.d(TAG, "search list size:" + result.size());
        return result;
    }

    /**
     * Name-only search over the cluster manager's group list, read in place without a copy. Unlike
     * the other list searches, it returns null when that list is null, so callers and the posted
     * event can receive null.
     */
    public List<RFGroupListBean> groupListSearch(String keywords, int limit) {

        List<RFGroupListBean> result = new ArrayList<RFGroupListBean>();
        List<RFGroupListBean> platformList = RFClusterMgr.getInstance().getGroupList();
        if (platformList == null) {
            return null;
        }

        int size = platformList.size();
        LogObvalin.i(TAG, "搜索的集合大小:" + size);
        for (int i = 0; i < size; i++) {
            RFGroupListBean info = platformList.get(i);

            PinyinSearchUnit nameUnit = info.getNamePinyinSearchUnit();
            if (QwertyUtil.match(nameUnit, keywords)) {
                LogObvalin.d(TAG, "姓名搜索匹配:关键字:" + keywords + "姓名:" + platformList.get(i).getGroupName());
                info.setSearchByType(Searchable.SearchByType.SearchByName);
                info.setMatchKeywords(nameUnit.getMatchKeyword().toString());
                // The index is computed against the group name.
                info.setMatchStartIndex(info.getGroupName().indexOf(info.getMatchKeywords().toString()));
                info.setMatchLength(info.getMatchKeywords().length());
                if (limit == searchLimit) {
                    info.setHasMore(false);
                    info.setSearchFromNet(false);
                    info.setSpliteVisiable(false);
                    info.setHeadVisiable(false);
                }
                if (limit == 0) {
                    result.add(info);
                } else {
                    if (result.size() < limit) {
                        result.add(info);
                    } else if (result.size() == limit) {
                        break;
                    }
                }
            }
        }

        if (result.size() > 0) {
            // Sorted with Collections.sort here, while the other searches go through
            // PrinofenUtils.sortList.
            Collections.sort(result, new RFGroupListBean.SortComparator());
        }

        LogObvalin.d(TAG, "search list size:" + result.size());
        return result;
    }

    /**
     * Name-only search over the data last passed to setForwardData; there is no sort, so hits keep
     * the order of that list.
     */
    public List<RFMultSelectInfo> forwardListSearch(String keywords, int limit) {
        List<RFMultSelectInfo> result = new ArrayList<RFMultSelectInfo>();
        List<RFMultSelectInfo> dataList = forwardList;

        int size = dataList.size();
        LogObvalin.i(TAG, "搜索的集合大小:" + size);
        for (int i = 0; i < size; i++) {
            RFMultSelectInfo info = dataList.get(i);

            PinyinSearchUnit nameUnit = info.getNamePinyinSearchUnit();
            if (QwertyUtil.match(nameUnit, keywords)) {
                LogObvalin.d(TAG, "姓名搜索匹配:关键字:" + keywords + "姓名:" + dataList.get(i).getName());
                info.setSearchByType(Searchable.SearchByType.SearchByName);
                info.setMatchKeywords(nameUnit.getMatchKeyword().toString());
                // The index is computed against the item's name.
                info.setMatchStartIndex(info.getName().indexOf(info.getMatchKeywords().toString()));
                info.setMatchLength(info.getMatchKeywords().length());
                if (limit == searchLimit) {
                    info.setHasMore(false);
                    info.setSearchFromNet(false);
                    info.setSpliteVisiable(false);
                    info.setHeadVisiable(false);
                }
                if (limit == 0) {
                    result.add(info);
                } else {
                    if (result.size() < limit) {
                        result.add(info);
                    } else if (result.size() == limit) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /*********************发起群聊的搜索开始****************************/

    public List<RFGroupMemberBean> groupMemberSearch(String keywords, String groupId) {
        // Searches all members of one group with no cap and no sort. It returns null when the
        // group is unknown or its member list is null, and an empty list when nothing matches.
        List<RFGroupMemberBean> result = new ArrayList<RFGroupMemberBean>();
        RFGroupInfo groupInfo = RFClusterMgr.getInstance().getGroupInfo(groupId);
        if (groupInfo != null) {
            List<RFGroupMemberBean> memberList = groupInfo.getMemberList();
            if (memberList == null) {
                return null;
            }

            int size = memberList.size();
            LogObvalin.i(TAG, "搜索的集合大小:" + size);
            for (int i = 0; i < size; i++) {
                RFGroupMemberBean temp = memberList.get(i);

                // 必须保证每个item的查找单位已存在
                ensureGroupMemberSearchUnit(temp);
                // The unit read here is the one ensureGroupMemberSearchUnit just built or kept; a
                // member with a null display name keeps whatever unit it had, possibly none.
                PinyinSearchUnit nameUnit = temp.getNamePinyinSearchUnit();
                if (QwertyUtil.match(nameUnit, keywords)) {
                    LogObvalin.d(TAG, "姓名搜索匹配:关键字:" + keywords + "姓名:" + temp.getDisplayName());
                    temp.setSearchByType(RFGroupMemberBean.SearchByType.SearchByName);
                    temp.setMatchKeywords(nameUnit.getMatchKeyword().toString());
                    // The start index is relative to the display name, which is also the source
                    // text of the unit built by the ensure step.
                    temp.setMatchStartIndex(temp.getDisplayName().indexOf(temp.getMatchKeywords().toString()));
                    temp.setMatchLength(temp.getMatchKeywords().length());
                    result.add(temp);
                }
            }

            LogObvalin.d(TAG, "search list size:" + result.size());
            return result;
        }
        return null;
    }

    public List<RFGroupMemberBean> groupMemberSearchByList(String keywords, List<RFGroupMemberBean> srclist) {
        // Same matching as groupMemberSearch, but over a list supplied by the caller, which is
        // read in place; a null list gives null.
        List<RFGroupMemberBean> result = new ArrayList<RFGroupMemberBean>();
        if (srclist == null) {
            return null;
        } else {

            int size = srclist.size();
            LogObvalin.i(TAG, "搜索的集合大小:" + size);
            for (int i = 0; i < size; i++) {
                RFGroupMemberBean temp = srclist.get(i);

                // 必须保证每个item的查找单位已存在
                ensureGroupMemberSearchUnit(temp);
                PinyinSearchUnit nameUnit = temp.getNamePinyinSearchUnit();
                if (QwertyUtil.match(nameUnit, keywords)) {
                    LogObvalin.d(TAG, "姓名搜索匹配:关键字:" + keywords + "姓名:" + temp.getDisplayName());
                    temp.setSearchByType(RFGroupMemberBean.SearchByType.SearchByName);
                    temp.setMatchKeywords(nameUnit.getMatchKeyword().toString());
                    temp.setMatchStartIndex(temp.getDisplayName().indexOf(temp.getMatchKeywords().toString()));
                    temp.setMatchLength(temp.getMatchKeywords().length());
                    result.add(temp);
                }
            }

            LogObvalin.d(TAG, "search list size:" + result.size());
        }
        return result;
    }

    /**
     * 确保群成员的查找单位存在
     */
    private void ensureGroupMemberSearchUnit(RFGroupMemberBean member) {
        // Builds a member's search unit from its display name and resets its match state to
        // SearchByNull, an empty buffer, start -1 and length 0, before PinyinUtil.parse fills the
        // unit. For HWX, the unit is rebuilt whenever its base data no longer equals the current
        // display name, so a renamed member is matched by the new name; for other SDK types, an
        // existing unit is kept even if the name changed. A null display name leaves the member
        // untouched.
        String memberName = member.getDisplayName();

        if (memberName != null) {
            if (RFConfig.sdkType == RFSdkType.HWX) {
                // 使用displayName做为查找单位的数据源，displayName变化时重建查找单位
                if (member.getNamePinyinSearchUnit() == null
                        || !member.getNamePinyinSearchUnit().getBaseData().equals(memberName)) {
                    member.setNamePinyinSearchUnit(new PinyinSearchUnit(memberName));
                    member.setSearchByType(RFGroupMemberBean.SearchByType.SearchByNull);
                    member.setMatchKeywords(new StringBuffer());
                    member.getMatchKeywords().delete(0, member.getMatchKeywords().length());
                    member.setMatchStartIndex(-1);
                    member.setMatchLength(0);
                    // Parsing runs after the unit is attached, so the parse works on the same
                    // object that later matches read.
                    PinyinUtil.parse(member.getNamePinyinSearchUnit());
                }
            } else {
                if (member.getNamePinyinSearchUnit() == null) {
                    member.setNamePinyinSearchUnit(new PinyinSearchUnit(memberName));
                    member.setSearchByType(RFGroupMemberBean.SearchByType.SearchByNull);
                    member.setMatchKeywords(new StringBuffer());
                    member.getMatchKeywords().delete(0, member.getMatchKeywords().length());
                    member.setMatchStartIndex(-1);
                    member.setMatchLength(0);
                    PinyinUtil.parse(member.getNamePinyinSearchUnit());
                }
            }
        }
    }

    /**
     * 确保联系人的查找单位存在
     */
    private void ensureContactSearchUnit(RFContactInfo contact) {
        // Lazily builds a contact's name unit from its display name, with the same reset and parse
        // steps as the group-member version; a unit that already exists is never rebuilt, whatever
        // the name is now.
        String contactName = contact.getDisplayName();

        if (contactName != null) {
            if (contact.getNamePinyinSearchUnit() == null) {
                contact.setNamePinyinSearchUnit(new PinyinSearchUnit(contactName));
                contact.setSearchByType(Searchable.SearchByType.SearchByNull);
                contact.setMatchKeywords(new StringBuffer());
                contact.getMatchKeywords().delete(0, contact.getMatchKeywords().length());
                contact.setMatchStartIndex(-1);
                contact.setMatchLength(0);
                PinyinUtil.parse(contact.getNamePinyinSearchUnit());
            }
        }
    }

    /**
     * Name-only search with no cap and no sort over a copy of the caller's list; a null list
     * returns null. Building missing units changes the contacts themselves, so the caller's
     * objects gain search units too.
     */
    public List<RFContactInfo> massMemberSearch(String keywords, List<RFContactInfo> srclist) {
        List<RFContactInfo> result = new ArrayList<RFContactInfo>();
        List<RFContactInfo> copylist = new ArrayList<RFContactInfo>();
        if (srclist == null) {
            return null;
        } else {
            copylist.addAll(srclist);
            int size = copylist.size();
            LogObvalin.i(TAG, "搜索的集合大小:" + size);
            for (int i = 0; i < size; i++) {
                RFContactInfo temp = copylist.get(i);

                // 必须保证每个item的查找单位已存在
                ensureContactSearchUnit(temp);
                PinyinSearchUnit nameUnit = temp.getNamePinyinSearchUnit();
                if (QwertyUtil.match(nameUnit, keywords)) {
                    LogObvalin.d(TAG, "姓名搜索匹配:关键字:" + keywords + "姓名:" + temp.getDisplayName());
                    temp.setSearchByType(Searchable.SearchByType.SearchByName);
                    temp.setMatchKeywords(nameUnit.getMatchKeyword().toString());
                    // The start index is relative to the display name, the text the ensure step
                    // builds the unit from.
                    temp.setMatchStartIndex(temp.getDisplayName().indexOf(temp.getMatchKeywords().toString()));
                    temp.setMatchLength(temp.getMatchKeywords().length());
                    result.add(temp);
                }
            }

            LogObvalin.d(TAG, "massMemberSearch search list size:" + result.size());
            return result;
        }
    }

    /*********************发起群聊的搜索结束****************************/

    /**
     * 全局查询
     *
     * @param keywords
     */
    public void globalSearch(String keywords) {
        // The keyword is stored before queuing; the runnable reads the field when it runs rather
        // than taking this argument.
        searchKeyword = keywords;
        executor.execute(globalSearchThread);
    }

    /**
     * 最近查询
     *
     * @param keywords
     */
    public void recentlySearch(String keywords) {
        // Shares the keyword field with globalSearch, so a recent search queued behind a global
        // one can change the keyword the global run sees if that run has not started yet.
        searchKeyword = keywords;
        executor.execute(recentSearchThread);
    }

    /**
     * Runs the five preview searches in order (contacts, address book, groups, public platforms,
     * call logs), each capped at searchLimit, and posts each result as soon as that search
     * finishes, so subscribers receive the categories one at a time.
     */
    class GlobalSearchThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The shared field is read once into a local variable, so all five searches in this
            // run use the same keyword even if a new one is stored mid-run.
            final String searchKeyword = RFSearchMgr.this.searchKeyword;
            LogObvalin.d(TAG, "SearchThread run============ " + searchKeyword);

            //联系人
            List<RFContactInfo> contactList = contactSearch(searchKeyword, searchLimit);
            EventBus.getDefault().post(new EBSearch(EBSearch.EBEventSearch.SearchContactList, contactList));

            //通讯录
            List<RFContactInfo> addreList = addressbookSearch(searchKeyword, searchLimit);
            EventBus.getDefault().post(new EBSearch(EBSearch.EBEventSearch.SearchAddressBookList, addreList));

            //群聊
            List<RFGroupListBean> groupList = groupListSearch(searchKeyword, searchLimit);
            EventBus.getDefault().post(new EBSearch(EBSearch.EBEventSearch.SearchGroupList, groupList));

            //公共平台的关键词查找
            List<RFPublicPlatformInfo> platformList = publicAccountSearch(searchKeyword, searchLimit);
            EventBus.getDefault().post(new EBSearch(EBSearch.EBEventSearch.SearchPublicPlatForm, platformList));

            // 呼叫日志的关键词查找
            List<RFCallLogPhoneNumberInfo> callLogList = RFCallLogMgr.getInstance().callLogSearch(searchKeyword, searchLimit);
            EventBus.getDefault().post(new EBSearch(EBSearch.EBEventSearch.SearchCallLog, callLogList));

        }

    }

    /**
     * Runs the forward-list search first, then contacts, address book and groups, all capped at
     * searchLimit; public platforms and call logs are not searched on this path.
     */
    class RecentSearchThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Read once, as in GlobalSearchThread, so the four searches share one keyword.
            final String searchKeyword = RFSearchMgr.this.searchKeyword;

            // 转发
            List<RFMultSelectInfo> forwardList = forwardListSearch(searchKeyword, searchLimit);
            // The local list shadows the forwardList field; the posted list holds only the hits.
            EventBus.getDefault().post(new EBSearch(EBSearch.EBEventSearch.SearchRecentlyList, forwardList));

            //联系人
            List<RFContactInfo> contactList = contactSearch(searchKeyword, searchLimit);
            EventBus.getDefault().post(new EBSearch(EBSearch.EBEventSearch.SearchContactList, contactList));

            //通讯录
            List<RFContactInfo> addreList = addressbookSearch(searchKeyword, searchLimit);
            EventBus.getDefault().post(new EBSearch(EBSearch.EBEventSearch.SearchAddressBookList, addreList));

            //群聊
            List<RFGroupListBean> groupList = groupListSearch(searchKeyword, searchLimit);
            EventBus.getDefault().post(new EBSearch(EBSearch.EBEventSearch.SearchGroupList, groupList));

        }

    }
}
