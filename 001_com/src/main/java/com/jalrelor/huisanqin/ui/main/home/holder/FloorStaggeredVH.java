/*
 * Shows a titled waterfall of cards in two staggered columns. Each bean's type string picks one of
 * four card layouts (shop, rights, ad, "more") and whether the card spans both columns. bind hands
 * the waterfall list to a ListAdapter, and onBindViewHolder sizes each card's image from the
 * bean's width and height and wires its clicks. A card click is tracked and then passed to the
 * inherited onWaterfallClick. The star on shop and rights cards calls toggleCollect, which needs a
 * login, posts the flipped state to the server and then, on the main thread, updates the bean, the
 * star icon and a short-lived confirmation popup.
 */
package com.jalrelor.huisanqin.ui.main.home.holder;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.bean.FloorsBean;
import com.jalrelor.huisanqin.bean.WaterfallBean;
import com.jalrelor.huisanqin.databinding.HomeFloorRecycleBinding;
import com.jalrelor.huisanqin.databinding.StaggerChildAdBinding;
import com.jalrelor.huisanqin.databinding.StaggerChildMoreBinding;
import com.jalrelor.huisanqin.databinding.StaggerChildRightsBinding;
import com.jalrelor.huisanqin.databinding.StaggerChildShopBinding;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.util.Constants;
import com.jalrelor.huisanqin.view.PopUpWindow;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.util3.WebtrendsTracker;
import app.util3.AppUtils;

import app.res.DrawableIds;
import app.res.ViewIds;
import x0.StringIds;

public class FloorStaggeredVH extends BaseHolder<HomeFloorRecycleBinding> {
    private FlfAdapter adapter;

    public FloorStaggeredVH(@NonNull HomeFloorRecycleBinding binding, int width) {
        super(binding, width);

        // The 8dp RecyclerView margins plus the 7dp per-side item offsets make the outer edge 8 +
        // 7 = 15dp, and put two neighbouring cards 7 + 7 = 14dp apart.
        int leftRightGap = AppUtils.dp2px(itemView.getContext(), 8);
        int gap = AppUtils.dp2px(itemView.getContext(), 7);
        int bottomGap = AppUtils.dp2px(itemView.getContext(), 15);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.recyclerView.getLayoutParams();
        lp.leftMargin = leftRightGap;
        lp.rightMargin = leftRightGap;
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(gap, bottomGap, 0));
        // Two vertical columns. Cards of type "3" are later made full span in
        // onViewAttachedToWindow.
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new FlfAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(FloorsBean floorsBean, long key) {
        // A null or empty list hides the grid and the title state. The title text is still set and
        // the list still submitted, so a recycled holder drops its old cards.
        if (floorsBean.getWaterfallBeans() == null || floorsBean.getWaterfallBeans().size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.setVisible(false);
        } else {
            binding.setVisible(true);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        binding.setText(floorsBean.getFloorTitle());
        adapter.submitList(floorsBean.getWaterfallBeans());
    }

    private void updateCollectState(WaterfallBean bean, String collect, AppCompatImageView view, String s) throws Throwable {
        // The bean is updated before any view work, so the next toggleCollect on it flips from the
        // new state.
        bean.setCollect(collect);
        if (collect.equals("1")) {
            // The tag check confirms the star view still belongs to this bean. After recycling,
            // the same view may show a different card, which must keep its own icon.
            if (view.getTag() == bean) {
                view.setImageResource(DrawableIds.ic_star_s);
            }
            PopUpWindow popUp = new PopUpWindow(binding.getRoot().getContext());
            // The popup appears at the bottom of the window, 200px up, and the timer below
            // dismisses it after 2500ms.
            popUp.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 200);
            CountDownTimer countDownTimer = new CountDownTimer(2500, 10) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    popUp.dismiss();
                }
            };

            ((AppCompatTextView) popUp.getContentView().findViewById(ViewIds.hsq_tv_msg)).setText(StringIds.hsq_collection_msg);
            AppCompatTextView my_focus = popUp.getContentView().findViewById(ViewIds.my_focus);
            my_focus.setText("我的收藏>");
            my_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    popUp.dismiss();
                    Bundle bundle = new Bundle();
                    // Opens the web destination on the collection page with tableType=1.
                    bundle.putString(Constants.JUMP_DATA, Constants.COLLECTION_URL + "?tableType=" + 1);
                    Navigation.findNavController(binding.getRoot()).navigate(ViewIds.web, bundle);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            countDownTimer.start();
        } else if (view.getTag() == bean) {
            view.setImageResource(DrawableIds.ic_star_n);
        }
    }

    /**
     * Used as the error consumer of the collection request, so a failed request leaves the bean
     * and the star unchanged.
     */
    private static void ignoreError(Throwable throwable) throws Throwable {

    }

    public void toggleCollect(WaterfallBean bean, AppCompatImageView v) {
        // Without login info the request is not sent, and the inherited toLogin is called instead.
        if (AppInfo.getInstance().getLoginInfo() == null) {
            toLogin();
            return;
        }
        String collect = "1";
        // "1" flips to "0"; any other state, including null, flips to "1".
        if ("1".equals(bean.getCollect())) {
            collect = "0";
        }
        // The lambda needs an effectively final copy, because collect is reassigned above.
        String finalCollect = collect;
        // The result is observed on the Android main thread, so updateCollectState can change
        // views and show the popup.
        NetClient.getInstance()
                .collection(bean.getId(), collect, bean.getType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            updateCollectState(bean, finalCollect, v, s);
                        }
                , FloorStaggeredVH::ignoreError
                );
    }

    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int sideSpacing;
        private int bottomSpacing;
        private int topSpacing;

        public SpacingItemDecoration(int sideSpacing, int bottomSpacing, int topSpacing) {
            this.sideSpacing = sideSpacing;
            this.bottomSpacing = bottomSpacing;
            this.topSpacing = topSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every card gets the same offsets from the constructor values: 7dp left and right,
            // 15dp below and none above.
            outRect.bottom = bottomSpacing;
            outRect.top = topSpacing;

            outRect.left = outRect.right = sideSpacing;

        }
    }

    public class FlfAdapter extends ListAdapter<WaterfallBean, FlfAdapter.StaggerItemHolder> {

        public FlfAdapter() {
            super(new DiffUtil.ItemCallback<WaterfallBean>() {
                @Override
                public boolean areItemsTheSame(@NonNull WaterfallBean oldItem, @NonNull WaterfallBean newItem) {
                    // Items count as the same only when their ids match and their collect states
                    // match, with two null states treated as matching. A card whose collect state
                    // changed is therefore replaced rather than rebound in place, and its new
                    // holder shows the new star.
                    if (oldItem.getId().equals(newItem.getId())) {
                        if (oldItem.getCollect() == null && newItem.getCollect() != null)
                            return false;
                        else if (oldItem.getCollect() != null && newItem.getCollect() == null)
                            return false;
                        else if (oldItem.getCollect() == null || newItem.getCollect() == null)
                            return oldItem.getId().equals(newItem.getId());
                        else
                            return oldItem.getCollect().equals(newItem.getCollect());
                    } else
                        return oldItem.getId().equals(newItem.getId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull WaterfallBean oldItem, @NonNull WaterfallBean newItem) {
                    // Contents are compared by jump URL only, so other field changes on an item
                    // with the same identity do not trigger a rebind.
                    return oldItem.getJumpUrl().equals(newItem.getJumpUrl());
                }
            });
        }

        private void onStaggerItemClick(StaggerItemHolder holder, int position, View v) {
            // "more" cards skip tracking but still open through onWaterfallClick. Other cards are
            // tracked with a 1-based position and the item's jump URL.
            if(!(holder.binding instanceof StaggerChildMoreBinding)){
                WebtrendsTracker.trackClick("I", String.valueOf(position + 1),  getItem(position).getJumpUrl(), "惠享生活");
            }

            if (holder.binding instanceof StaggerChildRightsBinding) {
                WaterfallBean waterfallBean = ((StaggerChildRightsBinding) holder.binding).getWaterfall();
                onWaterfallClick(waterfallBean);
            }

            if (holder.binding instanceof StaggerChildShopBinding) {
                WaterfallBean waterfallBean = ((StaggerChildShopBinding) holder.binding).getWaterfall();
                onWaterfallClick(waterfallBean);
            }
            if (holder.binding instanceof StaggerChildAdBinding) {
                WaterfallBean waterfallBean = ((StaggerChildAdBinding) holder.binding).getWaterfall();
                onWaterfallClick(waterfallBean);
            }

            if (holder.binding instanceof StaggerChildMoreBinding) {
                WaterfallBean waterfallBean = ((StaggerChildMoreBinding) holder.binding).getWaterfall();
                onWaterfallClick(waterfallBean);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull StaggerItemHolder holder, int position) {
            ViewDataBinding binding = holder.binding;
            WaterfallBean waterfallBean = getItem(position);

            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Example: with width 1080px, 36dp converting to 108px and a 400×600 image, the height
            // is (1080 - 108) × 600 / 400 / 2 = 729px. Multiplying before dividing keeps integer
            // precision. A zero width or height keeps WRAP_CONTENT and avoids a division by zero.
            if (waterfallBean.getWidth() != 0 && waterfallBean.getHeight() != 0) {
                height = (width - AppUtils.dp2px(holder.itemView.getContext(), 36)) *
                        waterfallBean.getHeight() / waterfallBean.getWidth() / 2;
            }

            // The cast of the layout params follows each layout's parent of imageView:
            // LinearLayout for rights and ad cards, ConstraintLayout for shop cards. "more" cards
            // keep the height from their layout.
            if (binding instanceof StaggerChildRightsBinding) {
                StaggerChildRightsBinding binding_ = (StaggerChildRightsBinding) binding;
                ((LinearLayout.LayoutParams) binding_.imageView.getLayoutParams()).height = height;
                ((StaggerChildRightsBinding) binding).setWaterfall(waterfallBean);
            }

            if (binding instanceof StaggerChildShopBinding) {
                StaggerChildShopBinding binding_ = (StaggerChildShopBinding) binding;
                ((ConstraintLayout.LayoutParams) binding_.imageView.getLayoutParams()).height = height;
                ((StaggerChildShopBinding) binding).setWaterfall(waterfallBean);
            }

            if (binding instanceof StaggerChildAdBinding) {
                StaggerChildAdBinding binding_ = (StaggerChildAdBinding) binding;
                ((LinearLayout.LayoutParams) binding_.imageView.getLayoutParams()).height = height;
                ((StaggerChildAdBinding) binding).setWaterfall(waterfallBean);
            }

            if (binding instanceof StaggerChildMoreBinding) {
                ((StaggerChildMoreBinding) binding).setWaterfall(waterfallBean);
            }

            //--------------------------------------------------------------------------------收藏操作------------------------
            if (holder.binding instanceof StaggerChildRightsBinding) {
                // Only rights and shop cards have a star. The tag holds the bound bean, so
                // updateCollectState can later check that this star still shows the same bean.
                WaterfallBean waterfallBean_ = ((StaggerChildRightsBinding) holder.binding).getWaterfall();
                ((StaggerChildRightsBinding) holder.binding).collectView.setTag(waterfallBean_);
                ((StaggerChildRightsBinding) holder.binding).collectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        toggleCollect(waterfallBean_, ((StaggerChildRightsBinding) holder.binding).collectView);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

            }
            if (holder.binding instanceof StaggerChildShopBinding) {
                WaterfallBean waterfallBean_ = ((StaggerChildShopBinding) holder.binding).getWaterfall();
                ((StaggerChildShopBinding) holder.binding).collectView.setTag(waterfallBean_);
                ((StaggerChildShopBinding) holder.binding).collectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        toggleCollect(waterfallBean_, ((StaggerChildShopBinding) holder.binding).collectView);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            //--------------------------------------------------------------------------------收藏操作------------------------

            holder.binding.getRoot().setOnClickListener(v -> {
                // The current adapter position is read at click time and is used for both tracking and getItem.
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is being removed or the list is mid-update, so the
                // click is dropped.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                onStaggerItemClick(holder, currentPosition, v);
            });
        }


        @NonNull
        @Override
        public StaggerItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // getItemViewType only returns 0 to 3 and each value has a case below, so a binding is
            // inflated for every view type it produces.
            ViewDataBinding itemBinding = null;
            switch (viewType) {
                case 0:
                    itemBinding = StaggerChildShopBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    break;

                case 1:
                    itemBinding = StaggerChildRightsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    break;

                case 2:
                    itemBinding = StaggerChildAdBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    break;

                case 3:
                    itemBinding = StaggerChildMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    break;
            }

            return new StaggerItemHolder(itemBinding);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull StaggerItemHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Full span is set on attach, when the item view already carries
            // StaggeredGridLayoutManager.LayoutParams, using the holder's current layout position.
            applyFullSpan(holder, holder.getLayoutPosition());
        }

        private void applyFullSpan(RecyclerView.ViewHolder holder, int position) {
            if (isFullSpanType(position)) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // "0" and any unknown type map to 0, the shop layout. "3" is the "more" layout, which
            // isFullSpanType also makes span both columns.
            switch (getItem(position).getType()) {
                case "0":
                default:
                    return 0;
                case "1":
                    return 1;
                case "2":
                    return 2;
                case "3":
                    return 3;
            }
        }

        private boolean isFullSpanType(int position) {
            return "3".equals(getItem(position).getType());
        }

        class StaggerItemHolder extends RecyclerView.ViewHolder {
            /**
             * The binding is kept as the base type, so the adapter uses instanceof checks to find
             * out which of the four layouts a holder carries.
             */
            private ViewDataBinding binding;

            public StaggerItemHolder(@NonNull ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
