/*
 * Lists the families the user joined, highlighting the row whose cloudID matches the id given to
 * setCloudId. Rows use the same adapter_family_me_create_or_join layout and the same selected and
 * unselected resources as the created-families list.
 */
package com.chinamobile.mcloud.sdk.family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.family.R;

public class FamilyMeJoinAdapter extends RecyclerBaseAdapter<FamilyCloud, FamilyMeJoinAdapter.ViewHolder> {
    /**
     * Selected family id. Null until set, in which case no row is highlighted.
     */
    private String cloudId;
    /**
     * Stores the id without notifying the adapter, so the highlight changes only when rows are
     * bound again.
     */
    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FamilyCloud value = getItem(position);
        holder.tvName.setText(value.cloudName == null ? "" : value.cloudName);
        // equals against a null cloudId returns false, so nothing is selected until an id is set.
        // Both the icon and the background are reset on every bind for recycled holders.
        boolean selected = value.cloudID.equals(cloudId);
        holder.imgSelect.setImageResource(selected ? R.mipmap.icon_selected_blue_1 : R.mipmap.icon_unselected_gray);
        holder.itemView.setBackgroundResource(selected ? R.drawable.icon_family_bg_selected : R.drawable.icon_family_bg_unselected);
    }

    @NonNull
    @Override
    public FamilyMeJoinAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FamilyMeJoinAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_family_me_create_or_join, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private ImageView imgSelect;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            imgSelect = itemView.findViewById(R.id.imgSelect);
        }
    }

}
