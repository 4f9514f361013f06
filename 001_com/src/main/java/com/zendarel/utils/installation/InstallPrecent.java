package com.zendarel.utils.installation;

/**
 * The progress of an ad's app download, in percent.
 */
public interface InstallPrecent {

    void getPrecent(int percent);
}
