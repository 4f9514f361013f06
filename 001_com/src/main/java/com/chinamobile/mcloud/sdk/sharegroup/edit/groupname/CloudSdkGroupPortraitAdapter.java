/*
 * Shows group portrait images in a RecyclerView, each with a check icon and a stroke outline that
 * appear only while the item's selected flag is true. Binding loads the item's url into the image
 * view and sets a click handler that passes the tapped position and item to a
 * PortraitSelectedListener. The adapter never changes the selected flags itself, so the listener's
 * owner must update them and refresh the list.
 */
package com.chinamobile.mcloud.sdk.sharegroup.edit.groupname;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.getsharegroupavatars.CloudSdkGroupPortrait;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkGlideUtils;
import com.chinamobile.mcloud.sdk.sharegroup.R;

public class CloudSdkGroupPortraitAdapter extends RecyclerBaseAdapter<CloudSdkGroupPortrait, CloudSdkGroupPortraitAdapter.ViewHolder> {
    private Context context;
    private PortraitSelectedListener listener;
    /**
     * The listener may be null and can be swapped later through setSelectedListener; taps are
     * ignored while it is null.
     */
    public CloudSdkGroupPortraitAdapter(Context context, PortraitSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }
    public void setSelectedListener(PortraitSelectedListener listener) {
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The constructor's context is used both here for image loading and in onCreateViewHolder
        // for inflation.
        CloudSdkGlideUtils.loadCropImagesNoAnimate(context, getItem(position).url, holder.ivGroupPortrait);
        // The check icon and the stroke view follow the same flag, so both show or both hide, and
        // GONE means they take no layout space when hidden.
        holder.ivSelected.setVisibility(getItem(position).selected? View.VISIBLE: View.GONE);
        holder.strokeView.setVisibility(getItem(position).selected? View.VISIBLE: View.GONE);
        // The position is captured at bind time, while getItem(position) is read again when the
        // tap happens.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPortraitSelected(position, getItem(position));
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_group_portrait_item, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGroupPortrait;
        View strokeView;
        ImageView ivSelected;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGroupPortrait = itemView.findViewById(R.id.iv_group_portrait);
            strokeView = itemView.findViewById(R.id.view_stroke);
            ivSelected = itemView.findViewById(R.id.iv_selected);
        }
    }

    public interface PortraitSelectedListener {
        void onPortraitSelected(int position, CloudSdkGroupPortrait groupPortrait);
    }
}
