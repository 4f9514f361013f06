/*
 * Request data carrying the portal type for an IP region lookup.
 */
package com.cmic.cmlife.model.main.region;

import com.cmic.common.proguard.AvoidProguard;

public class IpRegionRequestData implements AvoidProguard {
    public String portalType;
}
