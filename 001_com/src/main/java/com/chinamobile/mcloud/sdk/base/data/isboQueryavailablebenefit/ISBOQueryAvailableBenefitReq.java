package com.chinamobile.mcloud.sdk.base.data.isboQueryavailablebenefit;


import java.io.Serializable;

public class ISBOQueryAvailableBenefitReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.McsAccountInfo account;
}
