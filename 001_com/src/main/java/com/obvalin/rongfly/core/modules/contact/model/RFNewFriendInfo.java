/*
 * Plain holder for one new-friend entry: a string id, nickname, portrait URL, content and contact
 * user id, plus an int type, each with a getter and a setter.
 */
package com.obvalin.rongfly.core.modules.contact.model;

import com.obvalin.rongfly.utils.Utils;

public class RFNewFriendInfo {

    private String id;
    private String nickname;
    private String protraitUrl;
    private String content;
    private int type;
    private String contactUserId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * setNickname stores the raw value and every read passes it through Utils.decode, so this
     * getter returns the decoded form.
     */
    public String getNickname() {
        return Utils.decode(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProtraitUrl() {
        return protraitUrl;
    }

    public void setProtraitUrl(String protraitUrl) {
        this.protraitUrl = protraitUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContactUserId() {
        return contactUserId;
    }

    public void setContactUserId(String contactUserId) {
        this.contactUserId = contactUserId;
    }
}
