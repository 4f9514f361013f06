package com.obvalin.rongfly.core.modules.contact.utils;

import android.text.TextUtils;

import com.obvalin.rongfly.core.modules.contact.model.ContactSelectInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通讯录多选管理类--用户维护多选结果数据
 */
public class ContactSelectUtils {

    /**
     * 多选类型多选不可选
     */
    public static final int CONTACT_SELECT_MULT_UNCHECKED = 3;

    /**
     * 多选类型选择多选可选
     */
    public static final int CONTACT_SELECT_MULT = 1;

    /**
     * 多选中的单选模式
     */
    public static final int CONTACT_SELECT_SINGLE = 2;

    /**
     * 多选界面动作--创建群聊
     */
    public static final int CONTACT_MULTACTION_CREATEGROUP = 1;

    /**
     * 多选界面动作--邀请群成员
     */
    public static final int CONTACT_MULTACTION_INVITEMEMBER = 2;


    /**
     * 选择后更新单聊信息
     */
    public static final int CONTACT_MULTACTION_SINGLEUPDATE = 3;

    /**
     * 选择后发送名片
     */
    public static final int CONTACT_MULTACTION_SENDCARD = 4;
    /**
     * 创建单聊并发送名片 应该选择[发送公众号名片]判断
     */
    public static final int CONTACT_MULTACTION_CREATESESSIONSENDCARD = 5;

    /**
     * 单选转发消息 选择后发送给朋友
     */
    public static final int CONTACT_MULTACTION_TransPortMsgSingleModle = 6;

    /**
     * 多选转发消息 逐条选择
     */
    public static final int CONTACT_MULTACTION_TransPortMsgMultModle = 7;

    /**
     * 多选呼叫拨打 选中拨打
     */
    public static final int CONTACT_MULTACTION_CallDial = 8;

    /**
     * 发送公众号名片并创建单聊
     */
    public static final int CONTACT_MULTACTION_CREATESESSIONSEND_PUBLICCARD = 9;

    /**
     * From3th 第三方返回的数据类包含联系人和群组
     */
    public static final int CONTACT_MULTACTION_From3th = 10;

    /**
     * 群发助手发短信 选择接收人
     */
    public static final int CONTACT_MASS_TEXTING = 11;

    public static final int CONTACT_GROUP = 12;

    public static final int CONTACT_MASS_ADD_MEMBER = 13;

    /** 消息订阅-选择关注号（人）的请求码  */
    public static final int CONTACT_MESSAGE_ATTENTION = 14;

    public static final String AndroidNumber = "16";
    /**
     * 多选类型
     */
    public static int checkModel;

    /**
     * 多选后执行的动作
     */
    public static int multAction;

    /**
     * 第三方发送名片的名片信息
     */
    public static RFContactInfo cardInfo;
    /**
     * 第三方发送名片的名片信息
     */
    public static RFPublicPlatformInfo publicInfo ;
    /**
     * 多选后界面数据的来源（供参考，可供确定调用从哪个位置来的数据）
     */
    public static int fromType;

    /**
     * 联系人选择界面保存选择UI的手机号数据（已选择的不可选中的。）
     */
    public static Set<String> selectPhoneSet = new HashSet<String>();

    /**
     * 选中的联系人列表
     */
    public static Set<ContactSelectInfo> selectedList = new HashSet<ContactSelectInfo>();

    /**
     * 联系人选择界面保存选择UI的手机号数据（已经选择的要可以取消选中）
     */
    public static Set<String> uncheckedPhone = new HashSet<String>();

    /**
     * 选中的联系人列表
     */
    public static List<ContactSelectInfo> selectInfoList = new ArrayList<ContactSelectInfo>();

    /**
     * 不允许选中的手机号列表（以手机号显示）
     */
    public static List<RFContactInfo> mUncheckedableList = new ArrayList<RFContactInfo>();

    /**
     * 添加选中
     */
    public static void addSelectData(String displayName,String uri,int type){
        // The uri must parse to a numeric tel or Long.parseLong throws before anything is added.
        // An empty sid becomes 0; a non-empty sid must fit an int.
        ContactSelectInfo info = new ContactSelectInfo();
        RFUriInfo uriInfo = RFUriInfo.parse(uri);
        info.setDisplayName(displayName);
        info.setUserId(uriInfo.getUid());
        info.setMobileNo(Long.parseLong(uriInfo.getTel()));
        info.setSid(TextUtils.isEmpty(uriInfo.getSid()) ? 0: Integer.parseInt(uriInfo.getSid()));
        info.setUri(uri);
        info.setType(type);
        // selectedList is a set, so adding an equal entry again leaves only one copy.
        selectedList.add(info);
    }

    /**
     * 取消选中
     */
    public static void removeSelectData(String displayName,String uri,int type){
        // Builds a new object to match the stored one. Removal succeeds only through
        // ContactSelectInfo's equals and hashCode, so the fields must be set exactly as in
        // addSelectData.
        ContactSelectInfo info = new ContactSelectInfo();
        RFUriInfo uriInfo = RFUriInfo.parse(uri);
        info.setDisplayName(displayName);
        info.setUserId(uriInfo.getUid());
        info.setMobileNo(Long.parseLong(uriInfo.getTel()));
        info.setSid(TextUtils.isEmpty(uriInfo.getSid()) ? 0: Integer.parseInt(uriInfo.getSid()));
        info.setUri(uri);
        info.setType(type);
        selectedList.remove(info);
    }

    /**
     * 进行数据缓存的清除
     */
    public static void clearData() {
        // Only the collections are reset. checkModel, multAction, cardInfo, publicInfo and
        // fromType keep their last values.
        mUncheckedableList.clear();
        selectedList.clear();
        selectPhoneSet.clear();
        selectInfoList.clear();
        uncheckedPhone.clear();
    }
}
