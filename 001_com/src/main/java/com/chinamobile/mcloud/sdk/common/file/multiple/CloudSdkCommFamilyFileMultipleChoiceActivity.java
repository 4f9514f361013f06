package com.chinamobile.mcloud.sdk.common.file.multiple;

import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFamilyFileListActivity;

/**
 * The base of the family-cloud file lists whose rows can be selected: its screen holds the
 * selection title bar over the title bar and the bottom menu of what can be done with the selection.
 */
public abstract class CloudSdkCommFamilyFileMultipleChoiceActivity extends CloudSdkCommFamilyFileListActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_sdk_file_list;
    }
}
