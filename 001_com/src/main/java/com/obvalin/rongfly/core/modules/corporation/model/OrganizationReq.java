package com.obvalin.rongfly.core.modules.corporation.model;

/**
 * Body of the OrgInfoList call (JSON): which list of organizations is asked for.
 */
public class OrganizationReq {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
