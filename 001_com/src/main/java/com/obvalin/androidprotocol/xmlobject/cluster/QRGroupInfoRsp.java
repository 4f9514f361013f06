/*
 * Holds a group summary parsed from an entry XML element: the group id and subject, member count,
 * maker and scanner identity codes, the refer-by uri, validtype, an optional top-members block and
 * an optional base64 thumbnail. Both this class and its nested QRGroupInfoMember implement
 * Serializable.
 */
package com.obvalin.androidprotocol.xmlobject.cluster;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 群二维码信息
 */
@Root(name = "entry")
public class QRGroupInfoRsp implements Serializable {
    /**
     * Every element from group-id through group-validtype, except top-members, is required, so
     * Simple fails the read with an exception when an entry lacks any of them.
     */
    @Element(name = "group-id")
    private String groupUri;

    @Element(name = "subject")
    private String groupName;

    /**
     * Parsed as an int, so non-numeric text in member-count makes the read fail.
     */
    @Element(name = "member-count")
    private int groupMemberCount;

    @Element(name = "maker-identity")
    private int makerIdentity;

    @Element(name = "refer-by")
    private String referByUri;

    @Element(name = "scanner-identity")
    private int scannerIdentity;

    @Element(name = "top-members", required = false)
    private QRGroupInfoMember member;

    @Element(name = "group-validtype")
    private int validtype;
    
    /**
     * Kept as the encoded string; nothing here decodes the thumbnail.
     */
    @Element(name = "thumb-base64", required = false)
    private String  thumb;

    public String getGroupUri() {
        return groupUri;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public int getMakerIdentity() {
        return makerIdentity;
    }

    public void setMakerIdentity(int makerIdentity) {
        this.makerIdentity = makerIdentity;
    }

    public String getReferByUri() {
        return referByUri;
    }

    public void setReferByUri(String referByUri) {
        this.referByUri = referByUri;
    }

    public int getScannerIdentity() {
        return scannerIdentity;
    }

    public void setScannerIdentity(int scannerIdentity) {
        this.scannerIdentity = scannerIdentity;
    }

    public int getValidtype() {
        return validtype;
    }

    public void setValidtype(int validtype) {
        this.validtype = validtype;
    }
    
    public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public QRGroupInfoMember getMember() {
        return member;
    }

    public void setMember(QRGroupInfoMember member) {
        this.member = member;
    }
    
    /**
     * Prints member through QRGroupInfoMember, which has no toString of its own, so it shows as
     * class name and hash.
     */
    @Override
	public String toString() {
		return "QRGroupInfoRsp{groupUri='" + groupUri + "', groupName='"
				+ groupName + "', groupMemberCount=" + groupMemberCount
				+ ", makerIdentity=" + makerIdentity + ", referByUri='"
				+ referByUri + "', scannerIdentity=" + scannerIdentity
				+ ", member=" + member + ", validtype=" + validtype + ", thumb='"
				+ thumb + "'}";
	}
}
