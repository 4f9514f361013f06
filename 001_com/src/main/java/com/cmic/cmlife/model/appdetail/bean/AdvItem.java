/*
 * Pairs an int result with an array of ScanDetial entries.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;

public class AdvItem implements AvoidProguard {

    public int result;
    public ScanDetial[] detail;
}
