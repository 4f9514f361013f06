package com.chinamobile.mcloud.sdk.base.data.fmaliy.queryavailablebenefit;


public class QueryAvailableBenefitRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloudBenefit memberBenefitMap;
}
