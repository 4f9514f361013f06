/*
 * Binds function-card items to RecyclerView cards, each showing an icon, a name, a message and an
 * unread dot. The icon source depends on the item's type: a cropped remote image, a cropped remote
 * image with a bundled fallback icon, or a plain resource id. When a width has been given through
 * setWith, each new holder sets its own width to one third of that width, less padding and one gap
 * when there are more than three items.
 */
package com.chinamobile.mcloud.community.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.data.SdkCardFunctionBean;

import com.bumptech.glide.Glide;

public class CloudSdkCardAdapter extends RecyclerBaseAdapter<SdkCardFunctionBean, CloudSdkCardAdapter.ViewHolder> {

    /**
     * Width in pixels that the cards share; 0 leaves the inflated layout width alone. It is read
     * only in the ViewHolder constructor, so set it before holders are created.
     */
    private int mWith = 0;

    public void setWith(int with) {
        this.mWith = with;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SdkCardFunctionBean bean = getItem(position);
        if (bean == null) {
            return;
        }
        // Type 1 always loads imgUrl. Type 2 uses the bundled icon when imgUrl is empty. Any other
        // type loads iconResId without cropping.
        if (bean.type == 1) {
            Glide.with(holder.itemView.getContext())
                    .load(bean.imgUrl)
                    .centerCrop()
                    .into(holder.img_icon);
        } else if (bean.type == 2) {
            if (TextUtils.isEmpty(bean.imgUrl)) {
                Glide.with(holder.itemView.getContext())
                        .load(R.mipmap.home_service_icon)
                        .centerCrop()
                        .into(holder.img_icon);
            } else {
                Glide.with(holder.itemView.getContext())
                        .load(bean.imgUrl)
                        .centerCrop()
                        .into(holder.img_icon);
            }
        } else {
            Glide.with(holder.itemView.getContext())
                    .load(bean.iconResId)
                    .into(holder.img_icon);
        }
        holder.tv_name.setText(bean.name);
        holder.tv_message.setText(bean.message);
        // INVISIBLE rather than GONE keeps the dot's space, so read and unread cards lay out the
        // same.
        holder.view_red_point.setVisibility(bean.isRead ? View.INVISIBLE : View.VISIBLE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the view layout params, which the
        // constructor then edits.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_function_card_view, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_icon;
        private TextView tv_name;
        private TextView tv_message;
        private View view_red_point;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            //计算宽度 默认一行显示3个
            if (mWith > 0) {
                int width = mWith;
                int other = 17 * 2; //两边padding
                // The count is read when the holder is made, so existing holders keep their width
                // if the count later crosses three.
                if (getItemCount() <= 3) {
                    other += 0; //一到三个可以自身填充
                } else {
                    other += 8 * 1;  //一个间距
                }
                // Example: mWith 1080, five items, density 3: other = 34 + 8 = 42dp = 126px, so
                // each card is (1080 - 126) / 3 = 318px. Integer division drops any remainder.
                itemView.getLayoutParams().width = (width - SystemUtil.dip2px(itemView.getContext(), other)) / 3;
            }
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            view_red_point = itemView.findViewById(R.id.view_red_point);
        }
    }
}
