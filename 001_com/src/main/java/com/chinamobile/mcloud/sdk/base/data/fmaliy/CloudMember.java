package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import java.io.Serializable;

/** A member of a family cloud: its account, nicknames, portrait, its relation to the cloud (0 its creator) and whether it hides the cloud on TV ("1"). */
public class CloudMember implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String nickname;

    public String cloudNickName;

    public String userImageURL;

    public int relation;

    public String hiddenOnTV;

    public String createTime;

    public boolean isSelected;
}
