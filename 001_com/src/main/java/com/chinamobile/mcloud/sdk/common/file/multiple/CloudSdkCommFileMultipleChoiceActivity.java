package com.chinamobile.mcloud.sdk.common.file.multiple;

import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFileListActivity;

/**
 * The base of the file lists whose rows can be selected (a long press or the row's check area
 * starts the select mode): its screen holds the selection title bar over the title bar and the
 * bottom menu of what can be done with the selection.
 */
public abstract class CloudSdkCommFileMultipleChoiceActivity extends CloudSdkCommFileListActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_sdk_file_list;
    }
}
