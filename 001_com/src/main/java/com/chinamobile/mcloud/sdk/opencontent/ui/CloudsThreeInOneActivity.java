package com.chinamobile.mcloud.sdk.opencontent.ui;

/**
 * The page that offers the cloud drive app (the "mcloud" links of the discovery pages): a web page
 * like CloudsSecondWebviewActivity, at the "url" it is given.
 */
public class CloudsThreeInOneActivity extends CloudsSecondWebviewActivity {
}
