/*
 * A singleton cache for company address-book data that is filled from a local database at startup
 * and refreshed from HTTP responses. createInstance stores the Context, and init builds the HTTP
 * helper and, unless the SDK type is PUBAPP, opens the database. MAIN builds keep organizations,
 * departments and department members, while PAD builds keep business cards, card departments and
 * card member items. The doGet... success handlers replace or extend the in-memory collections,
 * write them through the DAOs and post EBCorporation events on the default EventBus.
 * doGetOrganizationSuccess requests the department structure, and doGetStructureSuccess then needs
 * the matching organization already present in the organizations list.
 */
package com.obvalin.rongfly.core.modules.corporation;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.event.EBCorporation;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.corporation.dao.RFCorporationCardDao;
import com.obvalin.rongfly.core.modules.corporation.dao.RFCorporationDeptDao;
import com.obvalin.rongfly.core.modules.corporation.dao.RFCorporationItemDao;
import com.obvalin.rongfly.core.modules.corporation.dao.RFDeptInfoDao;
import com.obvalin.rongfly.core.modules.corporation.dao.RFOrgInfoDao;
import com.obvalin.rongfly.core.modules.corporation.dao.RFOrgMemberDao;
import com.obvalin.rongfly.core.modules.corporation.model.AddressNewQueryRep;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCarDetailDepartments;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardDetailItems;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardDetailRsp;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardInfo;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardRsp;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardsDetailReq;
import com.obvalin.rongfly.core.modules.corporation.model.DepartmentInfo;
import com.obvalin.rongfly.core.modules.corporation.model.DepartmentReq;
import com.obvalin.rongfly.core.modules.corporation.model.DepartmentRsp;
import com.obvalin.rongfly.core.modules.corporation.model.DeptMemberReq;
import com.obvalin.rongfly.core.modules.corporation.model.DeptReq;
import com.obvalin.rongfly.core.modules.corporation.model.OrgMemberInfo;
import com.obvalin.rongfly.core.modules.corporation.model.OrgMemberSearchReq;
import com.obvalin.rongfly.core.modules.corporation.model.OrganizationInfo;
import com.obvalin.rongfly.core.modules.corporation.model.OrganizationRsp;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 此类用于管理公司地址簿信息的获取和存储。
 */
public class RFCorporationMgr extends RFBaseManager {
    /**
     * Tag passed to LogObvalin when a database load or clear throws.
     */
    public static final String TAG = "RF_Corporation_RFCorporationMgr";

    // 单例
    private static RFCorporationMgr instance = null;

    // http协议处理类
    private CorporationProtocolHttpHelper httpHelper = null;
    /**
     * Kept from createInstance and handed to the HTTP helper and every DAO, so it lives as long as
     * the singleton.
     */
    private Context context = null;
    // 用于存储当前用户的企业信息。
    private List<OrganizationInfo> organizations = new ArrayList<OrganizationInfo>();
    // 部门成员Map;key:deptId,member List
    private Map<Long, List<OrgMemberInfo>> deptMembers = new HashMap<Long, List<OrgMemberInfo>>();
    // 用于存储部门信息map;key:deptId,DepartmentInfo
    private Map<Long, DepartmentInfo> deptMap = new HashMap<Long, DepartmentInfo>();
    // 用于存储电子名员卡信息
    private List<CorporationCardInfo> cards = new ArrayList<CorporationCardInfo>();
    // 部门详情map;key:departmentId,Departments
    private Map<Long, List<CorporationCarDetailDepartments>> deptDetails = new HashMap<Long, List<CorporationCarDetailDepartments>>();
    // 企业员工信息;key:departmentId,CorporationCardDetailItems
    private Map<Long, List<CorporationCardDetailItems>> memberItems = new HashMap<Long, List<CorporationCardDetailItems>>();

    /**
     * These three DAOs are assigned only in initCorporationDataBase for the MAIN SDK type when the
     * database can load; otherwise they stay null, and the organization and department handlers
     * that use them must not run.
     */
    private RFOrgInfoDao orgInfoDao;
    private RFDeptInfoDao deptInfoDao;
    private RFOrgMemberDao orgMemberDao;
    /**
     * These three DAOs are assigned only for the PAD SDK type, under the same database check.
     */
    private RFCorporationCardDao cardDao;
    private RFCorporationDeptDao corpDeptDao;
    private RFCorporationItemDao itemDao;

    private RFCorporationMgr() {
    }

    /**
     * Needs createInstance to have run first; the assertion checks that the singleton exists.
     */
    public static RFCorporationMgr getInstance() {
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    /**
     * A second call trips the assertion. This does not call init, so the caller must call init
     * before any request method, because httpHelper stays null until then.
     */
    public static void createInstance(Context context) {
        RFAssert.rfAssert(instance == null);
        instance = new RFCorporationMgr();
        instance.context = context;
    }

    @Override
    public void init() {
        // Every request method below forwards to this helper, so none of them can run before init.
        httpHelper = new CorporationProtocolHttpHelper(this, context);
        // PUBAPP builds keep no database, so all DAOs stay null and only the in-memory lists are
        // used.
        if (RFConfig.sdkType != RFSdkType.PUBAPP) {
            initCorporationDataBase();
        }
    }

    @Override
    public void clear() {
        // Only cards, department members and the department map are emptied; organizations,
        // deptDetails and memberItems keep their contents.
        cards.clear();
        deptMembers.clear();
        deptMap.clear();
    }

    public void initCorporationDataBase() {
        // If the database cannot be loaded, no DAO is created and nothing is read back from
        // storage.
        if (RFDataBaseManager.getInstance().isCanLoadDB()) {
            if (RFConfig.sdkType == RFSdkType.MAIN) {
                orgInfoDao = new RFOrgInfoDao(context);
                deptInfoDao = new RFDeptInfoDao(context);
                orgMemberDao = new RFOrgMemberDao(context);
                // Organizations load first, then departments; loadDeptInfoFromDb also loads each
                // department's members into deptMembers.
                loadOrganizationsFromDb();
                loadDeptInfoFromDb();
            } else if (RFConfig.sdkType == RFSdkType.PAD) {
                cardDao = new RFCorporationCardDao(context);
                corpDeptDao = new RFCorporationDeptDao(context);
                itemDao = new RFCorporationItemDao(context);
                loadCardsFromDb();
            }
        }
    }

    /**
     * 获取当前用户的企业信息。 http请求方法。
     */
    public void getCorporationList() {
        httpHelper.getCorporationList();
    }


    /**
     * 获取企业地址簿详情。 http请求方法。
     *
     * @param enterpriseId 企业ID
     */
    public void getCorporationAddressDetail(long enterpriseId) {
        httpHelper.getCorporationAddressDetail(enterpriseId);
    }

    /**
     * 获取部门成员列表。 http请求方法。
     *
     * @param req 请求参数。
     */
    public void getDepartmentMembers(DeptMemberReq req) {
        httpHelper.getDepartmentMembers(req);
    }

    /**
     * 获取企业部门层级结构。 http请求方法。
     *
     * @param req 请求参数。
     */
    public void getCorporationStructure(DeptReq req) {
        httpHelper.getCorporationStructure(req);
    }

    /**
     * 搜索企业成员。 http请求方法。
     *
     * @param req 请求参数。
     */
    public void searchOrgMember(OrgMemberSearchReq req) {
        httpHelper.searchOrgMember(req);
    }

    /**
     * 获取名片册列表。 http请求方法。
     */
    public void getCorporationCards() {
        httpHelper.getCorporationCards();
    }

    /**
     * get corporation detail
     *
     * @param req
     */
    public void getCorporationCardsDetail(CorporationCardsDetailReq req) {
        httpHelper.getCorporationCardsDetail(req);
    }


    public void getAddressNewSearch(AddressNewQueryRep req) {
        httpHelper.getAddressNewSearch(req);
    }

    /**
     * 获取当前用户所在企业的企业信息。
     *
     * @param rsp
     */
    public void doGetOrganizationSuccess(OrganizationRsp rsp) {
        // A null data list leaves both memory and database untouched and posts no event.
        List<OrganizationInfo> infoList = rsp.getData();
        if (infoList != null) {
            // Stored rows are deleted only when the in-memory list already held organizations; the
            // fresh list is then written in full.
            if (organizations.size() > 0) {
                organizations.clear();
                orgInfoDao.deleteDataFromDB();
            }
            organizations.addAll(infoList);
            orgInfoDao.cacheOrgInfoToDB(organizations);

            /*保存最后更新的版本号*/
            RFAccountMgr.getInstance().updateOrgAddressVersionVersion(rsp.getOrgAddressVersion());
            RFAccountMgr.getInstance().updateOrgStructureVersionVersion(rsp.getOrgStructureVersion());

            // 获取成功后紧接着去拉取企业部门信息。
            DeptReq req = new DeptReq();
            List<DepartmentReq> list = new ArrayList<DepartmentReq>();
            DepartmentReq dReq;
            for (OrganizationInfo info : infoList) {
                dReq = new DepartmentReq();
                dReq.setOrgId(info.getOrgId());
                dReq.setOrgStructureVersion(info.getOrgStructureVersion());
                list.add(dReq);
            }
            req.setArgs(list);
            // UI
            EBCorporation event = new EBCorporation(EBCorporation.EBEventCorporation.GetOrganizationListSuccess);
            EventBus.getDefault().post(event);

            getCorporationStructure(req);
        }

    }

    /**
     * 获取企业部门层级结构成功。
     *
     * @param rsp
     */
    public void doGetStructureSuccess(DepartmentRsp rsp) {
        // The organization is looked up by the response's orgId in the organizations list, so this
        // handler relies on doGetOrganizationSuccess or the database load having added it.
        List<DepartmentInfo> deptList = rsp.getData();
        OrganizationInfo info = null;
        List<DepartmentInfo> tempList = new ArrayList<DepartmentInfo>();
        for (OrganizationInfo organization : organizations) {
            if (organization.getOrgId() == rsp.getOrgId()) {
                info = organization;
                break;
            }
        }
        // Each department is tagged with the organization id and stored in deptMap by deptId,
        // replacing any earlier entry with the same id.
        for (DepartmentInfo deptInfo : deptList) {
            /*设置当前部门关联的公司信息*/
            deptInfo.setOrgId(info.getOrgId());
            tempList.add(deptInfo);
            // 设置当前部门信息
            deptMap.put(deptInfo.getDeptId(), deptInfo);
        }
        /*更新组织对应的部门结构版本号*/
        info.setOrgStructureVersion(rsp.getOrgStructureVersion());

        orgInfoDao.updateOrgInfoToDB(info);
        deptInfoDao.cacheDeptInfoToDB(tempList);
        // The hierarchy sent with the event is rebuilt from the organization's deptOrder string by
        // sortDept.
        Map<Long, List<DepartmentInfo>> infoMap = sortDept(info.getDeptOrder(), info.getOrgId());
        EBCorporation event = new EBCorporation(EBCorporation.EBEventCorporation.GetOrganizationStructureSuccess, info.getOrgId(), infoMap);
        EventBus.getDefault().post(event);
    }

    /**
     * 更新部门成员。
     *
     * @param list 成员列表。
     */
    public void updateDeptMemberSuccess(long deptId, List<OrgMemberInfo> list) {
        // New members are appended to the cached list, so the same page delivered twice appears
        // twice in memory; only the new list is written to the database.
        List<OrgMemberInfo> oldList = deptMembers.get(deptId);
        if (oldList == null) {
            oldList = new ArrayList<OrgMemberInfo>();
        }
        oldList.addAll(list);
        deptMembers.put(deptId, oldList);
        orgMemberDao.cacheMemberToDB(list);
    }

    /**
     * 请求拉取部门成员列表成功。
     *
     * @param deptId
     */
    public void doGetDeptMemberSuccess(long deptId, long addressVersion) {
        // The address version is set only when the department is known in deptMap; the department
        // is then persisted and the event carries deptId.
        DepartmentInfo deptInfo = deptMap.get(deptId);
        if (deptInfo != null) {
            deptInfo.setDeptAddressVersion(addressVersion);
        }
        deptInfoDao.updateDeptInfoToDB(deptInfo);
        EBCorporation event = new EBCorporation(EBCorporation.EBEventCorporation.GetOrgMemberSuccess, deptId);
        EventBus.getDefault().post(event);
    }

    /**
     * 获取名片册，详情成功。
     *
     * @param rsp 后台返回参数。
     */
    public void doGetCorporationCardsSuccess(CorporationCardRsp rsp) {
        // Same replace-then-persist flow as organizations; a null enterprise list posts the
        // failure event instead.
        List<CorporationCardInfo> enterprises = rsp.getEnterprises();
        if (enterprises != null) {
            if (cards.size() > 0) {
                cards.clear();
                cardDao.deleteDataFromDB();
            }
            cards.addAll(enterprises);
            for (CorporationCardInfo info : cards) {
                // The user's department object is stored as a JSON string so the DAO can keep it
                // in a single column.
                info.setUserDeptJson(new Gson().toJson(info.getDepartmentOfUser()));
            }
            cardDao.cacheOrgInfoToDB(cards);
            EBCorporation event = new EBCorporation(EBCorporation.EBEventCorporation.GetOrganizationListSuccess);
            EventBus.getDefault().post(event);
        } else {
            // UI
            EBCorporation event = new EBCorporation(EBCorporation.EBEventCorporation.GetOrganizationListFailed);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 获取电子名片册部门成功。
     *
     * @param rsp
     */
    public void doGetDepartMentSuccess(CorporationCardDetailRsp rsp) {
        // The response lists are copied into fresh lists, so a null items or departments field
        // becomes an empty list rather than null.
        List<CorporationCarDetailDepartments> dList = new ArrayList<CorporationCarDetailDepartments>();
        List<CorporationCardDetailItems> iList = new ArrayList<CorporationCardDetailItems>();
        if (rsp.getItems() != null) {
            iList.addAll(rsp.getItems());
        }
        if (rsp.getDepartments() != null) {
            dList.addAll(rsp.getDepartments());
        }

        // Items are keyed by department id, or by enterprise id when the department id is 0 (the
        // root). Example: departmentId 0 and enterpriseId 42 cache the items under 42.
        long id = rsp.getDepartmentId();
        if (id == 0) {
            id = rsp.getEnterpriseId();
        }
        // Departments are always stored under the enterprise id, whichever level was requested.
        cacheDepartments(dList, rsp.getEnterpriseId());
        cacheMemberItems(iList, id);
        // Root requests key the caches and the event by enterprise id; all other cases, including
        // both ids being 0, use the department id.
        if (rsp.getDepartmentId() == 0 && rsp.getEnterpriseId() != 0) {
            // 根节点进入的通知id使用企业id
            deptDetails.put(rsp.getEnterpriseId(), dList);
            memberItems.put(rsp.getEnterpriseId(), iList);
            EventBus.getDefault().post(new EBCorporation(EBCorporation.EBEventCorporation.GetDepartMentSuccess,
                    rsp.getEnterpriseId()));
        } else {
            deptDetails.put(rsp.getDepartmentId(), dList);
            memberItems.put(rsp.getDepartmentId(), iList);
            EventBus.getDefault().post(
                    new EBCorporation(EBCorporation.EBEventCorporation.GetDepartMentSuccess, rsp.getDepartmentId()));
        }
    }

    /**
     * 缓存部门下的人员。
     *
     * @param items  部门人员。
     * @param deptId 企业部门id
     */
    private void cacheMemberItems(List<CorporationCardDetailItems> items, long deptId) {
        // Each item is stamped with deptId, and its list fields are turned into JSON strings for
        // storage. Old rows for deptId are deleted only when at least one item arrived, so an
        // empty response keeps the stored rows.
        List<CorporationCardDetailItems> infoList = new ArrayList<CorporationCardDetailItems>();
        Gson gson = new Gson();
        for (CorporationCardDetailItems item : items) {
            item.setDeptId(deptId);
            item.setDepartmentJson(gson.toJson(item.getDepartment()));
            item.setEmailJson(gson.toJson(item.getEmail()));
            item.setFaxJson(gson.toJson(item.getFax()));
            item.setPrinofenJson(gson.toJson(item.getPrinofen()));
            item.setImJson(gson.toJson(item.getIm()));
            item.setMobileJson(gson.toJson(item.getMobile()));
            item.setPositionJson(gson.toJson(item.getPosition()));
            item.setQqJson(gson.toJson(item.getQq()));
            item.setTelJson(gson.toJson(item.getTel()));
            item.setWeixinJson(gson.toJson(item.getWeixin()));
            item.setDeptRenderJson(gson.toJson(item.getDepartmentRenderNames()));
            infoList.add(item);
        }
        if (infoList.size() > 0) {
            itemDao.clearDBData(deptId);
            itemDao.cacheMemberToDB(infoList);
        }
    }

    /**
     * 缓存部门信息。
     *
     * @param departments
     * @param enterpriseId
     */
    private void cacheDepartments(List<CorporationCarDetailDepartments> departments, long enterpriseId) {
        // pid ends as the parent id of the last department, and only rows for that enterprise and
        // parent are cleared. Example: two departments with parent 7 clear the rows for
        // (enterprise, 7) and then insert both. An empty list deletes nothing.
        List<CorporationCarDetailDepartments> deptList = new ArrayList<CorporationCarDetailDepartments>();
        long pid = 0;
        for (CorporationCarDetailDepartments dept : departments) {
            pid = dept.getParentId();
            dept.setEnterpriseId(enterpriseId);
            deptList.add(dept);
        }
        if (deptList.size() > 0) {
            corpDeptDao.clearDataFromDB(enterpriseId, pid);
            corpDeptDao.cacheDeptInfoToDB(deptList);
        }
    }

    /**
     * 从数据库加载组织结构。
     */
    private void loadOrganizationsFromDb() {
        // Loaded organizations are appended without clearing the list first. The success event is
        // posted only when the DAO returned a list, and an exception is logged, not rethrown.
        try {
            cards.clear();
            List<OrganizationInfo> list = orgInfoDao.loadOrgInfoDataFromDB();
            if (list != null) {
                organizations.addAll(list);
                // UI
                EBCorporation event = new EBCorporation(EBCorporation.EBEventCorporation.GetOrganizationListSuccess);
                EventBus.getDefault().post(event);
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadOrgInfoFromDB exception ", e);
        }
    }

    /**
     * 从DB加载部门信息。
     */
    public void loadDeptInfoFromDb() {
        try {
            // Each stored department goes into deptMap and has its members loaded. An exception
            // stops the remaining loop and is only logged.
            List<DepartmentInfo> list = deptInfoDao.loadDeptInfoFromDB();
            for (DepartmentInfo deptInfo : list) {
                deptMap.put(deptInfo.getDeptId(), deptInfo);
                loadMembersFromDB(deptInfo.getDeptId());
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadOrgInfoFromDB exception ", e);
        }
    }

    /**
     * 从DB加载部门成员。
     *
     * @param deptId 部门id
     */
    public List<OrgMemberInfo> loadMembersFromDB(long deptId) {
        // Whatever the DAO returns, including null, is put into deptMembers; on an exception the
        // map is unchanged and null is returned.
        List<OrgMemberInfo> list = null;
        try {
            list = orgMemberDao.loadMemberFromDB(deptId);
            deptMembers.put(deptId, list);
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadMembersFromDB exception ", e);
        }
        return list;
    }

    /**
     * 清除部门信息。
     *
     * @param deptId 部门id
     */
    public void clearDeptFromDB(long deptId) {
        // Failures are logged and swallowed, so callers get no signal that the delete did not
        // happen.
        try {
            deptInfoDao.clearDataFromDB(deptId);
        } catch (Exception e) {
            LogObvalin.e(TAG, "clearDeptFromDB exception ", e);
        }
    }

    /**
     * 清除部门成员。
     *
     * @param deptId 部门id
     */
    public void clearMembersFromDB(long deptId) {
        // Same log-and-continue handling as clearDeptFromDB, for the member table.
        try {
            orgMemberDao.clearDBData(deptId);
        } catch (Exception e) {
            LogObvalin.e(TAG, "clearMembersFromDB exception ", e);
        }
    }

    /**
     * 从数据库加载名片册信息
     */
    private void loadCardsFromDb() {
        try {
            // Cards in memory are replaced only when the database holds rows. The list-success
            // event is posted even when it is empty, unless an exception occurred.
            List<CorporationCardInfo> list = cardDao.loadOrgInfoDataFromDB();
            if (list != null && list.size() > 0) {
                cards.clear();
                cards.addAll(list);
                for (CorporationCardInfo info : cards) {
                    loadCorpDeptsFromDb(info.getEnterpriseId());
                }
            }
            // UI
            EventBus.getDefault().post(new EBCorporation(EBCorporation.EBEventCorporation.GetOrganizationListSuccess));
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadCorporationFromDB exception ", e);
        }
    }

    /**
     * 从数据库加载企业部门信息
     *
     * @param enterpriseId 企业id
     */
    private void loadCorpDeptsFromDb(long enterpriseId) {
        try {
            // Departments are grouped under their parent id, with parent 0 mapped to the
            // enterprise id, which is the same key doGetDepartMentSuccess uses for the root.
            // Entries are appended, so loading one enterprise twice duplicates them.
            List<CorporationCarDetailDepartments> list = corpDeptDao.loadDeptInfoFromDB(enterpriseId);
            for (CorporationCarDetailDepartments dept : list) {
                long parentId = dept.getParentId() == 0 ? enterpriseId : dept.getParentId();
                List<CorporationCarDetailDepartments> deptList = deptDetails.get(parentId);
                if (deptList == null) {
                    deptList = new ArrayList<CorporationCarDetailDepartments>();
                    deptDetails.put(parentId, deptList);
                }
                deptList.add(dept);
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadCorporationDeptFromDB exception ", e);
        }
    }

    /**
     * 加载部门人员列表
     *
     * @param enterpriseId 企业id
     * @param deptId       部门id
     * @return
     */
    private List<CorporationCardDetailItems> loadMemberItems(long enterpriseId, long deptId) {
        // Rebuilds each list field from the JSON strings written by cacheMemberItems. The result
        // is cached under deptId alone, and only when the DAO returned a list.
        List<CorporationCardDetailItems> list = itemDao.loadMemberFromDB(enterpriseId, deptId);
        if (list != null) {
            Gson gson = new Gson();
            for (CorporationCardDetailItems items : list) {
                items.setDepartment((List) gson.fromJson(items.getDepartmentJson(),
                        new TypeToken<List<String>>() {}.getType()));
                items.setEmail((List) gson.fromJson(items.getEmailJson(),
                        new TypeToken<List<String>>() {}.getType()));
                items.setFax(
                        (List) gson.fromJson(items.getFaxJson(), new TypeToken<List<String>>() {}.getType()));
                items.setPrinofen((List) gson.fromJson(items.getPrinofenJson(),
                        new TypeToken<List<String>>() {}.getType()));
                items.setIm((List) gson.fromJson(items.getImJson(), new TypeToken<List<String>>() {}.getType()));
                items.setMobile((List) gson.fromJson(items.getMobileJson(),
                        new TypeToken<List<String>>() {}.getType()));
                items.setPosition((List) gson.fromJson(items.getPositionJson(),
                        new TypeToken<List<String>>() {}.getType()));
                items.setQq((List) gson.fromJson(items.getQqJson(), new TypeToken<List<String>>() {}.getType()));
                items.setTel((List) gson.fromJson(items.getTelJson(),
                        new TypeToken<List<String>>() {}.getType()));
                items.setWeixin((List) gson.fromJson(items.getWeixinJson(),
                        new TypeToken<List<String>>() {}.getType()));
                items.setDepartmentRenderNames((List) gson.fromJson(
                        items.getDeptRenderJson(), new TypeToken<List<String>>() {}.getType()));
            }
            memberItems.put(deptId, list);
        }
        return list;
    }

    /**
     * Returns the live list, so changes made by the caller affect the cache.
     */
    public List<OrganizationInfo> getOrganizationList() {
        return organizations;
    }

    public List<CorporationCardInfo> getCorporationCardInfoList() {
        return cards;
    }

    public Map<Long, List<CorporationCarDetailDepartments>> getDetMemberMap() {
        return deptDetails;
    }

    /**
     * The map is rebuilt from deptMap on every call; nothing is cached.
     */
    public Map<Long, List<DepartmentInfo>> getDepartmentMap(String deptOrder, long orgId) {
        return sortDept(deptOrder, orgId);
    }

    public DepartmentInfo getDepartmentInfo(long deptId) {
        return deptMap.get(deptId);
    }

    /**
     * 根据部门排序号生成二级部门层级结构关系。
     *
     * @param deptOrder 部门排序
     * @param orgId     公司Id
     * @return
     */
    public Map<Long, List<DepartmentInfo>> sortDept(String deptOrder, long orgId) {
        Map<Long, List<DepartmentInfo>> infoMap = new HashMap<Long, List<DepartmentInfo>>();

        // An empty order string or an empty deptMap gives an empty map.
        if (!TextUtils.isEmpty(deptOrder) && deptMap.values().size() > 0) {
            // 下面根据部门排序号生成二级部门层级结构关系。
            String[] array = deptOrder.split("-");
            List<DepartmentInfo> list;
            DepartmentInfo dept;
            for (String dIdStr : array) {
                dept = deptMap.get(Long.parseLong(dIdStr));
                if (dept != null && dept.getParentdeptId() > 0) {
                    // 有父ID的部门归到父部门下
                    list = infoMap.get(dept.getParentdeptId());
                    if (list == null) {
                        list = new ArrayList<DepartmentInfo>();
                        infoMap.put(dept.getParentdeptId(), list);
                    }
                    if (dept != null) {
                        list.add(dept);
                    }
                } else {
                    list = infoMap.get(orgId);
                    if (list == null) {
                        list = new ArrayList<DepartmentInfo>();
                        infoMap.put(orgId, list);
                    }
                    if (dept != null) {
                        list.add(dept);
                    }
                }
            }
        }

        return infoMap;
    }

    /**
     * 获取指定部门下的人员列表
     *
     * @param deptId 部门id
     * @param enterpriseId 企业id
     * @return
     */
    public List<CorporationCardDetailItems> getMemberList(long enterpriseId, long deptId) {
        // On a cache miss the items are loaded from the database, and loadMemberItems caches them;
        // null means the DAO returned nothing.
        List<CorporationCardDetailItems> list = memberItems.get(deptId);
        if (list == null) {
            list = loadMemberItems(enterpriseId, deptId);
        }
        return list;
    }

    /**
     * 获取指定部门下的人员列表
     *
     * @param deptId 部门id
     * @return
     */
    public List<OrgMemberInfo> getMemberList(long deptId) {
        // Returns the cached list, or null when deptId was never loaded.
        List<OrgMemberInfo> list = deptMembers.get(deptId);
        if (list == null) {
            return null;
        }
        return list;
    }

    /**
     * 缓存清理，慎重调用。
     *
     * @param deptId 部门id
     */
    public void clearMemberFromCache(long deptId) {
        // The list is emptied in place and its key is kept, so holders of the list see it empty
        // and getMemberList returns an empty list rather than null.
        List<OrgMemberInfo> list = deptMembers.get(deptId);
        if (list != null) {
            list.clear();
        }
    }

    /**
     * 获取所有部门名称
     *
     * @param deptId
     * @return
     */
    public String getAllDeptName(long deptId) {
        // Walks up parent ids and puts each name in front, joined by "/". Example: dept 9 "Sales"
        // with parent 4 "East", whose parent is 0, gives "East/Sales". Every department in the
        // chain must be in deptMap.
        String deptName = "";
        while (true) {
            DepartmentInfo info = getDepartmentInfo(deptId);
            deptName = info.getDeptName() + deptName;
            deptId = info.getParentdeptId();
            if (deptId > 0) {
                deptName = "/" + deptName;
            } else {
                break;
            }
        }
        return deptName;
    }

}
