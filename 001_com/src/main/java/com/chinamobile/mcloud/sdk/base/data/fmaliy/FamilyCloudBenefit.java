package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import java.io.Serializable;

/** The benefits of the account in the family clouds: R002 albums per cloud, R003 members per cloud, R006 clouds per account. */
public class FamilyCloudBenefit implements Serializable {
    public String R002;

    public String R003;

    public String R006;
}
