package com.chinamobile.mcloud.sdk.base.data.isboQueryavailablebenefit;


import java.io.Serializable;

public class ISBOBenefitModel implements Serializable {
    public String benefitNo;

    public String benefitValue;
}
