/*
 * Dial and call event that starts with an action code and an optional call number. Unlike most
 * events here it is mutable: type, search list, activity id, uuid and size have no constructor and
 * are filled only through setters after construction. The number starts as an empty string, the
 * ints start at 0, and the list and uuid start as null until set.
 */
package com.obvalin.rongfly.core.event;

import java.util.List;

public class EBDial extends BaseEvent {

    public enum EBEventDial {
        updateDial,
        updatePanel,
        updateRefreshView,//： 弹出对话框的标志位
        freeCallSuccess,
        freeCallFail,
        freeCallFail487,
        freeCallFail520,
        freeCallRing,
        freeCallAccept,
        freeCallBye,
        freeCallByeNotReachable,
        freeCallMuteSuccess,
        freeCallMuteFailed,
        freeCallUnMuteSuccess,
        freeCallUnMuteFailed,
        freeCallDeleteCalleeSuccess,
        freeCallDeleteCalleeFailed,
        updateSearchList,
        updateUnReadCount,
        updateSearch,
        localCSCallOffHook,
        localCSCallIdle,
        oaRedbagNotify,
        removeOaRedbagSuccess,//：有服务器返回OA消息了
        removeOaRedbagFailed,//：有服务器返回OA消息了
        showOaRedbagAD
    }

    public EBDial(EBEventDial event) {
        mEventModules = EBEventModules.Dial;
        this.event = event;
    }

    /**
     * The volteId argument is stored as freeCallNumber; nothing else is set.
     */
    public EBDial(EBEventDial event, String volteId) {
        mEventModules = EBEventModules.Dial;
        this.event = event;
        this.freeCallNumber = volteId;
    }

    /**
     * Overwrites any number given to the constructor; null is accepted and replaces the empty
     * default.
     */
    public void setFreeCallNumber(String freeCallPhone) {
        this.freeCallNumber = freeCallPhone;
    }

    public String getFreeCallNumber() {
        return freeCallNumber;
    }

    private int type;
    /**
     * Initialised to empty so getFreeCallNumber returns "" rather than null when no number was
     * given.
     */
    private String freeCallNumber = "";
    private List<?> searchList;//：：搜索结果
    private int activityId;
    private String uuid;
    private int size;

    /**
     * 0 until setType is called.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<?> getmSearchList() {
        return searchList;
    }

    /**
     * Stores the given list reference as is; its element type is not checked.
     */
    public void setmSearchList(List<?> list) {
        searchList = list;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 0 unless setSize was called.
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public EBEventDial getEvent() {
        return event;
    }

    protected EBEventDial event;

}
