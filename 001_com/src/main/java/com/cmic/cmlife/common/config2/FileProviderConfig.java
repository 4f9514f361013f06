/*
 * Builds the FileProvider authority as the app's package name plus ".fileprovider".
 */
package com.cmic.cmlife.common.config2;

import com.cmic.common.app.AppHolder;

/**
 * The constant is computed when the interface is first used, so AppHolder must already hold the
 * Application by then.
 */
public interface FileProviderConfig {

    //包名:随着包名的修改 FileProvider authority 需要跟着修改
    String authority = AppHolder.getApplication().getPackageName() + ".fileprovider";

}
