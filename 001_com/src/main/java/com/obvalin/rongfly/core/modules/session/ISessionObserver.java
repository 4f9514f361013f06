/*
 * Declares the callbacks a session handler implements: caching and updating mass messages in the
 * database, opening a session mass by string, loading a session's messages, receiving group
 * messages, parsing content, checking whether a message id exists, and turning disposition
 * notifications into status changes or received messages. Only signatures are fixed; no state or
 * call order is set here.
 */
package com.obvalin.rongfly.core.modules.session;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.session.db.RFBaseMsgDBBean;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFDispositionNotificationMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionMass;

import java.util.List;

public abstract interface ISessionObserver
{

	/**
	 *加入会话消息缓存列表
	 */
	public abstract void onCacheMassMsgToDB(RFSessionBase rFSessionBase, RFBaseMessage rFBaseMessage);
	
	/**
	 * 加入会话消息缓存列表
	 */
	public abstract void onCacheMassMsgListToDB(RFSessionBase rFSessionBase, List<RFBaseMessage> msgList);
	
	/**
	 * 更新会话消息到数据库
	 */
	public abstract void onUpdateMassMsgToDB(RFBaseMessage rFBaseMessage);
	
	/**
	 * Matches ISessionDBHelper.onUpdateInboxMsg exactly, so one class can implement both
	 * interfaces with a single method.
	 */
	public abstract void onUpdateInboxMsg(RFSessionBase rFSessionBase, RFBaseMessage rFBaseMessage);
	
	/**
	 * Takes the same session and message pair as onUpdateInboxMsg; only the parameters are fixed
	 * here.
	 */
	public abstract void onDoUpdateDBAndView(RFSessionBase rFSessionBase, RFBaseMessage rFBaseMessage);

	/**
	 * 开放会话
	 */
	public abstract RFSessionMass onOpenSessionMass(String str);

	/**
	 * 修改DB信息
	 */
	public abstract void onUpdateMigrateWriteInfo(RFBaseMsgDBBean ofBaseMsgDBBean);

	/**
	 * 会话消息列表
	 */
	public abstract void onloadSessionMsg(RFSessionBase rFSessionBase);

	/**
	 * 接受群聊消息
	 */
	public abstract void onRecvMsgMass(RFSessionBase tempSesion, RFBaseMessage msg, RFBaseMessage rerecvMsg, RFSessionBase add,
			Object tag, boolean bReadReport, boolean bRedundantMessage);

	/**
	 * 解析内容
	 */
	public abstract void parseContentByte(String content, String from);

	/**
	 * 判断是否存在消息
	 */
	public abstract boolean isMsgExist(final String msgId);

	/**
	 * 消息状态变更
	 */
	public abstract RFBaseMessage onHandleDispositionStatus(RFDispositionNotificationMessage msgDisposition);

	/**
	 * 接收消息
	 */
	public abstract void onHandleReceiveMessage(RFDispositionNotificationMessage msgDisposition, RFUriInfo src);
}
