package com.cylalix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class SnsAddPost implements Serializable {

    private static final long serialVersionUID = 1L;
    private String postTitle;

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }
    private String shareUrl;

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    private int portalType;

    public void setPortalType(int portalType) {
        this.portalType = portalType;
    }
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
    private List<SnsAccount> snsAccountList;

    public void setSnsAccountList(List<SnsAccount> snsAccountList) {
        this.snsAccountList = snsAccountList;
    }
    private int isBindSndAccount;

    public void setIsBindSndAccount(int isBindSndAccount) {
        this.isBindSndAccount = isBindSndAccount;
    }
}
