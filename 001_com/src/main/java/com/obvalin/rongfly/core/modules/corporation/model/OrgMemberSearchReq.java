/*
 * Search parameters for enterprise members: an enterprise id, a name with two pinyin forms, a
 * mobile number with a boolean flag beside it, a result count and the owner's mobile number.
 * Nothing here checks which fields are filled or ties the flag to mobileno; each value is stored
 * as set.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

/**
 * 企业地址簿搜索模型
 */
public class OrgMemberSearchReq {
    private long orgId;
    private String name;
    private String xmpinyin;
    private String xmpy;
    private long mobileno;
    private int count;
    /**
     * The getter is isMobileno while the setter is setIsMobileno, so JavaBeans introspection reads
     * them as two separate properties, "mobileno" and "isMobileno".
     */
    private boolean isMobileno;
    private long ownerMobileno;

    public long getOwnerMobileno() {
        return ownerMobileno;
    }

    public void setOwnerMobileno(long ownerMobileno) {
        this.ownerMobileno = ownerMobileno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getXmpinyin() {
        return xmpinyin;
    }

    public void setXmpinyin(String xmpinyin) {
        this.xmpinyin = xmpinyin;
    }

    public String getXmpy() {
        return xmpy;
    }

    public void setXmpy(String xmpy) {
        this.xmpy = xmpy;
    }

    public long getMobileno() {
        return mobileno;
    }

    public void setMobileno(long mobileno) {
        this.mobileno = mobileno;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isMobileno() {
        return isMobileno;
    }

    public void setIsMobileno(boolean isMobileno) {
        this.isMobileno = isMobileno;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
