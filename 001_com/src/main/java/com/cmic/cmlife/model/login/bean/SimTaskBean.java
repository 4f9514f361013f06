/*
 * Wraps a single public simTaskId string and has no methods or checks.
 */
package com.cmic.cmlife.model.login.bean;

import com.cmic.common.proguard.AvoidProguard;

public class SimTaskBean implements AvoidProguard {

    public String simTaskId;
}
