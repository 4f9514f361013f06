/*
 * Corporation event with an action code and a payload picked by the constructor. A search result
 * list, an id, member info, an id with a department map, or a map of card detail departments can
 * be carried. Each constructor tags the Corporation module and sets the action. Fields left unset
 * stay null, and the id stays 0, so callers must match getters to the constructor that was used.
 */
package com.obvalin.rongfly.core.event;

import com.obvalin.rongfly.core.modules.corporation.model.CorporationCarDetailDepartments;
import com.obvalin.rongfly.core.modules.corporation.model.DepartmentInfo;
import com.obvalin.rongfly.core.modules.corporation.model.OrgMemberInfo;

import java.util.List;
import java.util.Map;

public class EBCorporation extends BaseEvent {

    public enum EBEventCorporation {
        GetOrganizationListSuccess,
        GetOrganizationListFailed,
        SearchMemberSuccess,
        SearchMemberFailed,//： 兼容其他地方的旧搜索新接口接口
        NewSearchMemberSuccess,// 兼容换号页面
        NewSearchMemberFailed,//： 兼容其他地方的旧搜索新接口接口
        GetOrganizationStructureSuccess,//获取组织结构信息
        GetOrgMemberSuccess,//获取组织成员
        GetOrgMemberInfoSuccess,//： 更新头像需要组织信息
        SelectOrgMemberSuccess, //- 转发的时候选择联系人成功
        GetDepartMentSuccess,//：：查看我的信息
        GetDepartMentFailes

    }

    public EBCorporation(EBEventCorporation event) {
        mEventModules = EBEventModules.Corporation;
        this.event = event;
    }

    /**
     * The list is typed List<?>, so a reader must cast its elements to the type the sender put in.
     * The reference is stored without copying here.
     */
    public EBCorporation(EBEventCorporation event, List<?> mSearchList) {
        mEventModules = EBEventModules.Corporation;
        this.event = event;
        this.searchList = mSearchList;
    }

    /**
     * Only this constructor and the map one set id; every other constructor leaves it at 0.
     */
    public EBCorporation(EBEventCorporation event, long id) {
        mEventModules = EBEventModules.Corporation;
        this.event = event;
        this.id = id;
    }

    public EBCorporation(EBEventCorporation event, OrgMemberInfo memberInfo) {
        mEventModules = EBEventModules.Corporation;
        this.event = event;
        this.memberInfo = memberInfo;
    }

    /**
     * Sets both id and deptMap. getmDepaterMap still returns null.
     */
    public EBCorporation(EBEventCorporation event, long id, Map<Long, List<DepartmentInfo>> map) {
        mEventModules = EBEventModules.Corporation;
        this.event = event;
        this.id = id;
        this.deptMap = map;
    }

    /**
     * The map is keyed by Long, like deptMap, but holds CorporationCarDetailDepartments lists. It
     * comes back only from getmDepaterMap.
     */
    public EBCorporation(EBEventCorporation event, Map<Long, List<CorporationCarDetailDepartments>> depaterMap) {
        mEventModules = EBEventModules.Corporation;
        this.event = event;
        this.depaterMap=depaterMap;
    }

    public EBEventCorporation getEvent() {
        return event;
    }

    public List<?> getmSearchList() {
        return searchList;
    }
    /**
     * Returns 0 when the event was not built with an id, which cannot be told apart from a real id
     * of 0.
     */
    public long getId() {
        return id;
    }

    public Map<Long, List<DepartmentInfo>> getDeptMap() {
        return deptMap;
    }
    public Map<Long, List<CorporationCarDetailDepartments>> getmDepaterMap() {
        return depaterMap;
    }

    public OrgMemberInfo getMemberInfo() {
        return memberInfo;
    }

    protected EBEventCorporation event;
    private List<?> searchList;
    /**
     * A primitive long, so unset means 0, not null.
     */
    private long id;
    private Map<Long, List<DepartmentInfo>> deptMap;
    private Map<Long, List<CorporationCarDetailDepartments>> depaterMap;
    private OrgMemberInfo memberInfo;


}
