/*
 * Lists the families the user created, marking the one whose cloudID equals the id given to
 * setCloudId with a selected icon and background. Every other row gets the unselected look.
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

public class FamilyMeCreateAdapter extends RecyclerBaseAdapter<FamilyCloud, FamilyMeCreateAdapter.ViewHolder> {

    /**
     * Id of the family to show as selected. Until it is set it stays null, and then no row
     * matches.
     */
    private String cloudId;

    /**
     * Only stores the id. Rows already on screen keep their old selection state until the adapter
     * is refreshed and they are bound again.
     */
    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FamilyCloud value = getItem(position);
        holder.tvName.setText(value.cloudName == null ? "" : value.cloudName);
        // The comparison is cloudID.equals(cloudId), so a null stored id selects nothing. Icon and
        // background are both set on every bind, so recycled rows never keep a stale selected
        // state.
        boolean selected = value.cloudID.equals(cloudId);
        holder.imgSelect.setImageResource(selected ? R.mipmap.icon_selected_blue_1 : R.mipmap.icon_unselected_gray);
        holder.itemView.setBackgroundResource(selected ? R.drawable.icon_family_bg_selected : R.drawable.icon_family_bg_unselected);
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

    @NonNull
    @Override
    public FamilyMeCreateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context with attachToRoot false, so the RecyclerView adds the
        // row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_family_me_create_or_join, parent, false));
    }
}
