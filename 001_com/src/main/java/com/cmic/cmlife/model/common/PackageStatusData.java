/*
 * Serializable value pairing a package name with whether that package is installed.
 */
package com.cmic.cmlife.model.common;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class PackageStatusData implements AvoidProguard, Serializable {

    /**
     * A fixed serialVersionUID keeps stored instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -5566314081007205344L;

    public String packageName;
    public boolean isInstalled;

    public PackageStatusData(String packageName, boolean isInstalled){
        this.packageName = packageName;
        this.isInstalled = isInstalled;
    }
}
