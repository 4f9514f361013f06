/*
 * Shows the main screen's function entries as a RecyclerView grid of square cells, each with a
 * name and an icon. The base adapter supplies items through getItem. onCreateViewHolder inflates a
 * cell and sizes it, and onBindViewHolder fills the name and picks the icon source from the item's
 * type.
 */
package com.chinamobile.mcloud.sdk.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.community.data.MainFunctionItemBean;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;

import com.bumptech.glide.Glide;

public class CloudSdkMainActivityAdapter extends RecyclerBaseAdapter<MainFunctionItemBean, CloudSdkMainActivityAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MainFunctionItemBean item = getItem(position);
        // A null item returns early, so the recycled cell keeps the text and icon of whatever item
        // was last bound to it.
        if (item == null) {
            return;
        }
        // A null name is shown as empty text so the previous row's name does not remain.
        holder.tv_name.setText(item.name != null ? item.name : "");
        // Type 1 loads the icon from imgUrl. Type 2 does the same but falls back to the bundled
        // service icon when imgUrl is null or empty. Any other type loads the local resId without
        // center cropping.
        if(item.type == 1){
            Glide.with(holder.itemView.getContext()).load(item.imgUrl).centerCrop().into(holder.img_icon);
        } else if(item.type==2){
            if (TextUtils.isEmpty(item.imgUrl)){
                Glide.with(holder.itemView.getContext()).load(R.mipmap.home_service_icon).centerCrop().into(holder.img_icon);
            }else {
                Glide.with(holder.itemView.getContext()).load(item.imgUrl).centerCrop().into(holder.img_icon);
            }
        }else {
            Glide.with(holder.itemView.getContext()).load(item.resId).into(holder.img_icon);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(com.chinamobile.mcloud.sdk.main.R.layout.adapter_main_activity_function_item, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private ImageView img_icon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Inflating with the parent and attachToRoot false gives the view layout params from
            // the RecyclerView, so params is not null here. Width and height both become a quarter
            // of the screen width after subtracting 56 passed through dip2px. If the screen width
            // is 1080 and dip2px returns 168, each cell is (1080 - 168) / 4 = 228 pixels square.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = params.width = (SystemUtil.getScreenWith(itemView.getContext()) - SystemUtil.dip2px(itemView.getContext(), 56))/4;

            img_icon = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.img_icon);
            tv_name = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.tv_name);
        }
    }
}
