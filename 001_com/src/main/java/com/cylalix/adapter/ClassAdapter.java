/*
 * Adapter over a mixed list in which String entries render as section titles and all other entries
 * render as grid cells showing a name, an optional label and an icon loaded with Glide.
 * getItemViewType picks the view type from each entry's class, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills the views and stores the position as the view's tag. The
 * content click listener reads that tag and forwards it to the ItemClickListener given through
 * setItemClickListener. Only the last row can be stretched to fullHeight, and only when its
 * natural height fits within it.
 */
package com.cylalix.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cylalix.bean.home.GetColumnResBack;
import com.cylalix.wicity.core.DensityUtil;
import com.cylalix.wicity.china.R;

import java.util.List;

public class ClassAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * The caller's list is stored without copying; any entry that is not a String must be a
     * ResBean, or the cast in onBindViewHolder throws.
     */
    private List<Object> items2;
    private Context context;
    /**
     * Pixel height the last row takes when its measured height is no greater; compared with
     * getMeasuredHeight.
     */
    private int fullHeight;

    public ClassAdapter(Context context, List<Object> items, int fullHeight) {
        this.context = context;
        this.items2 = items;
        this.fullHeight = fullHeight;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rebinds every row; since items2 is the caller's own list, call this after changing it.
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants, which getItemViewType never
        // produces.
        RecyclerView.ViewHolder holder = null;
        if (TYPE_TITLE == viewType) {
            View contentView = inflater.inflate(R.layout.class_list_title_item, parent, false);
            holder = new TitleViewHolder(contentView);
        } else if (TYPE_CONTENT == viewType) {
            View contentView = inflater.inflate(R.layout.home_list_style_grid_item, parent, false);
            holder = new ContentViewHolder(contentView);
            // One listener per holder, reading the row position from the tag set in
            // onBindViewHolder, so it stays correct after the holder is recycled to another row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    items.onItemClick((int) v.getTag());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only the entry's runtime class decides: a String gives TYPE_TITLE, anything else gives
        // TYPE_CONTENT.
        if (items2.get(position) instanceof String) {
            type = TYPE_TITLE;
        } else {
            type = TYPE_CONTENT;
        }

        return type;
    }

    /**
     * View-type ids shared by getItemViewType and onCreateViewHolder; they only need to differ.
     */
    private static final int TYPE_TITLE = 101;
    private static final int TYPE_CONTENT = 102;

    /**
     * Caches a grid cell's views once per holder; hotView holds the optional label text.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        private TextView hotView;
        public ImageView iconView;
        public LinearLayout contentLayout;

        public ContentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_home_grid_name);
            hotView = (TextView) itemView.findViewById(R.id.iv_home_grid_hot_icon);
            iconView = (ImageView) itemView.findViewById(R.id.iv_home_grid_icon);

            contentLayout = (LinearLayout) itemView.findViewById(R.id.lin_class_content_item);
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        public LinearLayout titleLayout;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_class_title_name);

            titleLayout = (LinearLayout) itemView.findViewById(R.id.lin_class_title_item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new params object on each bind, so a stretched height set for the last row does not
        // stay on a holder reused for another row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (holder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;

            // measure(0, 0) passes UNSPECIFIED specs, giving the natural height; e.g. a natural
            // 120px with fullHeight 800 yields 800, while a taller title falls back to 50dp.
            if (position == items2.size() - 1) {
                viewHolder.titleLayout.measure(0, 0);
                if (viewHolder.titleLayout.getMeasuredHeight() <= fullHeight) {
                    params.height = fullHeight;
                } else {
                    params.height = DensityUtil.dip2px(context, 50);
                }
            } else {
                // Every title other than the last gets a fixed 50dp, converted by
                // DensityUtil.dip2px.
                params.height = DensityUtil.dip2px(context, 50);
            }
            viewHolder.titleLayout.setLayoutParams(params);

            // Only the text before the first '/' is shown, e.g. "Food/Drink" shows "Food"; a title
            // without '/' is shown whole.
            String itemTitle = ((String) items2.get(position)).split("/")[0];
            viewHolder.titleView.setText(itemTitle);
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;

            // Uses the same last-row stretch as titles, but a cell that is too tall, or is not
            // last, keeps WRAP_CONTENT instead of 50dp.
            if (position == items2.size() - 1) {
                viewHolder.contentLayout.measure(0, 0);

                if (viewHolder.contentLayout.getMeasuredHeight() <= fullHeight) {
                    params.height = fullHeight;
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            viewHolder.contentLayout.setLayoutParams(params);

            GetColumnResBack.BodyBean.SubColumnBean.ResBean item = (GetColumnResBack.BodyBean.SubColumnBean.ResBean)
                    items2.get(position);
            // The resource name is cut at the first '/' in the same way as titles.
            viewHolder.nameView.setText(item.resName.split("/")[0]);
            // A non-empty resScript is shown as the label; INVISIBLE rather than GONE keeps the
            // label's space in the layout.
            if (!TextUtils.isEmpty(item.resScript)) {
                viewHolder.hotView.setVisibility(View.VISIBLE);
                viewHolder.hotView.setText(item.resScript);
            } else {
                viewHolder.hotView.setVisibility(View.INVISIBLE);
            }
            // The same drawable serves as the placeholder while loading and as the image for a
            // failed load.
            Glide.with(context).load(item.imgUrl).placeholder(R.drawable.iv_home_grid_error_item)
                    .error(R.drawable.iv_home_grid_error_item).into(((ContentViewHolder) holder).iconView);
        }
        // This tag is what the click listener in onCreateViewHolder reads; it is set again on
        // every bind, title rows included.
        holder.itemView.setTag(position);
    }

    /**
     * Null until setItemClickListener is called.
     */
    private ClassAdapter.ItemClickListener items;

    public void setItemClickListener(ClassAdapter.ItemClickListener itemClickListener) {
        items = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items2.size();
    }

    /**
     * Receives the adapter position of a clicked content cell; title rows get no click listener.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
