package com.chinamobile.mcloud.sdk.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkFileListViewHolder;
import com.chinamobile.mcloud.sdk.common.file.multiple.CloudSdkCommMultipleChoiceFamilyFileListAdapter;
import com.chinamobile.mcloud.sdk.common.widget.btm.BottomMenu;
import com.chinamobile.mcloud.sdk.family.R;

/** The family cloud's folders and files, one row each, selectable for the bottom menu. */
public class CloudSdkFamilyFileListAdapter extends CloudSdkCommMultipleChoiceFamilyFileListAdapter<CloudSdkFileListViewHolder> {

    public CloudSdkFamilyFileListAdapter(Context context, BottomMenu bottomMenu) {
        super(context, bottomMenu);
    }

    @NonNull
    @Override
    public CloudSdkFileListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CloudSdkFileListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_list, viewGroup, false));
    }
}
