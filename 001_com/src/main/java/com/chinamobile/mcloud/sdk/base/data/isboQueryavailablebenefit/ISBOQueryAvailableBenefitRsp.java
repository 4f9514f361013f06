package com.chinamobile.mcloud.sdk.base.data.isboQueryavailablebenefit;


import java.util.List;

public class ISBOQueryAvailableBenefitRsp extends com.chinamobile.mcloud.sdk.base.data.McsNetRespone {
    public List<ISBOBenefitModel> userAvailableBenefitList;
}
