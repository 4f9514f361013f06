package com.chinamobile.mcloud.sdk.common.activity.sharegroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFileListAdapter;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkFileListViewHolder;

/** The folders of a share group's choose-path screen, one row each. */
public class CloudSdkChooseGroupFilePathAdapter extends CloudSdkCommFileListAdapter<CloudSdkFileInfoModel, CloudSdkFileListViewHolder> {

    public CloudSdkChooseGroupFilePathAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CloudSdkFileListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CloudSdkFileListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_list, viewGroup, false));
    }
}
