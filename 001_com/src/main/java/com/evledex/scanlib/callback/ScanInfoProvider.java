package com.evledex.scanlib.callback;

import com.evledex.scanlib.data.bean.ScanInfoBean;

/**
 * What the host app tells the scan screens about its user.
 */
public interface ScanInfoProvider {
    ScanInfoBean getScanInfo();

    boolean isUserLogin();
}
