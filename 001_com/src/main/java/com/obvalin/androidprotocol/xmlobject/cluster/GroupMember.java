/*
 * Describes one member of a group as parsed from an entry XML element. The option, uri, status and
 * owner values come from attributes, while display name, join time, message-receive policy,
 * profile nickname and group nickname come from child elements. The class has only plain getters
 * and setters and no toString.
 */
package com.obvalin.androidprotocol.xmlobject.cluster;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "entry")
public class GroupMember {
    @Attribute(required = false)
    private String option;
    @Attribute(required = false)
    private String uri;
    @Attribute (required = false)
    private String status;
    /**
     * Defaults to false, so an entry without an owner attribute is treated as an ordinary member.
     */
    @Attribute (required = false)
    private boolean owner = false;
    /**
     * The XML tag is display-name, not displayName, because the name given here overrides the
     * field name.
     */
    @Element(name = "display-name", required = false)
    private String displayName;
    /**
     * No name override, so the tag is literally addGroupTime, and the value is kept as text
     * without being parsed into a time.
     */
    @Element(required = false)
    private String addGroupTime; //入群时间
    /**
     * Missing elements keep the initial 1, so a member counts as receiving group messages unless
     * the XML says 0.
     */
    @Element(name = "display-msg-receive-policy", required = false)
    private int msgreceivepolicy = 1;  //1：可接收群消息 0：不可接收群消息
    @Element(name = "profile-nickname", required = false)
    private String nickname; //profile昵称
    @Element(required = false)
    private String groupNickname; //群昵称

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean getOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getMsgreceivepolicy() {
        return msgreceivepolicy;
    }

    public void setMsgreceivepolicy(int msgreceivepolicy) {
        this.msgreceivepolicy = msgreceivepolicy;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddGroupTime() {
        return addGroupTime;
    }

    public void setAddGroupTime(String addGroupTime) {
        this.addGroupTime = addGroupTime;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }
}
