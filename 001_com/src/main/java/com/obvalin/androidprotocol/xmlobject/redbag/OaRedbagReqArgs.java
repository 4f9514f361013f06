/*
 * Describes a request that Simple XML writes as a single info element, with every field as an
 * optional attribute of that element.
 */
package com.obvalin.androidprotocol.xmlobject.redbag;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "info")
public class OaRedbagReqArgs {
    /**
     * All String attributes here are optional, so a null value is left out of the element instead
     * of causing an error.
     */
    @Attribute(required = false)
    public String token;

    @Attribute(required = false)
    public String msisdn;

    @Attribute(required = false)
    public String sign;

    @Attribute(required = false)
    public String schemeid;

    @Attribute(required = false)
    public String companyid;

    @Attribute(required = false)
    public String businessid;

    @Attribute(required = false)
    public String busi_code;

    @Attribute(required = false)
    public String app_id;

    /**
     * A primitive int cannot be null, so this attribute is always written, and it reads back as 0
     * when it is missing.
     */
    @Attribute(required = false)
    public int calltype;

    @Attribute(required = false)
    public String clientver;

    @Attribute(required = false)
    public String clientos;

    @Attribute(required = false)
    public String uuid;

    @Attribute(required = false)
    public String clientip;

    @Attribute(required = false)
    public String serverver;

    /**
     * Like calltype, this is a primitive, so it is always present on output and defaults to 0 when
     * parsed without it.
     */
    @Attribute(required = false)
    public int activityId;

    @Attribute(required = false)
    public String transactionid;

    @Attribute(required = false)
    public String req_key;
}
