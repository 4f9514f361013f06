/*
 * Request body for the free-plan query: a fixed channelId, and pn, a token that CryptoHelper
 * builds from the key "pn" and the package name.
 */
package com.cmic.cmlife.common.util.download;

import com.cmic.cmlife.common.util.CryptoHelper;
import com.cmic.common.proguard.AvoidProguard;

public class FreeDataDownloadRequest implements AvoidProguard {
    public String channelId = "5410547565";
    public String pn;

    public FreeDataDownloadRequest(String packageName) {
        this.pn = CryptoHelper.getInstance().buildToken("pn", packageName);
    }
}
