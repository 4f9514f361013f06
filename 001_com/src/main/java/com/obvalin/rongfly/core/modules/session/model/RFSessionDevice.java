/*
 * Builds the messages of a device session. buildMsgCommon addresses each message to the last
 * logged-in account's own uid and phone number with server type 15. sendFileNotifyMessage fills a
 * file-downloaded notice with the details of a received file message. The display name is a fixed
 * label and there is no portrait.
 */
package com.obvalin.rongfly.core.modules.session.model;

import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileDownloadedNotificationMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;

public class RFSessionDevice extends RFSessionBase {

    public RFSessionDevice() {
        setSessionType(RFSessionType.Device);
    }

    @Override
    public String getDisplayName() {
        return "我的电脑";
    }

    @Override
    public RFBaseMessage buildMsgCommon(RFBaseMessage msg) {
        msg = super.buildMsgCommon(msg);
        msg.msgServerType = 15;
        RFAccountMgr accountMgr = RFAccountMgr.getInstance();
        // The target is built from the last account's user id and mobile number, for example id 7
        // and number 13800000000 give "uid:7;tel=+8613800000000".
        msg.toid = "uid:" + accountMgr.getLastAccountUserId() + ";tel=+86" + accountMgr.getLastAccountMobilenum();
        return msg;
    }

    public RFFileDownloadedNotificationMessage sendFileNotifyMessage(RFFileMessage info) {
        RFFileDownloadedNotificationMessage msg = new RFFileDownloadedNotificationMessage();
        buildMsgCommon(msg);

        // This sets 15 again, the same value buildMsgCommon already set, unlike the contact
        // version, which changes it to 4.
        msg.msgServerType = 15;
        msg.sender = RFPersonalMgr.getInstance().getPersonalInfo().getUri();
        msg.status = RFMessageStatus.Success;
        msg.filename = info.fileName;
        msg.actionType = "FIN";
        msg.desc = "";
        msg.event = "SetFileDownloaded";
        // The cast to int keeps only the low 32 bits of the file size.
        msg.filesize = (int) info.size;
        msg.id = info.md5;
        msg.xi = info.uuid;

        return msg;
    }

    @Override
    public String getPortraitpath() {
        return null;
    }

}
