package com.chinamobile.mcloud.sdk.sharegroup.move;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFileListAdapter;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkFileListViewHolder;
import com.chinamobile.mcloud.sdk.sharegroup.R;

/** The folders of a share group that files can be moved into, one row each. */
public class CloudSdkSGMoveFileAdapter extends CloudSdkCommFileListAdapter<CloudSdkFileInfoModel, CloudSdkFileListViewHolder> {

    public CloudSdkSGMoveFileAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CloudSdkFileListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CloudSdkFileListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_list, viewGroup, false));
    }
}
