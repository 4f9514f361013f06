/*
 * Shows a home-page floor as an optional title above a single row of image tiles that scrolls
 * sideways, each tile a quarter of the usable width. The constructor sets up the layout manager,
 * the spacing decoration and the ListAdapter once. bind only shows or hides the title and hands
 * the floor's modular list to the adapter, which diffs it against the previous list. A tile click
 * goes from the tile's root view through a tracking call to the inherited onChildClick, using the
 * tile's current adapter position.
 */
package com.jalrelor.huisanqin.ui.main.home.holder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelor.huisanqin.bean.FloorsBean;
import com.jalrelor.huisanqin.databinding.ChildFloorImgBinding;
import com.jalrelor.huisanqin.databinding.HomeFloorRecycleOnlyFourBinding;

import app.util3.AppUtils;
import app.util3.WebtrendsTracker;

public class FloorLinearOnlyFourVH extends BaseHolder<HomeFloorRecycleOnlyFourBinding> {
    private FlfAdapter adapter;

    public FloorLinearOnlyFourVH(@NonNull HomeFloorRecycleOnlyFourBinding binding, int width) {
        super(binding, width);
        // The title stays hidden until bind finds a non-empty floor title.
        binding.setVisible(false);
        int gap = AppUtils.dp2px(itemView.getContext(), 6);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(gap));
        // One span in HORIZONTAL orientation gives a single row of tiles that scrolls sideways.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        adapter = new FlfAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(FloorsBean floorsBean, long key) {

        // The else branch matters for recycled holders: a floor without a title must hide a title
        // left over from an earlier bind.
        if (!TextUtils.isEmpty(floorsBean.getFloorTitle())) {
            binding.setText(floorsBean.getFloorTitle());
            binding.setVisible(true);
        } else {
            binding.setVisible(false);
        }

        // submitList diffs the new list against the current one off the main thread, so rebinding
        // the same floor only rebinds the tiles that changed.
        adapter.submitList(floorsBean.getModulars());

    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Every tile gets a 6dp left gap, except the first, which gets 15dp so the row lines
            // up with the page margin. No right offset is set, so the last tile ends with no
            // trailing gap.
            outRect.left = spacing;

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = AppUtils.dp2px(binding.getRoot().getContext(), 15);
            }

        }
    }

    public class FlfAdapter extends ListAdapter<FloorsBean.ModularsDTO, FlfAdapter.ImageItemHolder> {

        public FlfAdapter() {
            super(new DiffUtil.ItemCallback<FloorsBean.ModularsDTO>() {
                @Override
                public boolean areItemsTheSame(@NonNull FloorsBean.ModularsDTO oldItem, @NonNull FloorsBean.ModularsDTO newItem) {
                    // Identity is the jump URL and content is the picture URL. A tile with the
                    // same link and a new picture is rebound in place, while a new link counts as
                    // a different tile.
                    return oldItem.getInfoJumpurl().equals(newItem.getInfoJumpurl());
                }

                @Override
                public boolean areContentsTheSame(@NonNull FloorsBean.ModularsDTO oldItem, @NonNull FloorsBean.ModularsDTO newItem) {
                    return oldItem.getInfoPicurl().equals(newItem.getInfoPicurl());
                }
            });
        }

        private void onItemClick(int position, ImageItemHolder holder, View v) {
            // The tracking position is 1-based, so the first tile reports "1".
            WebtrendsTracker.trackClick("G", String.valueOf(position + 1),  getItem(position).getInfoTitle(),"休闲娱乐");
            onChildClick(position);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageItemHolder holder, int position) {
            holder.binding.setModulars(getItem(position));
            holder.binding.setPosition(position);

            holder.binding.getRoot().setOnClickListener(v -> {
                // The position is read at click time rather than captured at bind, so after
                // inserts or removals the click still maps to the item now shown. NO_POSITION
                // means the holder is being removed or the list is mid-update, and the click is
                // dropped.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                onItemClick(current, holder, v);
            });
        }

        @NonNull
        @Override
        public ImageItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ChildFloorImgBinding binding = ChildFloorImgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // four items share the width minus the outer margins
            int itemWidth = (width - AppUtils.dp2px(parent.getContext(), 18)) / 4;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            binding.image.setLayoutParams(params);

            return new ImageItemHolder(binding);
        }

        class ImageItemHolder extends RecyclerView.ViewHolder {
            private ChildFloorImgBinding binding;

            public ImageItemHolder(@NonNull ChildFloorImgBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

                binding.getRoot().setOnClickListener(this::onClick);
            }

            private void onClick(View v) {
                onChildClick(binding.getPosition());
            }
        }
    }
}
