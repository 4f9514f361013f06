/*
 * Carries the verdict for one piece of content: whether it can be played and, when it cannot, a
 * type, a message and optional dialog details to show. contentId uses the same field name as
 * CanListenRequestBean, which lets a caller pair each result with its request.
 */
package com.zendarel.music.entity.listen;

import java.io.Serializable;

public class CanListenResponseItem implements Serializable {

    public String contentId;
    /**
     * Defaults to false, so an item whose flag was never set reads as not playable.
     */
    public boolean canListen;
    public String cannotType;
    public String cannotMsg;
    public DialogInfoBean dialogInfo;

    public String getCannotMsg() {
        return cannotMsg;
    }

    public String getCannotType() {
        return cannotType;
    }

    public String getContentId() {
        return contentId;
    }

    public DialogInfoBean getDialogInfo() {
        return dialogInfo;
    }

    public boolean isCanListen() {
        return canListen;
    }

    public void setCanListen(boolean canListen) {
        this.canListen = canListen;
    }

    public void setCannotMsg(String cannotMsg) {
        this.cannotMsg = cannotMsg;
    }

    public void setCannotType(String cannotType) {
        this.cannotType = cannotType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDialogInfo(DialogInfoBean dialogInfo) {
        this.dialogInfo = dialogInfo;
    }
}
