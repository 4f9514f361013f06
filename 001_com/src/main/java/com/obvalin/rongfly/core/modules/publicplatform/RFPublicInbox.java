/*
 * ORMLite entity for the publicinbox table, with one row per session entry. A row holds the
 * entry's uri, display name, last message text, unread count, times, status, @-flag, play flag and
 * draft. Some fields have no @DatabaseField and live only in memory: the linked session, top,
 * isSelect, isNotNotify and isHasDraft. The constructors that take a session fill only the fields
 * the session and message provide.
 */
package com.obvalin.rongfly.core.modules.publicplatform;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "publicinbox")
public class RFPublicInbox implements Serializable{
	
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
	@DatabaseField(columnName = "topTime")
	private long topTime;
	@DatabaseField(columnName = "status")
	private RFMessageStatus status;
	@DatabaseField(columnName = "ishasAt")
	private boolean ishasAt;//是否含有@消息
	/**
	 * ORMLite generates this id on insert, and it stays 0 until then. PublicInboxDBHelper treats a
	 * positive value as a row that is already stored.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	@DatabaseField(columnName = "isPlay")
	private int isPlay;
	
	@DatabaseField(columnName = "draft")
	private String draft;
	
	public String getDraft() {
		return draft;
	}
	
	public void setDraft(String draft) {
		this.draft = draft;
	}
	
	private int top;
	
	private RFSessionBase session;
	private boolean isSelect;
	private boolean isNotNotify;
	private boolean isHasDraft;
	
	/**
	 * No-argument constructor that ORMLite needs to build instances from query results.
	 */
	public RFPublicInbox(){

	}
	
	/**
	 * Copies the session type, uri and display name from the session and uses the message content
	 * as the last message text. Every other column keeps its default, for example unReadCount 0
	 * and time 0. Neither argument may be null, since both are dereferenced.
	 */
	public RFPublicInbox(RFSessionBase session,RFBaseMessage message){
		this.session = session;
		this.sessionType =session.getSessionType();
		setUri(session.getUri());
		setDisplayName(session.getDisplayName());
		setLastMessageContent(message.content);
	}
	
	/**
	 * Same as the two-argument constructor, but the last message text is an empty string.
	 */
	public RFPublicInbox(RFSessionBase session){
		this.session = session;
		this.sessionType =session.getSessionType();
		setUri(session.getUri());
		setDisplayName(session.getDisplayName());
		setLastMessageContent("");
	}
	
	/**
	 * Returns the same _id as get_id. A value above 0 marks a row that is already stored.
	 */
	public int getDBid(){
		return _id;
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
	
	public RFSessionType getSessionType(){
		return sessionType;
	}

	public void setSessionType(RFSessionType sessionType){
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
	
	public void setIsSelect(boolean isSelect){
		this.isSelect = isSelect;
	}
	
	public boolean isNotNotify(){
		return isNotNotify;
	}
	
	public void setIsNotNotify(boolean isNotNotify){
		this.isNotNotify = isNotNotify;
	}

	public boolean ishasAt() {
		return ishasAt;
	}

	public void setIshasAt(boolean ishasAt) {
		this.ishasAt = ishasAt;
	}
	
	public boolean isHasDraft(){
		return isHasDraft;
	}
	
	public void setIsHasDraft(boolean isHasDraft){
		this.isHasDraft = isHasDraft;
	}

	public int getIsPlay() {
		return isPlay;
	}

	public void setIsPlay(int isPlay) {
		this.isPlay = isPlay;
	}
	/**
	 * Prints the in-memory fields such as session and isSelect next to the stored columns, with
	 * session printed through its own toString.
	 */
	@Override
	public String toString() {
		return "RFPublicInbox{" +
				"_id=" + _id +
				", uri='" + uri + '\'' +
				", userid=" + userid +
				", mobilenum=" + mobilenum +
				", displayName='" + displayName + '\'' +
				", lastMessageContent='" + lastMessageContent + '\'' +
				", unReadCount=" + unReadCount +
				", time=" + time +
				", sessionType=" + sessionType +
				", topTime=" + topTime +
				", status=" + status +
				", ishasAt=" + ishasAt +
				", top=" + top +
				", session=" + session +
				", isSelect=" + isSelect +
				", isNotNotify=" + isNotNotify +
				", isHasDraft=" + isHasDraft +
				'}';
	}

}
