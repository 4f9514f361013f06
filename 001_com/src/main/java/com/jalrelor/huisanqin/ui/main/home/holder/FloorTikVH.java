/*
 * Shows a home-page floor as a horizontal, snapping strip of video cards followed by one trailing
 * "more" card. bind hands the floor's TikBean list to the inner FlfAdapter, hides the strip when
 * that list is null or empty, and scrolls back to the start when a new bind id arrives. A touch
 * listener on the strip watches drags past the last card, swaps the hint text on that card and, if
 * released while armed, calls openTikList with no list. Tapping a video card instead calls
 * openTikList with the current list and the tapped position. SpacesItemDecoration sets the left
 * gaps between cards.
 */
package com.jalrelor.huisanqin.ui.main.home.holder;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelor.huisanqin.bean.BaseRsp;
import com.jalrelor.huisanqin.bean.FloorsBean;
import com.jalrelor.huisanqin.bean.TikBean;
import com.jalrelor.huisanqin.databinding.ChildFloorTikBinding;
import com.jalrelor.huisanqin.databinding.ChildFloorTikMoreBinding;
import com.jalrelor.huisanqin.databinding.HomeFloorRecycleBinding;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.util.FixLinearSnapHelper;

import app.util3.AppUtils;
import app.util3.WebtrendsTracker;

import x0.StringIds;
import app.res.ViewIds;

public class FloorTikVH extends BaseHolder<HomeFloorRecycleBinding> {
    /**
     * Bind id whose scroll-to-start has already run; it is set only inside the posted
     * scrollToFloor, so a repeated bind with the same id keeps the current scroll position.
     */
    private long lastBindId;
    private FlfAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Finger x from the latest ACTION_MOVE, and the x where the drag past the end was anchored; 0
     * in dragStartX means no anchor yet, so a touch exactly at x 0 also reads as unset.
     */
    private int lastTouchX, dragStartX;
    /**
     * True while a release would open the full list; moves set or clear it, and every ACTION_UP
     * clears it.
     */
    private boolean moreShown;

    public FloorTikVH(@NonNull HomeFloorRecycleBinding itemBinding, int indexWidth) {
        super(itemBinding, indexWidth);
        itemBinding.setVisible(false);
        // Each card gets a 6dp left gap; the decoration widens only the first one.
        itemBinding.recyclerView.addItemDecoration(new SpacesItemDecoration(AppUtils.dp2px(itemView.getContext(), 6)));
        layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        itemBinding.recyclerView.setLayoutManager(layoutManager);
        new FixLinearSnapHelper().attachToRecyclerView(itemBinding.recyclerView);
        adapter = new FlfAdapter();
        itemBinding.recyclerView.setAdapter(adapter);
        // Dragging past the last item switches its hint text; releasing while armed opens the full list.
        itemBinding.recyclerView.setOnTouchListener((view, event) -> {
            // Positions are read before the RecyclerView handles this event, so they describe the
            // layout before this move scrolls it; itemCount includes the trailing more card.
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            int lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            int itemCount = layoutManager.getItemCount();
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    lastTouchX = (int) event.getX();
                    if (lastVisiblePosition == itemCount - 1) {
                        // While the last card is fully on screen the anchor is reset to this
                        // move's x, so dis comes out 0, which falls in the armed range below.
                        if (lastVisiblePosition == lastCompletelyVisiblePosition) {
                            dragStartX = 0;
                        }
                        if (dragStartX == 0) {
                            dragStartX = lastTouchX;
                        }
                        // dis is positive when the finger has moved left of the anchor and
                        // negative when it has moved right.
                        int dis = dragStartX - lastTouchX;
                        View childAt = layoutManager.findViewByPosition(lastVisiblePosition);
                        if (childAt != null) {
                            TextView tit = childAt.findViewById(ViewIds.tit);
                            if (tit != null) {
                                // Thresholds scale with the last card's width: with a 300 px card,
                                // defaultWidth is 200 and defaultWidth2 is 100, so dis 250 or -50
                                // arms the release while dis 150 or -150 does not.
                                int defaultWidth = childAt.getWidth() * 2 / 3;
                                int defaultWidth2 = defaultWidth / 2;
                                if (dis > defaultWidth || (dis <= 0 && dis > -defaultWidth2)) {
                                    tit.setText(StringIds.up_see_more);
                                    moreShown = true;
                                } else {
                                    moreShown = false;
                                    tit.setText(StringIds.recy_left_more);
                                }
                                tit.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // The anchor is dropped whenever the last card is not visible, so the next
                        // drag past the end re-anchors from scratch.
                        dragStartX = 0;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The anchor is always cleared on release, whatever the layout shows.
                    dragStartX = 0;
                    if (lastVisiblePosition == itemCount - 1) {
                        View childAt = layoutManager.findViewByPosition(lastVisiblePosition);
                        if (childAt != null) {
                            TextView tit = childAt.findViewById(ViewIds.tit);
                            if (tit != null) {
                                // The hint is hidden and reset so the more card looks untouched
                                // the next time it appears.
                                tit.setVisibility(View.GONE);
                                tit.setText(StringIds.recy_left_more);
                            }
                        }
                        if (moreShown) {
                            moreShown = false;
                            // Opens the list with a null list and position 0, unlike a card tap,
                            // which passes the current list.
                            openTikList(null, 0);
                        }

                    } else {
                        // When the last card is off screen its hint view cannot be reached, so it
                        // is rebound instead; onBindViewHolder then hides the more card's title.
                        adapter.notifyItemChanged(itemCount - 1);
                        moreShown = false;
                    }
                    break;
            }
            // Returning false leaves the event to the RecyclerView, so scrolling and snapping
            // still work as usual.
            return false;
        });
    }

    @Override
    public void bind(FloorsBean indexBean, long bindId) {
        // A null list clears the adapter; getItemCount still adds the more card in either case.
        adapter.submitList(indexBean.getTikBeans());
        if (indexBean.getTikBeans() == null || indexBean.getTikBeans().size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            // The scroll is posted to the view's queue, so it runs after this bind returns.
            if (bindId != lastBindId)
                binding.recyclerView.post(() -> scrollToFloor(bindId));
        }
    }

    private void scrollToFloor(long bindId) {
        binding.recyclerView.scrollToPosition(0);
        lastBindId = bindId;
    }

    public class FlfAdapter extends ListAdapter<TikBean, FlfAdapter.BindingViewHolder> {

        public FlfAdapter() {
            super(new DiffUtil.ItemCallback<TikBean>() {
                @Override
                public boolean areItemsTheSame(@NonNull TikBean oldItem, @NonNull TikBean newItem) {
                    // Cards are matched by group id and compared by video id; a null group id
                    // would make this equals call throw during diffing.
                    return oldItem.getGroupId().equals(newItem.getGroupId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull TikBean oldItem, @NonNull TikBean newItem) {
                    return oldItem.getVideoId().equals(newItem.getVideoId());
                }
            });
        }

        // One extra trailing "more" item after the videos
        @Override
        public int getItemCount() {
            return super.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 videos the count is 4: positions 0 to 2 are type 0 (video) and position 3 is
            // type 1 (more); with no videos only position 0, the more card, exists.
            return position < getItemCount() - 1 ? 0 : 1;
        }

        @NonNull
        @Override
        public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                ChildFloorTikBinding binding;
                binding = ChildFloorTikBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // The card image takes 2/5 of the holder width at a 3:4 ratio, so a width of 1000
                // gives a 400 by 533 image.
                int imgW = width * 2 / 5;
                int imgH = imgW * 4 / 3;
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.image.getLayoutParams();
                lp.width = imgW;
                lp.height = imgH;
                return new BindingViewHolder(binding);
            } else {
                ChildFloorTikMoreBinding binding;
                binding = ChildFloorTikMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new BindingViewHolder(binding);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull FlfAdapter.BindingViewHolder holder, int position) {
            ViewDataBinding binding = holder.binding;
            if (binding instanceof ChildFloorTikBinding) {
                // The log request is sent on every bind, so a card scrolled back into view logs
                // again; both callbacks ignore the outcome.
                TikBean tikBean = getItem(position);
                //曝光
                NetClient.getInstance().singShowLog(tikBean.getGroupId(), "1", "list").subscribe(this::onLogSuccess, this::onLogError);

                ChildFloorTikBinding itemBinding = (ChildFloorTikBinding) binding;
                itemBinding.setTik(tikBean);
                itemBinding.setPosition(position);
                binding.getRoot().setOnClickListener((v) -> {
                    // The position is read again at click time, and NO_POSITION (the card is no
                    // longer in the adapter) is ignored; tikBean is still the one captured at
                    // bind.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        onItemClick(current, tikBean, binding, v);
                    }
                });
            }
            if (binding instanceof ChildFloorTikMoreBinding) {
                ChildFloorTikMoreBinding itemBinding = (ChildFloorTikMoreBinding) binding;
                // The more card's title is always hidden on bind, which is how the touch
                // listener's notifyItemChanged resets it.
                itemBinding.title.setVisibility(View.GONE);
            }
        }

        private void onItemClick(int position, TikBean tikBean, ViewDataBinding binding, View v) {
            // The reported index is the adapter position + 2, so the first card reports "2".
            WebtrendsTracker.trackClick("B", String.valueOf(position + 2), tikBean.getTitle(), "热门视频");
            // The adapter position at click time is passed along with the whole current list.
            openTikList(getCurrentList(), position);
        }

        private void onLogError(Throwable throwable) throws Throwable {
        }

        private void onLogSuccess(BaseRsp baseRsp) throws Throwable {
        }

        class BindingViewHolder extends RecyclerView.ViewHolder {
            private ViewDataBinding binding;

            public BindingViewHolder(@NonNull ViewDataBinding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;
            }
        }

    }


    /**
     * Sets only the left offset of each card.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = spacing;
            // Adapter position 0 gets 15dp instead of the spacing, as a leading margin for the
            // strip.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left =
                        AppUtils.dp2px(binding.getRoot().getContext(), 15);
            }
        }
    }
}
