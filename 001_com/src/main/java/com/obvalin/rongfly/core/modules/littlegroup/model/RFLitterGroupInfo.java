/*
 * Bean describing one group: id, name, bulletin, visibility, portrait, type, member counts,
 * creation time, the current user's nickname in the group, validation type and owner. The response
 * classes above use it as their element type for single and list replies. It has no behavior
 * beyond the accessors and toString.
 */
package com.obvalin.rongfly.core.modules.littlegroup.model;

public class RFLitterGroupInfo {

	/**
	 * 小组id
	 */
	private String circleId;
	/**
	 * 小组名称
	 */
	private String circleName;
	/**
	 * 小组公告
	 */
	private String circleBulletin;

	/**
	 * Visibility is stored as an int with no mapping to named values here; it defaults to 0 when
	 * never set.
	 */
	private int isPublic;
	/**
	 * 头像
	 */
	private String portrait;
	/**
	 * 小组类型
	 */
	private String circleType;
	/**
	 * 成员数量
	 */
	private int memberCount;
	/**
	 * 创建时间
	 */
	private String crateTime;
    /**
     * 我的本组昵称
     */
	private String GroupNickname;
    /**
     * 小组最大成员人数
     */
    private String maxMemberCount;

    /**
     * 小组验证类型
     */
    private String circleValidType;
    /**
     * 小组所有者
     */
    private String circleOwnerUri;


	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public String getCircleName() {
		return circleName;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public String getCircleBulletin() {
		return circleBulletin;
	}

	public void setCircleBulletin(String circleBulletin) {
		this.circleBulletin = circleBulletin;
	}

	public int getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(int isPublic) {
		this.isPublic = isPublic;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getCircleType() {
		return circleType;
	}

	public void setCircleType(String circleType) {
		this.circleType = circleType;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public String getCrateTime() {
		return crateTime;
	}

	public void setCrateTime(String crateTime) {
		this.crateTime = crateTime;
	}

	public String getGroupNickname() {
		return GroupNickname;
	}

	/**
	 * The parameter differs from the field only in case, so plain assignment works without
	 * "this.".
	 */
	public void setGroupNickname(String groupNickname) {
		GroupNickname = groupNickname;
	}

    public String getMaxMemberCount() {
        return maxMemberCount;
    }

    public void setMaxMemberCount(String maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public String getCircleValidType() {
        return circleValidType;
    }

    public void setCircleValidType(String circleValidType) {
        this.circleValidType = circleValidType;
    }

    public String getCircleOwnerUri() {
        return circleOwnerUri;
    }

    public void setCircleOwnerUri(String circleOwnerUri) {
        this.circleOwnerUri = circleOwnerUri;
    }

    /**
     * Prints every field, ints bare and strings in single quotes; a null string shows as 'null'.
     */
    @Override
    public String toString() {
        return "RFLitterGroupInfo{" +
                "circleId='" + circleId + '\'' +
                ", circleName='" + circleName + '\'' +
                ", circleBulletin='" + circleBulletin + '\'' +
                ", isPublic=" + isPublic +
                ", portrait='" + portrait + '\'' +
                ", circleType='" + circleType + '\'' +
                ", memberCount=" + memberCount +
                ", crateTime='" + crateTime + '\'' +
                ", GroupNickname='" + GroupNickname + '\'' +
                ", maxMemberCount='" + maxMemberCount + '\'' +
                ", circleValidType='" + circleValidType + '\'' +
                ", circleOwnerUri='" + circleOwnerUri + '\'' +
                '}';
    }
}
