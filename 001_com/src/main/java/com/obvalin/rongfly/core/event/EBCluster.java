/*
 * Group event that pairs an action code with at most one payload. Each of the five constructors
 * tags the event with the Group module, stores the action and fills only its own payload: bar-code
 * arguments, QR group info, a group URI, or a mass peer URI with a member name. Payload fields a
 * constructor does not set stay null, so a reader must know which constructor goes with which
 * action before calling a getter. No setters exist, so the payload is fixed once built.
 */
package com.obvalin.rongfly.core.event;

import com.obvalin.androidprotocol.xmlobject.cluster.GetGroupBarCodeInfoArgs;
import com.obvalin.androidprotocol.xmlobject.cluster.QRGroupInfoRsp;

public class EBCluster extends BaseEvent {

    public enum EBEventCluster {
        GetGroupListSuccess,//：：获取会话列表成功
        GetGroupListFail,//：：获取会话列表失败
        UpdateGroupListSuccess,//：：获取会话列表时会导致数据库的变化
        GetGroupListEmpty,//：：获取会话列表为空
        GetGroupMemberListSuccess,//：：拿到成员列表
        GetGroupMemberListFail,//：：拿群成员列表失败
        CreateGroupSuccess,//：：创建群成功
        CreateGroupFail,//：：创建群失败
        UpdateGroupMemeberSuccess,//：：更新群成员列表，由于被邀请创建群导致群成员变化

        UpdateGroupNameSuccess,//：：修改群名称成功
        UpdateGroupNameFail,//：：修改群名称失败

        UpdateGroupBulletinSuccess,//：：修改群公告成功
        UpdateGroupBulletinFail,//：：修改群公告失败

        InventGroupMemberSuccess,//：：有新成员加入
        InventGroupMemberFail,//：：邀请群成员失败

        HandleGroupinvitationSuccess, //：：同意加群的返回值
        HandleGroupinvitationFail, //：：同意加群的返回值
        HandleGroupinvitationGroupDismiss, //：：收到群解散的消息回话解散
        HandleGroupinvitation, //：：有人受邀同意加群

        RemoveGroupMemberSuccess,//：：已经成功删除群成员
        RemoveGroupMemberFail,//：：删除群成员操作失败

        ApplyForAddGroupSuccess,//：：申请加群成功
        ApplyForAddGroupFail, //：：申请加群失败
        ApprovalRequestSuccess, //：：通过加群成功
        ApprovalRequestReject,  //：：拒绝加群成功
        ApprovalRequestFail, //：：处理申请失败

        SetAddGroupValidateSuccess,//：：设置加群验证
        SetAddGroupValidateFail,//：：设置加群验证

        setGroupMembersMessageReceiveStateSuccess,
        setGroupMembersMessageReceiveStateFail,

        ChangeGroupAdminSuccess,
        ChangeGroupAdminFail,

        setGroupMemberNickNameSuccess,
        setGroupMemberNickNameFail,

        QuitGroupSuccess,
        QuitGroupFail,

        GetGroupNotice,
        ClearGroupNotice,

        ContactMultSeleSuccess,//：：联系人多选
        CloseContactMultSeleAct,//：：多选联系人Act滑动出去
        SendGroupSmsSuccess,
        SendGroupSmsFailure,

        CalldialContactMultSeleSuccess,//： 拨号盘选择联系人成功
        CreateGroupMultSeleSuccess,//：发起群聊多选

        GetGroupBarCodeSuccess,
        GetGroupBarCodeFailure,

        QRGroupSuccess,
        QRGroupFailure,
        QRGroupMakerExit,
        QRGroupDismiss,
        QRGroupDisable,
        QRGroupIsInGroup,
        QRGroupMemberLimit,
        QRGroupLimit,

        UpdateDisplayName,
        GetGroupMemberInfoSuccess, //：：获取成员信息
        UpdateGroupMemberInfo,
        AddMassConversionSuccess

    }

    /**
     * Calling a two-argument constructor with a bare null second argument will not compile,
     * because it matches this one, the QRGroupInfoRsp one and the String one. Casting the null
     * picks one of them.
     */
    public EBCluster(EBEventCluster event, GetGroupBarCodeInfoArgs barCodeInfo) {
        mEventModules = EBEventModules.Group;
        this.event = event;
        this.barCodeInfo = barCodeInfo;
    }

    /**
     * Non-null only when the GetGroupBarCodeInfoArgs constructor was used with a non-null
     * argument.
     */
    public GetGroupBarCodeInfoArgs getBarCodeInfo() {
        return barCodeInfo;
    }

    private GetGroupBarCodeInfoArgs barCodeInfo;

    /**
     * The only constructor that sets qrCodeInfo; the bar-code, URI and name fields stay null.
     */
    public EBCluster(EBEventCluster event, QRGroupInfoRsp qrCodeInfo) {
        mEventModules = EBEventModules.Group;
        this.event = event;
        this.qrCodeInfo = qrCodeInfo;
    }

    public QRGroupInfoRsp getQrCodeInfo() {
        return qrCodeInfo;
    }

    private QRGroupInfoRsp qrCodeInfo;


    /**
     * Action-only form: every payload getter returns null.
     */
    public EBCluster(EBEventCluster event) {
        mEventModules = EBEventModules.Group;
        this.event = event;
    }

    /**
     * Stores just the group URI; getMassPeerUri and getGroupMemberName return null.
     */
    public EBCluster(EBEventCluster event,String groupUri) {
        mEventModules = EBEventModules.Group;
        this.event = event;
        this.groupUri=groupUri;
    }

    /**
     * The first string is stored as massPeerUri and the second as groupMemberName. Swapping them
     * still compiles because both are String.
     */
    public EBCluster(EBEventCluster event, String massPeerUri, String groupMemberName) {
        mEventModules = EBEventModules.Group;
        this.event = event;
        this.massPeerUri = massPeerUri;
        this.groupMemberName = groupMemberName;
    }

    public EBEventCluster getEvent() {
        return event;
    }

    protected EBEventCluster event;
    /**
     * Set only by the (event, String) constructor.
     */
    private String groupUri;

    public String getGroupUri() {
        return groupUri;
    }
    public String getMassPeerUri() {
        return massPeerUri;
    }

    private String massPeerUri;

    public String getGroupMemberName() {
        return groupMemberName;
    }

    /**
     * Set only by the three-argument constructor, together with massPeerUri.
     */
    private String groupMemberName;
}
