/*
 * Gives empty implementations of every callback in the five interfaces it implements, so a
 * subclass need override only the callbacks it cares about. Each void method does nothing. The
 * three methods that return a value hand back null or false, so an unmodified instance changes
 * nothing and reports nothing found.
 */
package com.obvalin.rongfly.core.modules;

import com.obvalin.androidprotocol.protobuffer.args.Message;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.login.ILoginEventListener;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.core.modules.publicplatform.IPublicPlatformObserver;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.session.ISessionObserver;
import com.obvalin.rongfly.core.modules.session.db.RFBaseMsgDBBean;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFDispositionNotificationMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionMass;
import com.obvalin.rongfly.core.modules.setting.ISettingObserver;

import java.util.List;

public class AllCoreListener implements IMsgDeliverObserver, ILoginEventListener, IPublicPlatformObserver, ISessionObserver,
		ISettingObserver {

	// ---------------登录---------------
	@Override
	public void onLoginStatusChanged(RFLoginStatus newStatus, RFLoginStatus oldStatus) {

	}

	@Override
	public void onRenewalAuthTokenSuccess() {

	}

	// ---------------公众平台---------------
	@Override
    public void onGetPublicDetailSuccess(RFPublicPlatformInfo platformInfo) {

    }

    // ---------------推送---------------
    @Override
    public void onHandleEmailNotify(List<Message> messageList) {
    }
    
    /**
     * Receives the pushed config version and the fcs flag from IMsgDeliverObserver; nothing here
     * reacts to a config push.
     */
    @Override
    public void onHandleConfigNotify(long version, boolean fcs) {
	
    }
    
    @Override
    public void onHandleRedbagNotify(String title, String sender, long count){
    }
    
    @Override
    public void parseContentByte(String urn, String snapshot){
    	
    }

    // ---------------会话---------------
    @Override
    public void onUpdateInboxMsg(RFSessionBase session, RFBaseMessage message) {

    }

    /**
     * Receives the mass copy together with its source message and source session; with no
     * override, nothing is done with any of them.
     */
    @Override
    public void onRecvMsgMass(RFSessionBase session, RFBaseMessage message, 
    		RFBaseMessage sourceMessage, RFSessionBase sourceSession, 
    		Object cachedMessages, boolean isFromPubUser, boolean isInPubTab) {

    }

    @Override
    public void onDoUpdateDBAndView(RFSessionBase session, RFBaseMessage message) {

    }

    @Override
    public RFBaseMessage onHandleDispositionStatus(RFDispositionNotificationMessage message) {
        // Returning null hands the caller no message for this disposition notification.
        return null;
    }

    @Override
    public void onHandleReceiveMessage(RFDispositionNotificationMessage message, RFUriInfo uriInfo) {

    }
    
    @Override
    public RFSessionMass onOpenSessionMass(String massUri) {
        // Null here means no mass session is returned for massUri, whatever its value.
        return null;
    }

    @Override
    public void onloadSessionMsg(RFSessionBase session) {

    }

    @Override
    public boolean isMsgExist(String messageId) {
        // Answers false for any id, so a caller relying on this check treats every message id as
        // absent.
        return false;
    }

    @Override
    public void onCacheMassMsgToDB(RFSessionBase sourceSession, RFBaseMessage sourceMessage) {

    }

    @Override
    public void onUpdateMassMsgToDB(RFBaseMessage sourceMessage) {

    }

    @Override
	public void onUpdateMigrateWriteInfo(RFBaseMsgDBBean sourceMessage) {
		
	}

	/**
	 * Gets a whole list of cached messages for one source session at once; the default drops it.
	 */
	@Override
    public void onCacheMassMsgListToDB(RFSessionBase sourceSession, List<RFBaseMessage> cachedMessageList) {
        
    }

    // ---------------设置---------------
	@Override
	public void onSetV6ClientUnRelatedSetting(int status) {
		
	}

	@Override
	public void onSubEamilFirst() {
		
	}

    @Override
    public void onSubEmail() {
        
    }

}
