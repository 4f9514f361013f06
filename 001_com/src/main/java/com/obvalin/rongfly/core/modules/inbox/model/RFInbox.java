/*
 * Models one row of the inbox table, which ORMLite maps through the annotated fields, plus
 * in-memory state that is never stored: the linked session, the top, selection and notify flags, a
 * type code, the at-message uuid list, the flag-id bean and the grouped received messages. The two
 * session constructors copy sessionType, uri and displayName from the session, and the no-argument
 * one serves rows loaded from the database. Received messages are kept as groups, one per add
 * call, and the image and emoticon getters flatten every group whose first message has that type.
 */
package com.obvalin.rongfly.core.modules.inbox.model;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.oblenix.api.bean.PubAccountType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@DatabaseTable(tableName = "inbox")
public class RFInbox implements Serializable {

    /**
     * The database assigns this id on insert, so it stays 0 on a new object until it is saved;
     * getDBid and get_id both return it.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField(columnName = "uri")
    private String uri;
    @DatabaseField(columnName = "userid")
    private int userid;
    @DatabaseField(columnName = "mobilenum")
    private long mobilenum;
    @DatabaseField(columnName = "displayName")
    private String displayName;
    @DatabaseField(columnName = "lastMessageContent")
    private String lastMessageContent;
    @DatabaseField(columnName = "unReadCount")
    private int unReadCount;
    @DatabaseField(columnName = "time")
    private long time;
    @DatabaseField(columnName = "sessionType")
    private RFSessionType sessionType;
    @DatabaseField(columnName = "unreadMsgId")
    private long unreadMsgId;
    @DatabaseField(columnName = "accountType")
    private PubAccountType accountType;
    @DatabaseField(columnName = "topTime")
    private long topTime;
    @DatabaseField(columnName = "status")
    private RFMessageStatus status;
    @DatabaseField(columnName = "ishasAt")
    private boolean ishasAt;
    @DatabaseField(columnName = "smsAddress")
    private long smsAddress;

    @DatabaseField(columnName = "draft")
    private String draft;
    @DatabaseField(columnName = "redHint")
    private boolean redHint;
    @DatabaseField(columnName = "isPlay")
    private int isPlay;
    @DatabaseField(columnName = "draftAt")
    private String draftAt;
    @DatabaseField(columnName = "subTitle")
    private String subTitle;
    /**
     * This string column and atMsgUuidList are separate, and nothing in this class converts one
     * into the other.
     */
    @DatabaseField(columnName = "atMsgUuid")
    private String atMsgUuid;
    /**
     * This string column sits beside the in-memory flagMsgIdBean, and nothing in this class
     * serializes or parses between the two.
     */
    @DatabaseField(columnName = "flagMsgIds")
    private String flagMsgIds;

    /**
     * This column has no columnName, so ORMLite names it after the field; it holds raw bytes that
     * this class never interprets.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] msgbody;

    public byte[] getMsgbody() {
        return msgbody;
    }

    public void setMsgbody(byte[] msgbody) {
        this.msgbody = msgbody;
    }

    public long getSmsAddress() {
        return smsAddress;
    }

    public void setSmsAddress(long smsAddress) {
        this.smsAddress = smsAddress;
    }

    /**
     * This field has no annotation, so it is not stored: after a reload it reads 0 whatever was
     * set before saving.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDraftAt() {
        return draftAt;


    }

    public void setDraftAt(String draftAt) {
        this.draftAt = draftAt;
    }

    public boolean isRedHint() {
        return redHint;
    }

    public void setRedHint(boolean redHint) {
        this.redHint = redHint;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * The session is not stored. It is set only by the session constructors or setSession, so it
     * is null on rows loaded from the database.
     */
    private RFSessionBase session;
    /**
     * top 状态
     */
    private int top;
    /**
     * 是否选中状态
     */
    private boolean isSelect;

    //本地设置的不通知状态
    private boolean isNotNotify;

    /**
     * ORMLite needs this no-argument constructor to build instances from rows, and it leaves every
     * field at its default.
     */
    public RFInbox() {

    }

    /**
     * The session must be non-null, since its getters are called at once. The last content is set
     * to an empty string, not null, so callers can show it without a null check.
     */
    public RFInbox(RFSessionBase sessionBase) {
        this.session = sessionBase;
        setSessionType(sessionBase.getSessionType());
        setUri(sessionBase.getUri());
        setDisplayName(sessionBase.getDisplayName());
        setLastMessageContent("");
    }

    /**
     * This works like the one-argument form but takes the preview text from msg.content, so msg
     * must also be non-null.
     */
    public RFInbox(RFSessionBase sessionBase, RFBaseMessage msg) {
        this.session = sessionBase;
        setSessionType(sessionBase.getSessionType());
        setUri(sessionBase.getUri());
        setDisplayName(sessionBase.getDisplayName());
        setLastMessageContent(msg.content);
    }

    /**
     * Returns the same generated id as get_id.
     */
    public int getDBid() {
        return this._id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public RFSessionBase getSession() {
        return session;
    }

    public RFSessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(RFSessionType sessionType) {
        this.sessionType = sessionType;
    }


    public void setSession(RFSessionBase session) {
        this.session = session;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public long getMobilenum() {
        return mobilenum;
    }

    public void setMobilenum(long mobilenum) {
        this.mobilenum = mobilenum;
    }

    public RFMessageStatus getStatus() {
        return status;
    }

    public void setStatus(RFMessageStatus status) {
        this.status = status;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean isNotNotify() {
        return isNotNotify;
    }

    public void setIsNotNotify(boolean isNotNotify) {
        this.isNotNotify = isNotNotify;
    }

    public boolean ishasAt() {
        return ishasAt;
    }

    public void setIshasAt(boolean hasAt) {
        this.ishasAt = hasAt;
    }

    public int getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    public long getUnreadMsgId() {
        return unreadMsgId;
    }

    public void setUnreadMsgId(long unreadMsgId) {
        this.unreadMsgId = unreadMsgId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public PubAccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(PubAccountType accountType) {
        this.accountType = accountType;
    }

    /**
     * The list is wrapped for thread safety, and the getter and setter lock on this inbox. The
     * setter stores whatever list it receives, so after a call the list is only as thread-safe as
     * the one passed in.
     */
    private List<String> atMsgUuidList = Collections.synchronizedList(new ArrayList<String>());

    /**
     * @return at msgid 的list
     */
    public synchronized List<String> getAtMsgUuidList() {
        return atMsgUuidList;
    }

    /**
     * @param atMsgUuidList 设置at msgid 的list
     */
    public synchronized void setAtMsgUuidList(List<String> atMsgUuidList) {
        this.atMsgUuidList = atMsgUuidList;
    }

    public String getAtMsgUuid() {
        return atMsgUuid;
    }

    public void setAtMsgUuid(String atMsgUuid) {
        this.atMsgUuid = atMsgUuid;
    }

    /**
     * The bean is in-memory only and starts with three empty lists; clearFlagMsgIdBean empties it
     * in place.
     */
    private RFFlagMsgIdBean flagMsgIdBean = new RFFlagMsgIdBean();

    public RFFlagMsgIdBean getFlagMsgIdBean() {
        return flagMsgIdBean;
    }

    public void setFlagMsgIdBean(RFFlagMsgIdBean flagMsgIdBean) {
        this.flagMsgIdBean = flagMsgIdBean;
    }

    public String getFlagMsgIds() {
        return flagMsgIds;
    }

    public void setFlagMsgIds(String flagMsgIds) {
        this.flagMsgIds = flagMsgIds;
    }

    /**
     * The lists are cleared in place rather than replaced, so any caller holding this bean or its
     * lists sees them empty. If setFlagMsgIdBean was given null, this throws NullPointerException.
     */
    public void clearFlagMsgIdBean() {
        flagMsgIdBean.atMsgIdList.clear();
        flagMsgIdBean.keyWardMsgIdList.clear();
        flagMsgIdBean.replayMsgIdList.clear();
    }

    //收到的消息列表
    private List<List<RFBaseMessage>> receviedMsgList = new ArrayList<List<RFBaseMessage>>();

    /**
     * Returns the live outer list, so changes the caller makes alter this inbox's state.
     */
    public List<List<RFBaseMessage>> getReceviedMsgList() {
        return receviedMsgList;
    }

    /**
     * 列表中添加新的一个消息，会保存在一个新的list里面，消息变为2维的
     */
    public void addMsgToReceviedMsgList(RFBaseMessage msg) {
        // Each message gets its own one-element group: adding A and then B gives [[A], [B]].
        List<RFBaseMessage> list = new ArrayList<RFBaseMessage>();
        list.add(msg);
        receviedMsgList.add(list);
    }

    /**
     * The outer list keeps its identity and is filled with copies of the caller's group
     * references, while the inner lists stay shared. Passing the list from getReceviedMsgList
     * clears it before the copy, which leaves it empty.
     */
    public void setReceviedMsgList(List<List<RFBaseMessage>> receviedMsgList) {
        this.receviedMsgList.clear();
        this.receviedMsgList.addAll(receviedMsgList);
    }

    /**
     * 从收到的消息中把图片消息取出来
     */
    public List<RFBaseMessage> getImageMsgFromReceviedMsgList() {
        // Only the first message of each group is tested, and a matching group is copied whole.
        // For example, [[img1, img2], [text], [img3]] gives [img1, img2, img3]. An empty group
        // throws IndexOutOfBoundsException at get(0).
        List<RFBaseMessage> list = new ArrayList<RFBaseMessage>();
        for (int i = 0; i < receviedMsgList.size(); i++) {
            List<RFBaseMessage> msgListTemp = receviedMsgList.get(i);
            RFBaseMessage tempMsg = msgListTemp.get(0);
            if (tempMsg instanceof RFImageMessage) {
                for (int j = 0; j < msgListTemp.size(); j++) {
                    list.add(msgListTemp.get(j));
                }
            }
        }
        return list;
    }

    /**
     * 从收到的消息中把表情消息取出来
     */
    public List<RFBaseMessage> getVemoticonMsgFromReceviedMsgList() {
        // This works the same way as the image getter but matches RFVemoticonMessage. For example,
        // [[emo1], [img], [emo2, emo3]] gives [emo1, emo2, emo3].
        List<RFBaseMessage> list = new ArrayList<RFBaseMessage>();
        for (int i = 0; i < receviedMsgList.size(); i++) {
            List<RFBaseMessage> msgListTemp = receviedMsgList.get(i);
            RFBaseMessage tempMsg = msgListTemp.get(0);
            if (tempMsg instanceof RFVemoticonMessage) {
                for (int j = 0; j < msgListTemp.size(); j++) {
                    list.add(msgListTemp.get(j));
                }
            }
        }
        return list;
    }

    @Override
    public String toString() {
        // The output leaves out msgbody, atMsgUuid, flagMsgIds, type and the in-memory
        // collections, so two inboxes that print alike can still differ in those.
        return "RFInbox{" +
                "_id=" + _id +
                ", uri='" + uri + '\'' +
                ", userid=" + userid +
                ", mobilenum=" + mobilenum +
                ", displayName='" + displayName + '\'' +
                ", lastMessageContent='" + lastMessageContent + '\'' +
                ", unReadCount=" + unReadCount +
                ", time=" + time +
                ", sessionType=" + sessionType +
                ", accountType=" + accountType +
                ", topTime=" + topTime +
                ", status=" + status +
                ", ishasAt=" + ishasAt +
                ", isPlay=" + isPlay +
                ", unreadMsgId=" + unreadMsgId +
                ", draft='" + draft + '\'' +
                ", redHint=" + redHint +
                ", draftAt='" + draftAt + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", smsAddress=" + smsAddress +
                ", top=" + top +
                ", session=" + session +
                ", isSelect=" + isSelect +
                ", isNotNotify=" + isNotNotify +
                '}';
    }
}
