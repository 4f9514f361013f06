/*
 * Models a conversation with a public account, keyed by its uri, and adds a counter, an account
 * type and a subscription status to the session fields shared through RFSessionBase. The display
 * name and portrait are not stored here; each call looks them up in RFPublicPlatformMgr. Outgoing
 * messages pass through buildMsgCommon, which marks them with server type 3 and derives the
 * recipient id from the uri. buildPublicMenuMsg reuses it for menu text and also resets
 * lastMsgTime from the message list.
 */
package com.obvalin.rongfly.core.modules.publicplatform;

import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionType;
import com.oblenix.api.bean.PubAccountType;

import java.util.List;

/**
 * 公众号会话模型
 */
public class RFSessionPublic extends RFSessionBase {

    protected final static String TAG = "RF_Public_" + RFSessionPublic.class.getSimpleName();
    private long smsNumber;
    private PubAccountType accounttype;
    private int subscribestatus;

    /**
     * The session type is fixed to Public here. The uri is later both a lookup key and, in
     * buildMsgCommon, the source of the recipient id, so it must follow that format.
     */
    public RFSessionPublic(String uri) {
        this.uri = uri;
        setSessionType(RFSessionType.Public);
    }

    public long getSmsNumber() {
        return smsNumber;
    }

    public void setSmsNumber(long smsNumber) {
        this.smsNumber = smsNumber;
    }

    public PubAccountType getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(PubAccountType accounttype) {
        this.accounttype = accounttype;
    }

    public int getSubscribestatus() {
        return subscribestatus;
    }

    public void setSubscribestatus(int subscribestatus) {
        this.subscribestatus = subscribestatus;
    }

    @Override
    public String toString() {
        return "RFSessionPublic{" +
                "uri='" + uri + '\'' +
                ", msgList=" + msgList.size() +
                ", sessionType=" + sessionType +
                ", isRefresh=" + isRefresh +
                ", lastMsgTime=" + lastMsgTime +
                ", sendMsgModel=" + sendMsgModel +
                '}';
    }

    @Override
    public String getDisplayName() {
        // Returns an empty string, never null, when the manager has no info for this uri or the
        // info has no name.
        String displayName = "";
        RFPublicPlatformInfo publicPlatformInfo = RFPublicPlatformMgr.getInstance().getPublicPlatFromInfo(uri);
        if (publicPlatformInfo != null) {
            displayName = publicPlatformInfo.getName() != null ? publicPlatformInfo.getName() : "";
        }
        return displayName;
    }

    @Override
    public String getPortraitpath() {
        String fullPath = "";
        RFPublicPlatformInfo publicPlatformInfo;
        // A nonzero smsNumber uses getPublicPlatFromInfo, the same lookup getDisplayName uses;
        // zero uses getPublicInfoByUri. A null result from either leaves the empty path.
        if(smsNumber !=0)
            publicPlatformInfo = RFPublicPlatformMgr.getInstance().getPublicPlatFromInfo(uri);
        else
            publicPlatformInfo = RFPublicPlatformMgr.getInstance().getPublicInfoByUri(uri);
        if (publicPlatformInfo != null) {
            fullPath = publicPlatformInfo.getLogo();
        }
        return fullPath;
    }

    @Override
    public RFBaseMessage buildMsgCommon(RFBaseMessage msg) {
        // The base class fills the shared fields first, and the assignments below add the
        // public-account ones. The same msg object is returned.
        msg = super.buildMsgCommon(msg);
        msg.msgServerType = 3;
        msg.pubUri = uri;
        // Takes the characters from index 8 up to the first '@', so 'xxxxxxxx1234@host' gives
        // 'pub:1234'. A uri shorter than 8 characters, or one without '@', throws
        // StringIndexOutOfBoundsException.
        msg.toid="pub:"+uri.substring(8,uri.indexOf("@"));
        return msg;
    }

    /**
     * public 菜单
     */
    public RFTextMessage buildPublicMenuMsg(String content){
        RFTextMessage msg = new RFTextMessage();
        // The return value is ignored because buildMsgCommon fills msg in place.
        buildMsgCommon(msg);
        msg.content=content;
        // lastMsgTime becomes the time of the last entry in msgList, or 0 when the list is empty.
        // The new menu message is not added to the list here.
        int count = msgList.size();
        if(count>0)
            lastMsgTime =msgList.get(count -1).time;
        else
            lastMsgTime=0;
        return msg;
    }
}
