/*
 * Groups a VirusItem and an AdvItem, each a result with ScanDetial entries.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;

/**
 * 扫描信息
 */

public class ScanInfo implements AvoidProguard {

 public   VirusItem virus;
    
   
    public AdvItem adv;
}
