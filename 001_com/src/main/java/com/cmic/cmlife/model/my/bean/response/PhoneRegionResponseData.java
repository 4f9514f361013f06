/*
 * Models a reply that extends BaseResponseData with a body giving a mobile operator and a region
 * id as public string fields.
 */
package com.cmic.cmlife.model.my.bean.response;

import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class PhoneRegionResponseData extends BaseResponseData {

    public BodyBean body;

    public static class BodyBean implements Serializable,AvoidProguard{
        public String mobileOperator;
        public String regionId;
    }

}
