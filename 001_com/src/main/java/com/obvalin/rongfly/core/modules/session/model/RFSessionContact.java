/*
 * Builds and labels the messages of a one-to-one session with a single contact. The display name
 * and portrait path follow one of two paths chosen by RFConfig.sdkType: HWX reads user info by
 * phone number, while other types read contact, blacklist and account data. buildMsgCommon
 * addresses each message by uid and/or phone number with server type 1. The red-packet and
 * file-downloaded builders rely on that addressing.
 */
package com.obvalin.rongfly.core.modules.session.model;

import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.xmlobject.contact.BlackInfo;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.portrait.IPortraitCallBack;
import com.obvalin.rongfly.core.modules.portrait.RFPortraitMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileDownloadedNotificationMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagNotifyMessage;

public class RFSessionContact extends RFSessionBase {

    /**
     * The address data for the peer; getPortraitpath writes a refreshed portrait CRC into this
     * object.
     */
    protected RFUriInfo contact;

    public RFSessionContact(RFUriInfo uriInfo) {
        this.contact = uriInfo;
        setSessionType(RFSessionType.Contact);
        setUri(uriInfo.getUri());
    }

    public RFUriInfo getContact() {
        return contact;
    }

    public void setContact(RFUriInfo contact) {
        this.contact = contact;
    }

    @Override
    public String getDisplayName() {
        // In the HWX case the name comes from user info looked up by phone number, falling back to
        // the contact's fromname.
        if (RFConfig.sdkType == RFSdkType.HWX) {
            UserInfo user = RFContactMgr.getInstance().getUserInfo(contact.getTel());
            return (user != null) ? user.name : contact.getFromname();
        } else {
            RFContactInfo info = RFContactMgr.getInstance().getContactInfo(contact);
            if (info != null) {
                String name = null;
                // The isFriend value 2 with a known phone number selects the blacklist path; any
                // other case uses the contact's display name.
                if (info.getIsFriend() == 2 && !TextUtils.isEmpty(contact.getTel())) {
                    BlackInfo blackinfo = null;
                    // The blacklist lookup is skipped for the phone number "0", leaving blackinfo
                    // null so the code falls through to the account and phone-number branches.
                    if (!TextUtils.isEmpty(contact.getTel()) && !contact.getTel().equals("0")) {
                        blackinfo = RFContactMgr.getInstance().isExistInBlackList(Long.parseLong(contact.getTel()));
                    }
                    long lastAccountMobilenum = RFAccountMgr.getInstance().getLastAccountMobilenum();

                    // A blacklist entry with relation "1" names the contact by local name, then
                    // nickname, then phone number, taking the first that is not empty.
                    if (blackinfo != null && blackinfo.relation.equals("1")) {
                        if (!TextUtils.isEmpty(blackinfo.local_name)) {
                            name = blackinfo.local_name;
                        } else if (!TextUtils.isEmpty(blackinfo.nickname)) {
                            name = blackinfo.nickname;
                        } else {
                            name = info.getPhone();
                        }
                    } else if (contact.getTel().equals(lastAccountMobilenum + "")) {
                        name = RFPersonalMgr.getInstance().getPersonalInfo().getNickname();
                    } else {
                        name = info.getPhone();
                    }
                    return name;

                } else {
                    if (!TextUtils.isEmpty(info.getDisplayName())) {
                        name = info.getDisplayName();
                    } else {
                        name = contact.getFromname();
                    }
                    return name;
                }
            } else {
                return contact.getFromname();
            }
        }
    }
    
    /**
     * Uses only the contact's display name with a fromname fallback, with no blacklist or sdk-type
     * handling.
     */
    public String getFriendDisplayName() {
        RFContactInfo info = RFContactMgr.getInstance().getContactInfo(contact);
        if (info != null) {
            String name = null;
            if (!TextUtils.isEmpty(info.getDisplayName())) {
                name = info.getDisplayName();
            } else {
                name = contact.getFromname();
            }
            return name;
        } else {
            return contact.getFromname();
        }
    }

    @Override
    public String getPortraitpath() {
        // A fresh uri object carrying just the phone number and uid is used for the portrait CRC
        // lookup.
        RFUriInfo info = new RFUriInfo();
        info.setTel(contact.getTel());
        info.setUid(contact.getUid());
        String imgPath = "";
        if (RFConfig.sdkType == RFSdkType.HWX) {
            UserInfo user = RFContactMgr.getInstance().getUserInfo(info.getTel());
            imgPath = user != null ? user.portrait : null;
        } else {
            //获取头像CRC              
            RFUriInfo contactInfo = RFContactMgr.getInstance().getPortraitInfo(info);
            if (contactInfo != null) {
                // The CRC is written into the session's own contact, so the portrait manager call
                // below uses the latest value.
                contact.setPortraitCrc(contactInfo.getPortraitCrc());
            }
            //获取头像imgPath
            imgPath = RFPortraitMgr.getInstance().getContactPortraitPath(contact, new IPortraitCallBack() {

                @Override
                public void onGetPortraitSuccess(String path) {
                    RFSessionMgr.getInstance().onGetPortraitSuccess(RFSessionContact.this, path);
                }

                @Override
                public void onGetPortraitFailure(int code) {
                }
            });
        }
        return imgPath;
    }

    @Override
    public RFBaseMessage buildMsgCommon(RFBaseMessage msg) {
        msg = super.buildMsgCommon(msg);
        msg.msgServerType = 1;

        // A positive uid gives "uid:<uid>" with ";tel=+86<tel>" added when a phone number exists,
        // for example uid 42 and tel 13800000000 give "uid:42;tel=+8613800000000". Without a uid
        // the target is "tel:+86<tel>". With neither, the assertion fires.
        if (contact.getUid() > 0) {
            msg.toid = "uid:" + contact.getUid();
            if (!TextUtils.isEmpty(contact.getTel())) {
                msg.toid += ";tel=+86" + contact.getTel();
            }
        } else if (!TextUtils.isEmpty(contact.getTel())) {
            msg.toid = "tel:+86" + contact.getTel();
        } else {
            RFAssert.rfAssert(false);
        }

        msg.touserid = contact.getUid();
        msg.tomobilenum = RFUriInfo.parseTel(contact.getTel());
        msg.toname = contact.getFromname();
        return msg;
    }

    @Override
    public RFRedbagMessage buildRedbagMessage(String message) {
        return super.buildRedbagMessage(message);
    }

    @Override
    public RFRedbagNotifyMessage buildRedbagNotifyMessage(String message) {
        RFRedbagNotifyMessage rfBagMsgNty = super.buildRedbagNotifyMessage(message);
        // Unlike the group version, the peer's name comes from getDisplayName, with no member
        // search.
        rfBagMsgNty.content = "你领取了" + getDisplayName() + "的红包";
        return rfBagMsgNty;
    }

    public RFFileDownloadedNotificationMessage sendFileNotifyMessage(RFFileMessage info) {
        RFFileDownloadedNotificationMessage msg = new RFFileDownloadedNotificationMessage();
        // buildMsgCommon sets the contact addressing, and the server type is then changed from 1
        // to 4 for this notice.
        buildMsgCommon(msg);

        msg.msgServerType = 4;
        msg.sender = RFPersonalMgr.getInstance().getPersonalInfo().getUri();
        msg.status = RFMessageStatus.Success;
        msg.filename = info.fileName;
        msg.actionType = "FIN";
        msg.desc = "";
        msg.event = "SetFileDownloaded";
        // The cast to int keeps only the low 32 bits of the long size.
        msg.filesize = (int) info.size;
        msg.id = info.md5;
        msg.xi = info.uuid;

        return msg;
    }

}
