/*
 * Shows a grid of recommendation card groups fetched over the network, with a loading or empty
 * state in its place while there is nothing to show. onBaseInit looks up the views, then init
 * wires an adapter over the shared mList and calls loadData. The PageLoader callbacks feed
 * bindData, which rebuilds mList, may retarget the first banner group, drops the tips card when
 * the saved flag is set, and switches between grid and empty layout. The tips card can also be
 * removed later by a true value on the "deleteAd" live event, which is observed only after
 * bindLifecycleByActivity or bindLifecycleByFragment runs. Tapping the empty layout reloads.
 */
package com.zendarel.vrbt.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.bizz_v2.uicard.entity.UIRecommendationPage;
import com.zendarel.cache.NetLoader;
import com.zendarel.cache.callback.SimpleCallBack;
import com.zendarel.vrbt.R;
import com.zendarel.vrbt.ui.view.MGVrbtBaseView;

import app.helper.CommonUtils;
import page.PageLoader;
import page.PageParams;
import app.uicard.RecommendationPageConverter;
import util.ContextChecker;
import util.LiveEvents;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MGVrbtView extends MGVrbtBaseView {

    public Activity mActivity;
    public RecyclerView mRecyclerView;
    /**
     * The adapter is built over this list and notifyAdapter hands the same reference back, so
     * bindData and onVrbtTipsDelete change the adapter's data by editing this list in place.
     */
    public List<UIGroup> mList = new ArrayList<>();
    public MGVrbtCardAdapter mAdapter;
    public View mEmptyLayout;
    public ImageView mLoadingImg;
    public TextView mLoadingDes;
    /**
     * Created on the first loadData and reused as the callback for every later request.
     */
    public PageLoader loader;
    /**
     * Starts empty, so bannerBindKey changes nothing until a caller assigns a content id here.
     */
    public String bannerKey = "";

    @Override
    public int onCreateContentView() {
        return R.layout.mg_fragment_vrbt_main;
    }

    @Override
    public void onBaseInit() {
        CommonUtils.appContext = getContext().getApplicationContext();
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.onBaseInit();
        // initView must run before init, because init and setEmptyLayout use the views it looks
        // up.
        initView();
        init();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.mg_video_recyclerview);
        mEmptyLayout = findViewById(R.id.mg_empty_view);
        mLoadingImg = findViewById(R.id.iv_loading);
        mLoadingDes = findViewById(R.id.tv_loading);
    }

    public MGVrbtView(Context context) {
        super(context);
    }

    public MGVrbtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGVrbtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        mActivity = getActivity();
        if (getActivity() != null) {
            // Preloading the loading GIF puts it in Glide's cache, so setEmptyLayout(0) can show
            // it quickly.
            Glide.with(getActivity()).asGif().load(R.drawable.mg_ring_loading).preload();
        }
        // On the first init the adapter is created and the loading spinner is shown. With an
        // existing adapter that already has data, the grid is shown straight away.
        if (null == mAdapter) {
            mAdapter = new MGVrbtCardAdapter(mActivity, mList);
            setEmptyLayout(0);
        } else {
            if (!mList.isEmpty()) {
                setEmptyLayout(1);
            }
        }

        // The grid has 720 spans. SongListTypeHolder divides the same 720 by a group's span size
        // when it sizes its inner list.
        GridLayoutManager mgr = new GridLayoutManager(mActivity, 720);
        mRecyclerView.setLayoutManager(mgr);
        mRecyclerView.setAdapter(mAdapter);
        mEmptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLoadData();
            }
        });
        loadData();
    }

    public void refreshLoadData() {
        loadData();
    }

    /**
     * When mList has data the status is ignored and the grid is shown. With no data, all loading
     * views are reset first. Status 0 then shows the animated loading image, and any other value
     * (bindData passes -1) shows the empty text instead.
     */
    private void setEmptyLayout(int status) {
        if (mList == null || mList.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mLoadingImg.setVisibility(View.GONE);
            mLoadingDes.setVisibility(View.GONE);
            if (status == 0) {
                mLoadingImg.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    Glide.with(getActivity())
                            .asGif()
                            .load(R.drawable.mg_ring_loading)
                            .into(mLoadingImg);
                }
            } else {
                mLoadingImg.setVisibility(View.GONE);
                mLoadingDes.setVisibility(View.VISIBLE);
                mLoadingDes.setText(mLoadingDes.getContext().getString(R.string.mg_loading_empty));
            }
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void notifyAdapter() {
        if (mAdapter != null) {
            // The adapter's list is reassigned before the full refresh, so it always reads the
            // current mList, whose items may have changed at any position.
            mAdapter.dataList = (mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 绑定LiveData事件
     * @param owner LifecycleOwner
     */
    private void bindLiveDataOwner(LifecycleOwner owner) {
        LiveEvents.events.get("deleteAd").observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true value removes the tips card; false leaves the list untouched.
                if (aBoolean) {
                    onVrbtTipsDelete();
                }
            }
        });
    }

    @Override
    public void bindLifecycleByActivity(@NonNull FragmentActivity activity) {
        super.bindLifecycleByActivity(activity);
        bindLiveDataOwner(activity);
    }

    @Override
    public void bindLifecycleByFragment(@NonNull Fragment fragment) {
        super.bindLifecycleByFragment(fragment);
        // The fragment's view lifecycle owner is used, so the observer stops when the fragment's
        // view is destroyed rather than when the fragment itself is destroyed.
        bindLiveDataOwner(fragment.getViewLifecycleOwner());
    }

    //加载数据
    private void loadData() {
        // The loader and its callback are built once. Later calls, including taps on the empty
        // layout, reuse them and only send a new request.
        if (loader == null) {
            loader = new PageLoader<>(mActivity, new SimpleCallBack<UIRecommendationPage>() {
                @Override
                public void onError(com.zendarel.cache.exception.ApiException e) {
                    if (e != null) {
                        e.getDetailMessage();
                    }
                    // Errors go through bindData(null), which clears the list and shows the empty
                    // text.
                    bindData(null);
                }

                @Override
                public void onFinished(boolean success) {
                    super.onFinished(success);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // Each request start puts the loading spinner back while the list is empty, so
                    // a retry from the empty text shows progress.
                    setEmptyLayout(0);
                }

                @Override
                public void onSuccess(UIRecommendationPage page) {
                    bindData(page);
                }
            }, new RecommendationPageConverter());
        }
        // The request uses the loader as its callback and also passes PageParams built from that
        // same loader.
        PageLoader loader = this.loader;
        NetLoader.getInstance().buildRequest("https://app.example/api/v1.0/template/crbt-video/release")
                .addCallBack(loader).addParams(new PageParams(loader)).request();
    }

    //绑定数据
    private void bindData(UIRecommendationPage uiRecommendationPage) {

        // The list is cleared first, so every outcome below starts from an empty grid and a failed
        // reload discards earlier data.
        mList.clear();

        // Only a page whose code equals "000000" is bound. A null page or any other code ends with
        // the adapter refreshed over the empty list and the empty text shown.
        if (null == uiRecommendationPage || !TextUtils.equals(uiRecommendationPage.getCode(), "000000")) {
            String info = "";
            String code = "";
            if (null != uiRecommendationPage && !TextUtils.isEmpty(uiRecommendationPage.getInfo())) {
                code = uiRecommendationPage.getCode();
                info = uiRecommendationPage.getInfo();
            }

            notifyAdapter();
            setEmptyLayout(-1);
            return;
        }

        // A matching code with null or empty data also shows the empty text. Otherwise four steps
        // run in order: the banner key is applied, the groups are appended, the tips card may be
        // removed, and the grid is shown.
        if (null == uiRecommendationPage.getData()
                || uiRecommendationPage.getData().isEmpty()) {
            setEmptyLayout(-1);
        } else if (null != mList) {
            bannerBindKey(uiRecommendationPage);
            mList.addAll(uiRecommendationPage.getData());
            checkVrbtTips();
            setEmptyLayout(1);
        }
        notifyAdapter();
    }

    /**
     * 将bannerKey设置为第一个banner_group_3卡片的contentId
     * @param uiRecommendationPage UIRecommendationPage
     */
    private void bannerBindKey(UIRecommendationPage uiRecommendationPage) {
        // Nothing changes when bannerKey is empty. Only the first group whose template is
        // "banner_group_3" gets the key as its contentId, and BannerTypeThreeHolder uses that id
        // to pick the banner's starting page.
        if (null == uiRecommendationPage || TextUtils.isEmpty(bannerKey)) {
            return;
        }

        for (UIGroup group : uiRecommendationPage.getData()) {
            if (!TextUtils.isEmpty(group.getTemplate())
                    && TextUtils.equals(group.getTemplate(), "banner_group_3")) {
                group.setContentId(bannerKey);
                break;
            }
        }
    }

    /**
     * 检查VrbtTips状态
     */
    private void checkVrbtTips() {

        // A removal saved in preferences is applied again to every freshly loaded list, so the
        // tips card stays removed across loads.
        if (getDeleteAdStatus(mActivity)) {
            onVrbtTipsDelete();
        }
    }
    /**
     * 删除VrbtTips
     */
    private void onVrbtTipsDelete() {
        if (this.mList == null || this.mList.isEmpty()) {
            return;
        }
        // The tips card is recognised only at index 2, by its card's template. When it is found,
        // the flag is saved and indices 2 and then 1 are removed. Removing 2 first keeps index 1
        // on the original item, so [A, B, tips, C] becomes [A, B, C] and then [A, C].
        if (mList.size() > 2 && TextUtils.equals(mList.get(2).getUICard().getTemplate(), "vrbt_tips")) {
            saveDeleteAdStatus(mActivity, true);
            mList.remove(2);
            mList.remove(1);
        }
        notifyAdapter();
    }

    /**
     * 保存 删除VrbtTips 状态
     * @param context Context
     * @param isDelete Boolean
     */
    private synchronized void saveDeleteAdStatus(final Context context, final boolean isDelete) {
        // The flag is written only when ContextChecker accepts the context; otherwise the call
        // does nothing.
        if (ContextChecker.isContextValid(context)) {
            CommonUtils.savePreference(context, "deleteAd", isDelete);
        }
    }

    /**
     * 获取 删除VrbtTips 状态
     * @param context Context
     * @return Boolean
     */
    private synchronized boolean getDeleteAdStatus(final Context context) {
        if (ContextChecker.isContextValid(context)) {
            // An invalid context, or a flag that was never saved, reads as false.
            return (Boolean) CommonUtils.getPreference(context, "deleteAd", false);
        }
        return false;
    }
}
