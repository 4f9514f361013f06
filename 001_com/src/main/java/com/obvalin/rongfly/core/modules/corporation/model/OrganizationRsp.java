package com.obvalin.rongfly.core.modules.corporation.model;

import java.util.List;

/**
 * Reply of the OrgInfoList call (JSON): the user's organizations and the versions they stand at.
 */
public class OrganizationRsp {
    private long orgAddressVersion;
    private long orgStructureVersion;
    private List<OrganizationInfo> data;

    public long getOrgAddressVersion() {
        return orgAddressVersion;
    }

    public long getOrgStructureVersion() {
        return orgStructureVersion;
    }

    public List<OrganizationInfo> getData() {
        return data;
    }
}
