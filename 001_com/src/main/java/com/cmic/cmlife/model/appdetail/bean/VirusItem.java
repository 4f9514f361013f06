/*
 * Same shape as AdvItem: an int result plus ScanDetial entries.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;

/**
 * 病毒扫描结果
 */

public class VirusItem implements AvoidProguard {

  public int result;
  public ScanDetial[] detail;
}
