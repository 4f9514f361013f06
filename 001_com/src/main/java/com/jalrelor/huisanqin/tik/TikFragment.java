/*
 * Shows a vertically paged feed of short videos in a RecyclerView, playing only the selected page
 * and releasing pages that leave. Items come from the fragment arguments and from the
 * recommend-list request; the bottom-of-list scroll check and onResume append pages, while
 * pull-to-refresh replaces the whole list. PagerLayoutManager reports page changes through
 * onPageSelected and onPageRelease. mCurrentVideoView tracks the single current view, which
 * lifecycle callbacks pause, resume, reset or release. onResume also fetches a popup config that
 * can show a sliding floating image and one of three dialogs, and scroll direction, toolbar
 * play/pause taps and reaching the top are forwarded to an optional SlideListener.
 */
package com.jalrelor.huisanqin.tik;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.HitchBean;
import com.jalrelor.huisanqin.bean.TikBean;
import com.jalrelor.huisanqin.databinding.FragmentTikBinding;
import com.jalrelor.huisanqin.databinding.ItemTikVideoBinding;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.tik.pager.PagerLayoutManager;
import com.jalrelor.huisanqin.tik.pager.RecyclerViewPagerListener;
import com.jalrelor.huisanqin.tik.videoview.VOLCVideoController;
import com.jalrelor.huisanqin.tik.videoview.VOLCVideoView;
import com.jalrelor.huisanqin.tik.videoview.layers.CoverLayer;
import com.jalrelor.huisanqin.tik.videoview.layers.LoadFailLayer;
import com.jalrelor.huisanqin.tik.videoview.layers.LoadingLayer;
import com.jalrelor.huisanqin.tik.videoview.layers.SmallToolbarLayer;
import com.jalrelor.huisanqin.ui.dialog.AdDialog;
import com.jalrelor.huisanqin.ui.dialog.CommentDialog;
import com.jalrelor.huisanqin.ui.dialog.ShortageFlowDialog;
import com.jalrelor.huisanqin.ui.dialog.TikHintDialog;
import com.jalrelor.huisanqin.util.Constants;
import com.google.android.material.snackbar.Snackbar;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.util3.DimenUtil;

import java.util.ArrayList;

public class TikFragment extends BaseFragment<FragmentTikBinding> implements RecyclerViewPagerListener {
    private static final String TAG = "SmallFragment";

    /**
     * Created once in init; loadData, refresh and init all submit their lists to it.
     */
    private VideoListAdapter mAdapter;
    private PagerLayoutManager mLayoutManager;
    /**
     * The one view that is playing or was last selected; onPageSelected switches it. It is null
     * until the first selection and after cleanUp.
     */
    private VOLCVideoView mCurrentVideoView;
    /**
     * False until the first item bind after startup or a refresh; that bind selects its own page
     * so playback starts without waiting for a scroll.
     */
    private boolean mSelectFirst;
    /**
     * Last page passed to onPageSelected; -1 means none yet, so any page, including 0, is
     * accepted.
     */
    private int mLastPosition = -1;
    /**
     * Last value observed from appVm.loadingFlag; onDestroyView skips its reset when this is true
     * because the observer already reset the view.
     */
    private boolean upLog;
    /**
     * True while the floating cover image is fully in place; false once it has slid aside.
     */
    private boolean moveImgVisible = true;

    private SlideListener slideListener;
    /**
     * All items loaded so far; it is replaced by a new instance before each change instead of
     * being edited in place.
     */
    private ArrayList<TikBean> tikBeans;
    /**
     * Group id of the first argument item on the main page, passed to every bound video view as
     * tracking data; it stays null otherwise.
     */
    private String rootGid;
    /**
     * Keeps the scroll check from starting another list request while one is pending.
     */
    private boolean isLoading;
    private String type;

    /**
     * Releases the current player and drops the reference so later lifecycle calls skip it.
     */
    private void cleanUp() {
        if (mCurrentVideoView == null) {
            return;
        }
        mCurrentVideoView.release();
        mCurrentVideoView = null;
    }

    private void loadData() {
        isLoading = true;
        // Request type is "1" for the main page and "2" for any other or missing type.
        String fromType = Constants.PAGE_MAIN.equals(type) ? "1" : "2";
        NetClient.getInstance().getRecommendList(fromType).subscribe(data -> {
            isLoading = false;
            // Copy before appending, because the old instance may be the very list submitted in
            // init or refresh, and changing it in place would bypass the adapter's diff.
            tikBeans = new ArrayList<>(tikBeans);
            tikBeans.addAll(data);
            // ListAdapter ignores a resubmitted list instance, so hand it a copy
            mAdapter.submitList(new ArrayList<>(tikBeans));
            // Only the newly fetched page is passed on here, not the whole list.
            setStrategySources(data);
        }, e -> isLoading = false);
    }

    private void loadTikPop() {
        NetClient.getInstance().queryDyPopDetail(getContext()).subscribe(data -> {
            // The floating image is shown only when the config has a picture URL; otherwise it
            // keeps the visibility the layout gave it.
            if (!TextUtils.isEmpty(data.getFloatPic())) {
                binding.coverImage.setVisibility(View.VISIBLE);
                binding.setImageUrl(data.getFloatPic());
                // Each response builds its own handler and runnable, so each call has its own hide
                // timer.
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    public void run() {
                        moveImgVisible = false;
                        // Slides the image right by half its width plus 15dp; for example, a
                        // 120px-wide image moves 60px plus that dp offset.
                        binding.coverImage.animate().translationX(binding.coverImage.getWidth() /2 + DimenUtil.dpToPx(15f))
                                .setDuration(400).setInterpolator(new AccelerateInterpolator(2));
                        // Drops any other queued posts of this runnable, such as one a tap
                        // scheduled shortly before, so the slide does not repeat.
                        handler.removeCallbacks(this);
                    }
                };
                // A tap on the fully shown image opens its jump URL. A tap on the slid-aside image
                // brings it back and schedules it to slide away again after 3 seconds.
                binding.coverImage.setOnClickListener(v -> {
                    if (moveImgVisible) {
                        jumpWebWithType(data.getJumpUrl(), true);
                    } else {
                        handler.postDelayed(runnable, 3000);
                        moveImgVisible = true;
                        binding.coverImage.animate().translationX(0).setDuration(400).setInterpolator(new AccelerateInterpolator(2));
                    }
                });
                handler.postDelayed(runnable, 3000);
            }
            // Any pop type other than 1, 2 or 3 shows no dialog; the floating image above is
            // handled separately.
            switch (data.getPopType()) {
                case 1: // 显示图片+跳转页面
                    HitchBean hitchBean = new HitchBean();
                    hitchBean.setJumpUrl(data.getJumpUrl());
                    hitchBean.setPicUrl(data.getPopPic());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(Constants.BUNDLE_DATA, hitchBean);
                    AdDialog adDialog = new AdDialog();
                    adDialog.setArguments(bundle);
                    adDialog.show(getChildFragmentManager(), null);
                    break;
                case 2: // 仅显示文案信息
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(Constants.BUNDLE_DATA, data.getUsed());
                    TikHintDialog hintDialog = new TikHintDialog();
                    hintDialog.setArguments(bundle2);
                    hintDialog.show(getChildFragmentManager(), null);
                    break;
                case 3: // 流量不足提示
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("content1", data.getEmergency());
                    dataBundle.putString("content2", data.getWarmPrompt());
                    ShortageFlowDialog shortageFlowDialog = new ShortageFlowDialog();
                    shortageFlowDialog.setArguments(dataBundle);
                    final String url = data.getJumpUrl();
                    // The jump is skipped when the config carries no URL.
                    shortageFlowDialog.setOnJumpListener(() -> {
                        if (url != null) {
                            jumpWebWithType(url, true);
                        }
                    });
                    shortageFlowDialog.show(getChildFragmentManager(), null);
                    break;
            }
        }, e -> { });
    }

    private void refresh() {
        // Setting isLoading stops the scroll check from calling loadData while the refresh is in
        // flight.
        isLoading = true;
        String fromType = Constants.PAGE_MAIN.equals(type) ? "1" : "2";
        NetClient.getInstance().getRecommendList(fromType).subscribe(data -> {
            binding.refreshLayout.finishRefresh(true);
            // Resetting mSelectFirst and mLastPosition lets the next bind select page 0 again.
            // Without it, the same-position check in onPageSelected would reject page 0 if it was
            // last selected.
            mSelectFirst = false;
            isLoading = false;
            mLastPosition = -1;
            // A fresh list replaces everything loaded so far rather than appending to it.
            tikBeans = new ArrayList<>();
            tikBeans.addAll(data);
            mAdapter.submitList(tikBeans);
            setStrategySources(data);
        }, e -> binding.refreshLayout.finishRefresh(false));
    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_tik;
    }

    @Override
    protected void init() {
        // Arguments may carry an initial item list and the source page type; without them,
        // tikBeans and type stay null here.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            tikBeans = bundle.getParcelableArrayList(Constants.BUNDLE_DATA);
            type = bundle.getString(Constants.BUNDLE_FROM, "");
        }
        if (Constants.PAGE_MAIN.equals(type)) {
            // On the main page, the first argument item is tagged with the type and supplies
            // rootGid.
            if (tikBeans != null && tikBeans.size() >0) {
                TikBean tableData = tikBeans.get(0);
                tableData.setTikType(type);
                rootGid = tableData.getGroupId();
            }
            binding.setEnabled(Boolean.TRUE);
            // The layout's position variable gets the bar height kept in AppInfo.
            binding.setPosition(AppInfo.getInstance().getBarHeight());
        }
        binding.backView.setOnClickListener(v -> Navigation.findNavController(getView()).navigateUp());
        // This engine strategy setup is global to TTVideoEngine and runs on every init. Each
        // engine the strategy creates then gets the listener's option and the controller
        // configuration.
        TTVideoEngine.enableEngineStrategy(1, 0);
        TTVideoEngine.enableEngineStrategy(2, 0);
        TTVideoEngine.setEngineStrategyListener(engine -> {
            engine.setIntOption(199, 1);
            VOLCVideoController.configEngine(engine);
        });

        // Anonymous subclass supplying the per-item bind; it reads rootGid and type from this
        // fragment.
        mAdapter = new VideoListAdapter() {
            @Override
            public void onBindViewHolder(Holder holder, final TikBean videoItem, final int position) {
                VOLCVideoView videoView = holder.getBinding().videoView;
                // Each bind gives the view a new controller for the bound item, so a recycled
                // holder plays its new item.
                videoView.setVideoController(new VOLCVideoController(videoView.getContext(), videoItem, videoView));
                videoView.setDisplayMode(2);
                videoView.setTrackData(rootGid, type);

                // 各种 layer
                videoView.addLayer(new CoverLayer());
                // Toolbar callbacks open comments, start login and show follow feedback. They also
                // map play and pause taps to the same SlideListener signals as scrolling: play
                // sends onDown and pause sends onUp.
                SmallToolbarLayer layer = new SmallToolbarLayer();
                layer.setCommentClickListener(new SmallToolbarLayer.CommentClickListener() {
                    @Override
                    public void onCommentClick(String vid) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.JUMP_DATA, vid);
                        CommentDialog fragment = new CommentDialog();
                        fragment.setArguments(bundle);
                        fragment.show(getChildFragmentManager(), null);
                    }

                    @Override
                    public void onLogin() {
                        toLogin(null);
                    }

                    @Override
                    public void onFollowSuccess() {
                        Snackbar.make(binding.recyclerView, "1111", Snackbar.LENGTH_SHORT)
                                .setAction("我的关注", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                }).show();
                    }

                    @Override
                    public void onPlayClick() {
                        if (slideListener != null) {
                            slideListener.onDown();
                        }
                    }

                    @Override
                    public void onPauseClick() {
                        if (slideListener != null) {
                            slideListener.onUp();
                        }
                    }
                });
                videoView.addLayer(layer);
                videoView.addLayer(new LoadFailLayer());
                videoView.addLayer(new LoadingLayer());
                // Layers are added in the order cover, toolbar, load-fail, loading, and then
                // refreshed together.
                videoView.refreshLayers();
                // Only the first bind after init or refresh selects its own page; after that,
                // PagerLayoutManager drives onPageSelected.
                if (!mSelectFirst) {
                    mSelectFirst = true;
                    onPageSelected(position, holder.itemView);
                }
            }
        };
        // Without argument items, an empty list is created so that loadData's copy constructor has
        // a non-null source.
        if (this.tikBeans != null) {
            mAdapter.submitList(this.tikBeans);
        } else {
            this.tikBeans = new ArrayList<>();
        }

        binding.refreshLayout.setEnableRefresh(true);
        mLayoutManager = new PagerLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        // This fragment receives page selection and release events from the layout manager.
        mLayoutManager.setOnViewPagerListener(this);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last nonzero scroll direction: 1 toward later items, -1 toward earlier ones, and 0
            // before any scroll. It is not cleared when scrolling settles.
            int NOW_STATE = 0;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every check below runs only once scrolling settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page once the last item is fully visible, for example
                    // position 9 of 10 items.
                    if (mLayoutManager.findLastCompletelyVisibleItemPosition() == mLayoutManager.getItemCount() - 1 && !isLoading) {
                        loadData();
                    }
                    // canScrollVertically(-1) is false only at the top. Pull-to-refresh is enabled
                    // there and disabled elsewhere, so a downward drag in mid-list pages back
                    // instead of refreshing.
                    if (!recyclerView.canScrollVertically(-1)) {
                        if (slideListener != null) {
                            slideListener.onTop();
                        }
                        binding.refreshLayout.setEnableRefresh(true);
                    } else {
                        binding.refreshLayout.setEnableRefresh(false);
                    }
                    // Forwards the last direction, so settling after paging forward sends onDown
                    // and settling after paging back sends onUp.
                    if (NOW_STATE == 1) { //向上滚动
                        if (slideListener != null) {
                            slideListener.onDown();
                        }
                    } else if (NOW_STATE == -1) { //向下滚动
                        if (slideListener != null) {
                            slideListener.onUp();
                        }
                    }
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A dy of 0 leaves the previous direction unchanged.
                if (dy > 0) { //向上滚动
                    NOW_STATE = 1;
                } else if (dy < 0) { //向下滚动
                    NOW_STATE = -1;
                }
            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // When the app-wide loading flag turns true, the current video is reset; the flag value is
        // kept in upLog for onDestroyView.
        appVm.loadingFlag.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                upLog = aBoolean;
                if (aBoolean) {
                    if (mCurrentVideoView != null) {
                        mCurrentVideoView.reset();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the main-page instance releases its player on destroy.
        if (Constants.PAGE_MAIN.equals(type)) {
            cleanUp();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the player unless the loading flag already did.
        if (!upLog) {
            if (mCurrentVideoView != null) {
                mCurrentVideoView.reset();
            }
        }
    }

    @Override
    public void onInitComplete() {

    }

    @Override
    public void onPageRelease(int position, View itemView) {
        TTVideoEngineLog.d(TAG, "onPageRelease position " + position + ", view " + itemView);
        // The layout manager may pass a null view; in that case nothing is released.
        if (itemView == null) {
            return;
        }
        VOLCVideoView videoView = itemView.findViewById(ViewIds.video_view);
        videoView.release();
    }

    @Override
    public void onPageSelected(int position, View itemView) {
        TTVideoEngineLog.d(TAG, "onPageSelected position " + position);
        // Repeated callbacks for the page already selected are ignored, so the playing video is
        // not restarted.
        if (position == mLastPosition) {
            TTVideoEngineLog.d(TAG, "onPageSelected position is last position");
            return;
        }
        mLastPosition = position;
        // Prefers the view laid out at this position and falls back to the view passed in.
        View select = mLayoutManager.findViewByPosition(position);
        if (select == null) { // 占位 view
            select = itemView;
        }
        if (select == null) {
            TTVideoEngineLog.d(TAG, "onPageSelected view is null");
            return;
        }
        VOLCVideoView videoView = select.findViewById(ViewIds.video_view);
        // The previous video is only paused here; onPageRelease does the releasing. For example,
        // paging from 0 to 1 pauses view 0, sets mLastPosition to 1 and plays view 1.
        if (mCurrentVideoView != null) {
            mCurrentVideoView.pause();
        }
        mCurrentVideoView = videoView;
        mCurrentVideoView.play();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCurrentVideoView != null) {
            mCurrentVideoView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCurrentVideoView != null) {
            mCurrentVideoView.onResume();
        }
        if (Constants.PAGE_MAIN.equals(type)) {
            // Posted so the insets are read after layout; getRootWindowInsets gives null for an
            // unattached view, which the check covers.
            binding.getRoot().post(() -> {
                WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(binding.getRoot());
                if (rootWindowInsets != null) {
                    // The bottom navigation-bar inset, in pixels, goes into the binding's selected
                    // variable.
                    int buttomSafe = rootWindowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                    binding.setSelected(buttomSafe);
                }
            });
        }
        // Every resume appends another page from the recommend list and reloads the popup config.
        loadData();
        loadTikPop();
        // 跳转待打开的外部广告链接并重置控制
        if (AppInfo.getInstance().getLoginInfo() != null
                && !TextUtils.isEmpty(AppInfo.getInstance().getWebUrl())
                && AppInfo.getInstance().isAdIn()) {
            // This runs only when there is login info, a non-empty web URL and the ad flag is set.
            // Clearing the flag and URL afterwards keeps later resumes from opening the link
            // again.
            AppInfo.getInstance().setShowOutUrl(false);
            jumpWebWithType(AppInfo.getInstance().getWebUrl(), true);
            AppInfo.getInstance().setAdIn(false);
            AppInfo.getInstance().setWebUrl("");
        }
    }

    public void setSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }

    /**
     * onDown follows a forward scroll or a toolbar play tap, onUp follows a backward scroll or a
     * pause tap, and onTop fires whenever scrolling settles at the top.
     */
    public interface SlideListener {
        void onDown();
        void onUp();
        void onTop();
    }

    /**
     * ListAdapter for TikBean items that inflates one video item binding per holder and leaves the
     * per-item bind to a subclass.
     */
    public abstract class VideoListAdapter extends ListAdapter<TikBean, VideoListAdapter.Holder> {

        protected VideoListAdapter() {
            // Items are matched by video id and count as unchanged while their video URL is equal,
            // so a new URL under the same id rebinds that row.
            super(new DiffUtil.ItemCallback<TikBean>() {
                @Override
                public boolean areItemsTheSame(@NonNull TikBean oldItem, @NonNull TikBean newItem) {
                    return oldItem.getVideoId().equals(newItem.getVideoId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull TikBean oldItem, @NonNull TikBean newItem) {
                    return oldItem.getVideoUrl().equals(newItem.getVideoUrl());
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Routes the framework bind to the abstract overload, with the item already looked up.
            this.onBindViewHolder(holder, getItem(position), position);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, because RecyclerView attaches item
            // views itself.
            ItemTikVideoBinding binding = ItemTikVideoBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent,false);
            return new Holder(binding);
        }

        public abstract void onBindViewHolder(final Holder holder, final TikBean tikBean, final int position);

        /**
         * Keeps the item binding so bind code reaches the video view directly.
         */
        class Holder extends RecyclerView.ViewHolder {
            private ItemTikVideoBinding binding;

            public Holder(@NonNull ItemTikVideoBinding itemView) {
                super(itemView.getRoot());
                binding = itemView;
            }

            public ItemTikVideoBinding getBinding() {
                return binding;
            }
        }
    }
}
