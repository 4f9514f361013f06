package com.zendarel.utils.installation;

import org.json.JSONArray;

/**
 * One app download started from an ad: the address asked for and the one it led to, the app's
 * package, its state (1 downloading, 2 done) and the ad's tracking addresses for its steps.
 */
public class DownInfo {
    public long mId;
    public String url;
    public String oldUrl;
    public String title;
    public String package_name;
    public int status;
    public JSONArray url_download_start;
    public JSONArray url_download_success;
    public JSONArray url_install_start;
    public JSONArray url_install_success;
}
