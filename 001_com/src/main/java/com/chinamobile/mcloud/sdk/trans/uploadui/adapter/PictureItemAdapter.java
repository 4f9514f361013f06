/*
 * Binds a flat list of local pictures to square grid cells, loading each existing file into a
 * rounded, center-cropped thumbnail and letting the user toggle its isSelected flag from the
 * select icon. Each toggle changes the bean in place and reports the new state to an optional
 * listener. The adapter keeps no selection count of its own.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureInfoBean;
import com.chinamobile.mcloud.sdk.base.util.FileUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.trans.R;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class PictureItemAdapter extends RecyclerBaseAdapter<PictureInfoBean, PictureItemAdapter.ViewHolder> {
    /**
     * Optional; when null, a toggle still changes the bean and the icon but nobody is told.
     */
    private PictureItemAdapter.OnItemSelectChangeListener mOnItemSelectChangeListener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The base class's binding runs first; everything below then sets the cell's content over
        // it.
        super.onBindViewHolder(holder, position);

        PictureInfoBean item = getItem(position);
        // If the file is missing, this cell clears recycled content and skips the image load and the select binding.
        if(!FileUtil.isFileExist(item.path)){
            Glide.with(holder.itemView.getContext()).clear(holder.img_content);
            holder.img_select.setImageResource(R.mipmap.icon_selected_false);
            holder.img_select.setOnClickListener(null);
            return;
        }

        // The 4 dp corner radius is converted to pixels and applied after center cropping, so the
        // rounding falls on the cropped square.
        Glide.with(holder.itemView.getContext()).load(Uri.fromFile(new File(item.path)))
                .transform(new CenterCrop(), new RoundedCorners(SystemUtil.dip2px(holder.itemView.getContext(), 4)))
                .into(holder.img_content);

        holder.img_select.setImageResource(item.isSelected ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);

        // The lambda captures this bind's item, so a recycled holder gets a new listener on its
        // next bind. The flag is flipped on the shared bean, so the state survives rebinding.
        holder.img_select.setOnClickListener(v -> {
            item.isSelected = !item.isSelected;
            holder.img_select.setImageResource(item.isSelected ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);

            if (mOnItemSelectChangeListener != null) {
                mOnItemSelectChangeListener.onItemSelectChange(item.isSelected);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent (without attaching) gives the view layout params, which the
        // holder constructor needs to size the cell.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_holder_local_pic_item, parent, false));
    }

    void setOnItemSelectChangeListener(PictureItemAdapter.OnItemSelectChangeListener onItemSelectChangeListener) {
        mOnItemSelectChangeListener = onItemSelectChangeListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_content, img_select;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Cells are square, a quarter of the screen width minus 36 dp. For example, a 1080 px
            // screen with dip2px(36) returning 108 gives (1080 - 108) / 4 = 243 px per side.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = layoutParams.width = (SystemUtil.getScreenWith(itemView.getContext()) - SystemUtil.dip2px(itemView.getContext(), 36)) / 4;

            img_content = itemView.findViewById(R.id.img_content);
            img_select = itemView.findViewById(R.id.img_select);
        }
    }

    /**
     * Receives the single item's new selected state after each toggle.
     */
    public interface OnItemSelectChangeListener {
        void onItemSelectChange(boolean isSelected);
    }
}
