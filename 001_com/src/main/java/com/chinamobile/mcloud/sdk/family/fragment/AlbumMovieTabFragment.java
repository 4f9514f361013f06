/*
 * Shows a family cloud's photo albums as a list, with a header strip that holds either the
 * family's movie albums or movie templates, and routes taps to the album detail, movie preview,
 * template chooser and album creation screens. Loading starts once the view exists and the
 * fragment is visible: isCanLoadData calls initData, which creates an AlbumTabPresenter, and
 * loadData asks it for one page of photos plus the first page of movie contents. The presenter
 * answers through the IAlbumTabView callbacks, most of which wrap the result in a message for
 * mHandler, and handleMessage applies it to the views. On a first-page reload for the same family,
 * dealAlbumListA diffs the new page against the shown list by photo ID and applies removals,
 * inserts and delayed item refreshes instead of replacing the list. pageIndex is shared state:
 * pull-down resets it to 1, pull-up increments it, and hasAlbumsData reads it to choose between
 * replacing and appending.
 */
package com.chinamobile.mcloud.sdk.family.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.data.ZoomActivityData;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.data.ImageContentList;
import com.chinamobile.mcloud.sdk.common.event.ImportUploadEvent;
import com.chinamobile.mcloud.sdk.common.event.RefreshAlbumMovieEvent;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.common.widget.roundedimageview.CloudSdkRoundedImageView;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilyCreateStartActivity;
import com.chinamobile.mcloud.sdk.family.activity.FamilyAlbumDetailActivity;
import com.chinamobile.mcloud.sdk.family.activity.FamilyMovieActivity;
import com.chinamobile.mcloud.sdk.family.adapter.AlbumAdapter;
import com.chinamobile.mcloud.sdk.family.adapter.HomeMovieAlbumAdapter;
import com.chinamobile.mcloud.sdk.family.adapter.MovieAlbumBarAdapter;
import com.chinamobile.mcloud.sdk.family.cache.AlbumMovieCache;
import com.chinamobile.mcloud.sdk.family.movie.lib.FaMovieKit;
import com.chinamobile.mcloud.sdk.family.movie.lib.bean.MovieBean;
import com.chinamobile.mcloud.sdk.family.movie.lib.utils.MaterialCallback;
import com.chinamobile.mcloud.sdk.family.movie.ui.chooseTemplate.ChooseTemplateNewActivity;
import com.chinamobile.mcloud.sdk.family.movie.ui.movieAlbum.MovieAlbumActivity;
import com.chinamobile.mcloud.sdk.family.movie.ui.previewMovie.PreviewMovieActivity;
import com.chinamobile.mcloud.sdk.family.movie.util.MovieCommonUtil;
import com.chinamobile.mcloud.sdk.family.movie.util.conver.ConvertUtil;
import com.chinamobile.mcloud.sdk.family.movie.widget.irecyclerview.IRecyclerView;
import com.chinamobile.mcloud.sdk.family.presenter.AlbumTabPresenter;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.view.IAlbumTabView;
import com.chinamobile.mcloud.sdk.trans.util.engine.Glide3Engine;
import com.chinamobile.mcloud.sdk.trans.util.engine.ImageEngineManager;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相册影集Tab
 */
@NBSInstrumented
public class AlbumMovieTabFragment extends CloudSdkBaseFragment implements IAlbumTabView {
    private static final String TAG = AlbumMovieTabFragment.class.getSimpleName();

    /**
     * The IAlbumTabView callbacks package their results as messages with these codes, and
     * handleMessage maps each code to one view update.
     */
    private static final int MSG_HAS_ALBUM_VIEW = 1;                //有相册
    private static final int MSG_FAMILY_EMPTY_VIEW = 2;             //空相册
    private static final int MSG_FAMILY_FAILURE_VIEW = 3;           //失败
    private static final int MSG_CHANGE_FAMILY_CLOUD = 4;           //切换群组
    private static final int MSG_MOVIE_TEMPLATE_DATA = 5;           //影集模板
    private static final int MSG_MOVIE_ALBUM_DATA = 6;              //相册影集

    /**
     * Request code for PreviewMovieActivity when it is opened from a movie album tap; an OK result
     * with this code posts RefreshAlbumMovieEvent.
     */
    private static final int REQUEST_ALBUM_PREVIEW_MOVIE = 0X08;     //相册预览生成影集

    public NBSTraceUnit _nbs_trace;

    private RecyclerView mRecyclerView;
    private AlbumAdapter albumAdapter;
    /**
     * Single slot that holds exactly one of the album header, the empty view or the failure view;
     * each show method clears it before adding its own view.
     */
    private LinearLayout headLayout;
    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    /**
     * Header built once in initAlbumHead; hasAlbumsData puts it back into headLayout after the
     * empty or failure view has replaced it.
     */
    private View mAlbumRlvHead;

    private View mTimeLayout;           //缩时相册
    private ImageView mTimeMoreIv;
    private ImageView mTimeVideoIv;
    private CloudSdkRoundedImageView mTimeCoverRiv;     //封面图片

    /**
     * Horizontal list in the header whose adapter is swapped: mHomeMovieAlbumAdapter when movie
     * albums exist, mMovieAlbumBarAdapter when only templates are shown.
     */
    private IRecyclerView mTemplateModuleRIv;
    private HomeMovieAlbumAdapter mHomeMovieAlbumAdapter;
    private MovieAlbumBarAdapter mMovieAlbumBarAdapter;

    /**
     * Set true by getMovieListSuccess on an empty list and false by showMovieAlbumData; the click
     * handlers use it to choose between the template chooser and the movie album list.
     */
    private boolean isMovieEmpty = false;
    /**
     * Last template material received; click handlers create an empty MovieBean when this is still
     * null so that templateVOs can be read.
     */
    private MovieBean mMovieBean;

    //切换群组相关
    private Context mContext;
    /**
     * Cloud ID sent with every presenter query; set from FamilyCommonUtil in initData or by
     * switchFamily, and compared with the shown list's first item in hasAlbumsData.
     */
    private String mCurrentFamilyCloudId;
    private AlbumTabPresenter mAlbumTabPresenter;
    private FamilyCloud mFamilyCloud;

    private View mFailureView;
    private View mFamilyAlbumEmpty;
    /**
     * Set in onCreateView; isCanLoadData refuses to load before it, since setUserVisibleHint can
     * arrive before any view exists.
     */
    protected boolean isInit = false;
    /**
     * 1-based page number sent to queryCloudPhoto; hasAlbumsData replaces the list when it is 1
     * and appends otherwise.
     */
    private int pageIndex = 1;
    private CloudContent movieContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS calls bracket each lifecycle step for the tracing agent, so they stay around the
        // super call.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.chinamobile.mcloud.sdk.family.fragment.AlbumMovieTabFragment", container);
        View inflate = inflater.inflate(R.layout.fragment_album_tab, container, false);
        isInit = true;
        // Installs Glide3Engine as the shared image engine before any adapter in this fragment
        // loads images.
        ImageEngineManager.getInstance().setImageEngine(new Glide3Engine());
        initView(inflate);

        // Guarded because the view can be created again for the same fragment instance, and
        // EventBus throws when a subscriber registers twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.chinamobile.mcloud.sdk.family.fragment.AlbumMovieTabFragment");
        return inflate;
    }

    @Override
    public void onViewCreated(View inflate, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(inflate, savedInstanceState);
        // Defers the first load by 500 ms; because setUserVisibleHint also calls isCanLoadData, a
        // fragment that became visible before isInit was set still loads through this path.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanLoadData();
            }
        }, 500);
    }

    /**
     * Wires pull-to-refresh, the album list and the three header variants; mContext is the host
     * activity.
     */
    private void initView(View view) {
        mContext = getActivity();

        //刷新
        mPullRefreshLayout = view.findViewById(R.id.pullRefreshLayout);
        mPullRefreshLayout.setOnRefresh(onRefreshListener);
        //列表
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // The detail intent carries no extras, so the tapped album is handed over only through
        // FamilyCommonUtil's current photo.
        albumAdapter = new AlbumAdapter(getActivity(), (cloudPhoto, position) -> {
            FamilyCommonUtil.setCurrentCloudPhoto(cloudPhoto);
            getActivity().startActivity(new Intent(mContext, FamilyAlbumDetailActivity.class));
        });
        // A GridLayoutManager with span count 1 lays the albums out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(albumAdapter);

        headLayout = view.findViewById(R.id.ly_album_head);
        initAlbumHead();
        initFamilyFailureView();
        initFamilyEmptyView();
    }

    /**
     * Pull-down reloads page 1; pull-up fetches the next page.
     */
    private CloudSdkPullRefreshLayout.onRefreshListener onRefreshListener = new CloudSdkPullRefreshLayout.onRefreshListener() {

        @Override
        public void onDownRefresh() {
            refreshLoad();
        }

        @Override
        public void onUpRefresh() {
            doUpRefresh();
        }
    };

    /**
     * Re-enables pull-down, advances pageIndex and loads; hasAlbumsData then appends because
     * pageIndex is above 1.
     */
    private void doUpRefresh() {
        if (mPullRefreshLayout != null){
            mPullRefreshLayout.setPullDownEnable(true);
        }
        pageIndex ++;
        loadData();
    }

    /**
     * Full reload from page 1, also triggered by onImportUploadEvent; pull-up is re-enabled since
     * page 1 may again be followed by more pages.
     */
    public void refreshLoad(){
        if (mPullRefreshLayout != null){
            mPullRefreshLayout.setPullUpEnable(true);
        }
        pageIndex = 1;
        loadData();
    }

    /**
     * Inflates the header with the create-album button, the time card and the template list, then
     * installs it as headLayout's only child.
     */
    private void initAlbumHead() {
        mAlbumRlvHead = View.inflate(mContext, R.layout.layout_main_album_movie_list_head, null);
        TextView albumRlvAdd = mAlbumRlvHead.findViewById(R.id.tv_album_head_add);
        mTimeLayout = mAlbumRlvHead.findViewById(R.id.time_layout);
        mTimeMoreIv = mAlbumRlvHead.findViewById(R.id.iv_time_more);
        mTimeVideoIv = mAlbumRlvHead.findViewById(R.id.time_video_iv);
        mTimeCoverRiv = mAlbumRlvHead.findViewById(R.id.time_cover_riv);
        mTemplateModuleRIv = mAlbumRlvHead.findViewById(R.id.rv_template_module);

        // Opens the album-create route with the current cloud ID and records the click;
        // DoubleClickUtil drops fast repeat taps.
        albumRlvAdd.setOnClickListener(view -> {
            if(!DoubleClickUtil.isFastClick()){
                Map<String,Object> map = new HashMap<>();
                map.put("cloudId",mCurrentFamilyCloudId);
                ActivityUtil.startActivity("/mcsFamily/cloudSdk/CloudSdkFamilyGalleryCreateActivity",map);
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.mainpage.click.creatalbum");
            }
        });

        initTemplateModule();

        headLayout.removeAllViews();
        headLayout.addView(mAlbumRlvHead);

    }

    /**
     * 影集模版处理
     */
    private void initTemplateModule() {
        // Builds both header adapters once; which one the list shows is decided later by
        // showMovieTemplateData or showMovieAlbumData.
        mTemplateModuleRIv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mHomeMovieAlbumAdapter = new HomeMovieAlbumAdapter(mContext, new HomeMovieAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CloudContent content, int position) {
                //跳转预览后生成影集
                ImageContentList imageContentList = mHomeMovieAlbumAdapter.getImageContentList(
                        mHomeMovieAlbumAdapter.getItem(position).contentID);
                // Looks up the image list for the tapped item's contentID and hands it to
                // PreviewMovieActivity through the static ZoomActivityData fields, since the
                // intent has no extras.
                McsTypeChangeInfo changeInfo = new McsTypeChangeInfo();
                changeInfo.contentItems = imageContentList.imageList;

                ZoomActivityData.position = imageContentList.selectedImageIndex;
                ZoomActivityData.info = changeInfo;
                ZoomActivityData.showBottom = true;
                ZoomActivityData.bean = null;
                ZoomActivityData.zoomType = 3;
                ZoomActivityData.groupID = MovieCommonUtil.getFamilyCloudId();
                ZoomActivityData.photoID = MovieCommonUtil.getCloudMoviePath();
                // Started for a result so that onActivityResult can refresh the movie header when
                // the preview returns OK.
                startActivityForResult(new Intent(getContext(), PreviewMovieActivity.class), REQUEST_ALBUM_PREVIEW_MOVIE);
            }

            @Override
            public void onMoreCollectClick() {
                //跳转至更多相册影集页
                if (!isMovieEmpty) {
                    Intent intent = new Intent(mContext, MovieAlbumActivity.class);
                    if (mMovieBean == null) {
                        mMovieBean = new MovieBean();
                    }
                    intent.putExtra(ChooseTemplateNewActivity.MOVIE_LIST, (Serializable) mMovieBean.templateVOs);
                    mContext.startActivity(intent);
                } else {
                    showToast("暂无影集数据,请稍后再试");
                }

            }
        });
        // A template tap opens ChooseTemplateNewActivity at the tapped position with the full
        // template list from mMovieBean, or with the adapter's own collection when no MovieBean
        // has arrived yet.
        mMovieAlbumBarAdapter = new MovieAlbumBarAdapter(mContext, new MovieAlbumBarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MovieBean.TemplateModel model, int position) {
                Intent intent = new Intent(mContext, ChooseTemplateNewActivity.class);
                if (mMovieBean != null) {
                    intent.putExtra(ChooseTemplateNewActivity.MOVIE_LIST, (Serializable) mMovieBean.templateVOs);
                } else {
                    intent.putExtra(ChooseTemplateNewActivity.MOVIE_LIST, (Serializable) mMovieAlbumBarAdapter.getCollection());
                }
                intent.putExtra(ChooseTemplateNewActivity.CLICK_POS, position);
                mContext.startActivity(intent);

            }

            @Override
            public void onMakeMovieBtnClick(MovieBean.TemplateModel model) {

            }
        });

        // With no movie albums this opens the template chooser at position 0, otherwise
        // MovieAlbumActivity; both pass the template list, creating an empty MovieBean if none
        // arrived.
        mTimeMoreIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (isMovieEmpty) {
                    Intent intent = new Intent(mContext, ChooseTemplateNewActivity.class);
                    if (mMovieBean == null) {
                        mMovieBean = new MovieBean();
                    }
                    intent.putExtra(ChooseTemplateNewActivity.MOVIE_LIST, (Serializable) mMovieBean.templateVOs);
                    intent.putExtra(ChooseTemplateNewActivity.CLICK_POS, 0);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MovieAlbumActivity.class);
                    if (mMovieBean == null) {
                        mMovieBean = new MovieBean();
                    }
                    intent.putExtra(ChooseTemplateNewActivity.MOVIE_LIST, (Serializable) mMovieBean.templateVOs);
                    mContext.startActivity(intent);
                }

            }
        });
    }

    /**
     * Used when the family has no movie albums. The bean is stored even on a failed status, but
     * the header list only switches to the template bar on status 200 with a non-null list,
     * showing at most the first 5 templates: 8 templates give indexes 0 to 4, 3 templates give all
     * 3.
     */
    private void showMovieTemplateData(MovieBean bean) {
        mMovieBean = bean;
        if (bean.statusCode == 200 && bean.templateVOs != null) {
            mTemplateModuleRIv.setAdapter(mMovieAlbumBarAdapter);
            List<MovieBean.TemplateModel> movieList = new ArrayList<>();
            if (bean.templateVOs.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    movieList.add(bean.templateVOs.get(i));
                }
            } else {
                movieList.addAll(bean.templateVOs);
            }
            mMovieAlbumBarAdapter.setCollection(movieList);
        }
    }

    /**
     * Shows up to 6 movie albums in the header, treating null as empty: 7 albums give indexes 0 to
     * 5, 4 albums give all 4. It then fetches template material and caches the shown items in
     * AlbumMovieCache.
     */
    private void showMovieAlbumData(List<CloudContent> albumList) {
        isMovieEmpty = false;
        if (albumList == null) {
            albumList = new ArrayList<>();
        }
        //最多显示6个影集
        List<CloudContent> dataList = new ArrayList<>();
        if (albumList.size() >= 6) {
            for (int i = 0; i < 6; i++) {
                dataList.add(albumList.get(i));
            }
        } else {
            dataList.addAll(albumList);
        }
        mTemplateModuleRIv.setAdapter(mHomeMovieAlbumAdapter);
        mHomeMovieAlbumAdapter.setCollection(dataList);

        //获取影集模板素材
        FaMovieKit.getMovieMaterial(new MaterialCallback() {

            public void onFail() {
            }

            public void onSuccess(MovieBean bean) {
                if (bean.statusCode == 200 && bean.templateVOs != null) {
                    mMovieBean = bean;
                    mMovieAlbumBarAdapter.setCollection(bean.templateVOs);
                }
            }
        });

        // The cache is cleared and refilled with exactly the displayed items, converted, in
        // display order.
        AlbumMovieCache.getInstance().clearAlbumDetailList();
        List albumDetailList = new ArrayList<>();
        for (CloudContent cloudContent : dataList) {
            albumDetailList.add(ConvertUtil.convertCloudToContent(cloudContent));
        }
        AlbumMovieCache.getInstance().setAlbumDetailList(albumDetailList);

    }

    /**
     * Height of a 16:9 item in a two-column row: screen width minus a 30dp margin and 8dp padding,
     * halved, times 9/16. For example a width of 1080 at density 3 gives (1080-90-24)/2 = 483,
     * then 9*483/16 = 271 by integer division. Falls back to 90dp when the width is not positive.
     */
    private int calcTemplateRIvItemHeight() {
        int screenWidth = SystemUtil.getScreenWith(getContext());
        int margin = SystemUtil.dip2px(getContext(), 30.0F);
        int padding = SystemUtil.dip2px(getContext(), 8);
        int templateItemWidth = (screenWidth - margin - padding) / 2;
        return templateItemWidth > 0 ? (9 * templateItemWidth / 16) : SystemUtil.dip2px(getContext(), 90.0F);
    }

    @Override
    protected void handleMessage(Message msg) {
        // msg.obj carries the photo list, error text, cloud ID, MovieBean or movie album list
        // depending on the code; unknown codes are ignored.
        switch (msg.what) {
            case MSG_FAMILY_EMPTY_VIEW:
                showFamilyEmptyView();
                break;
            case MSG_HAS_ALBUM_VIEW:
                hasAlbumsData((List<CloudPhoto>) msg.obj);
                break;
            case MSG_FAMILY_FAILURE_VIEW:
                showAlbumFailureView((String) msg.obj);
                break;
            case MSG_CHANGE_FAMILY_CLOUD:
                startChangeFamilyCloud((String) msg.obj);
                break;
            case MSG_MOVIE_TEMPLATE_DATA:
                showMovieTemplateData((MovieBean) msg.obj);
                break;
            case MSG_MOVIE_ALBUM_DATA:
                showMovieAlbumData((List<CloudContent>) msg.obj);
                break;
        }
    }

    /**
     * 有相册
     *
     * @param data
     */
    private void hasAlbumsData(final List<CloudPhoto> data) {
        // Restores the header and list first, since an earlier empty or failure view may have
        // replaced them.
        headLayout.removeAllViews();
        headLayout.addView(mAlbumRlvHead);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Page 1 must hold at least one photo, because its first item is stored as the family's
        // first photo before anything else.
        if (pageIndex == 1) {
            FamilyCommonUtil.setFirstCloudPhoto(data.get(0));
            if (albumAdapter.getItemCount() > 0) {
                CloudPhoto oldFirst = albumAdapter.getCollection().get(0);
                // The old first item's cloud ID tells whether the shown list belongs to the
                // current family; only then is a diff applied, otherwise the list is replaced.
                if (mCurrentFamilyCloudId.equals(oldFirst.getCloudID())) {
                    dealAlbumListA(data);
                } else {
                    albumAdapter.setCollection(data);
                }
            } else {
                albumAdapter.setCollection(data);
            }
        } else {
            albumAdapter.appendCollection(data);
        }
        // A full notify follows in every case, including after the diff's item-level changes.
        albumAdapter.notifyDataSetChanged();

        // A page shorter than 99 items is taken as the last one and disables pull-up; for example
        // 40 items stop paging while 99 keep it enabled.
        if (data != null && data.size() < 99) {
            noMoreAlbumList();
        } else {
            mPullRefreshLayout.setPullUpEnable(true);
        }

        showUploadWindow();
    }

    /**
     * Updates the shown list in place from a new first page. If the shared photos appear in a
     * different order, the list is simply replaced. Otherwise old-only photos are removed,
     * new-only photos are inserted at their new indexes, and 800 ms later shared photos whose name
     * or update time changed are refreshed. Example: old [A,B,C] and new [A,D,C] share [A,C] in
     * the same order, so B is removed at 1 and D inserted at 1.
     */
    private void dealAlbumListA(List<CloudPhoto> data) {
        List<CloudPhoto> mAdapterList = albumAdapter.getCollection();
        Map<String, List<CloudPhoto>> same = getSameList(data, mAdapterList);
        boolean isOldSort = isSameSort(same);
        if (!isOldSort) {
            albumAdapter.setCollection(data);
            return;
        }

        //找出删除的索引:
        List<Integer> deleteItemInOldList = getDeleteItemInOldList(mAdapterList, same.get("sameOldList"));
        // Indexes arrive largest first, so each removal never shifts an index still waiting to be
        // removed.
        if (deleteItemInOldList.size() > 0) {
            for (int i = 0; i < deleteItemInOldList.size(); i++) {
                albumAdapter.removeDataByPosition(deleteItemInOldList.get(i));
            }
        }

        //新增元素
        Map<String, Object> newItemInNewList = getNewItemInNewList(data, same.get("sameNewList"));

        List<CloudPhoto> otherList2 = (List<CloudPhoto>) newItemInNewList.get("otherList");
        List<Integer> indexList2 = (List<Integer>) newItemInNewList.get("indexList");

        if (otherList2 != null && indexList2 != null && otherList2.size() == indexList2.size()) {
            if (otherList2.size() > 0) {
                for (int i = 0; i < indexList2.size(); i++) {
                    albumAdapter.addDataByPosition(indexList2.get(i), otherList2.get(i));
                }
            }
        }


        // Changed photos come from pairing the shared old and new lists by position;
        // getNewItemInOldList then finds their indexes by ID in mAdapterList.
        Map<String, Object> newItemInOldList = getNewItemInOldList(mAdapterList, getChageList(same.get("sameOldList"), same.get("sameNewList")));
        List<CloudPhoto> otherList3 = (List<CloudPhoto>) newItemInOldList.get("otherList");
        List<Integer> indexList3 = (List<Integer>) newItemInOldList.get("indexList");

        if (otherList3 != null && indexList3 != null && otherList3.size() == indexList3.size()) {
            //修改的局部更新datachange
            if (otherList3.size() > 0) {
                // The item refreshes run 800 ms later through the RecyclerView's post queue,
                // separately from the inserts and removals above; indexList3 and otherList3 are
                // read only then.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < indexList3.size(); i++) {
                            albumAdapter.notifyItemByPosition(indexList3.get(i), otherList3.get(i));
                        }
                    }
                }, 800);

            }
        }

    }

    /**
     * 判断newList 和oldList的顺序是否一致
     *
     * @param same
     * @return
     */
    private boolean isSameSort(Map<String, List<CloudPhoto>> same) {
        // Pairs shared new and shared old photos by position; any ID mismatch means the shared
        // photos were reordered. When IDs are unique within each list both lists hold the same IDs
        // and thus the same length. For example shared old [A,C] against shared new [C,A] returns
        // false.
        boolean isSort = true;
        List<CloudPhoto> newList = same.get("sameNewList");
        List<CloudPhoto> oldList = same.get("sameOldList");
        for (int i = 0; i < newList.size(); i++) {
            CloudPhoto oldPhoto = oldList.get(i);
            CloudPhoto newPhoto = newList.get(i);
            if (!oldPhoto.getPhotoID().equals(newPhoto.getPhotoID())) {
                isSort = false;
                break;
            }
        }
        Logger.d("TAG", "isOldSort--->" + isSort);
        return isSort;
    }


    /**
     * 取出old 中相同元素  取出new中相同元素    数据修改  ，index 一致
     *
     * @param data
     * @param mAdapterCollection
     * @return
     */
    private Map<String, List<CloudPhoto>> getSameList(List<CloudPhoto> data, List<CloudPhoto> mAdapterCollection) {
        // Two passes build the shared lists: old photos found in the new list, kept in old order,
        // and new photos found in the old list, kept in new order. A photo with an empty ID is
        // never counted as shared. The results sit under the keys sameOldList and sameNewList.
        List<CloudPhoto> sOtherList2 = new ArrayList<>();
        List<CloudPhoto> sOtherList3 = new ArrayList<>();
        for (int i = 0; i < mAdapterCollection.size(); i++) {
            CloudPhoto oldPhoto = mAdapterCollection.get(i);
            for (int j = 0; j < data.size(); j++) {
                CloudPhoto newPhoto = data.get(j);
                if (!StringUtil.isEmpty(oldPhoto.getPhotoID()) &&
                        oldPhoto.getPhotoID().equals(newPhoto.getPhotoID())) {
                    sOtherList2.add(oldPhoto);
                    break;
                }
            }
        }

        for (int i = 0; i < data.size(); i++) {
            CloudPhoto newPhoto = data.get(i);
            for (int j = 0; j < mAdapterCollection.size(); j++) {
                CloudPhoto oldPhoto = mAdapterCollection.get(j);
                if (!StringUtil.isEmpty(newPhoto.getPhotoID()) &&
                        newPhoto.getPhotoID().equals(oldPhoto.getPhotoID())) {
                    sOtherList3.add(newPhoto);
                    break;
                }
            }
        }

        Map<String, List<CloudPhoto>> otherList = new HashMap<>();
        otherList.put("sameNewList", sOtherList3);
        otherList.put("sameOldList", sOtherList2);

        return otherList;
    }

    /**
     * 获取删除元素在oldlist的位置
     *
     * @param mAdapterCollection
     * @param sameIndexList2
     * @return
     */
    private List<Integer> getDeleteItemInOldList(List<CloudPhoto> mAdapterCollection, List<CloudPhoto> sameIndexList2) {
        // Returns the indexes of old photos whose IDs are not shared, sorted largest first; a null
        // or empty adapter list gives an empty result. Example: old [A,B,C] with shared [A,C]
        // leaves [B] and returns [1].
        List<Integer> differentIndex = new ArrayList<>();
        if (mAdapterCollection != null && mAdapterCollection.size() >= 1) {
            // With no shared photos, every old index is listed.
            if (sameIndexList2 == null || sameIndexList2.size() == 0) {
                //new list 没有元素
                for (int i = 0; i < mAdapterCollection.size(); i++) {
                    differentIndex.add(i);
                }
            } else {
                // other2 is a copy, so getOtherList's removals do not touch the adapter list,
                // though its cover-flag reset still acts on the same photo objects.
                List<CloudPhoto> other2 = new ArrayList<>();
                other2.addAll(mAdapterCollection);
                other2 = getOtherList(other2, sameIndexList2, false);
                //得到另一个list有哪些元素和原list不一样，遍历得到一样的元素
                for (int i = 0; i < mAdapterCollection.size(); i++) {
                    CloudPhoto oriPhoto = mAdapterCollection.get(i);
                    for (int j = 0; j < other2.size(); j++) {
                        CloudPhoto otherPhoto = other2.get(j);
                        if (!StringUtil.isEmpty(oriPhoto.getPhotoID()) && oriPhoto.getPhotoID().equals(otherPhoto.getPhotoID())) {
                            differentIndex.add(i);
                        }
                    }
                }
            }
            // Sorted largest first, for example [0,2,5] becomes [5,2,0].
            Collections.sort(differentIndex, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    if (o1 > o2) {
                        return -1;
                    }
                    return 1;
                }
            });
        }
        return differentIndex;
    }

    /**
     * 判断new 中新增元素，获取other 以及下标
     * 新增元素判定依据 otherPhoto 长度不为0 && otherPhoto 长度和indexList的长度是否一致 ，一致才往下执行
     *
     * @param data
     * @param sameIndexList2
     * @return
     */
    private Map<String, Object> getNewItemInNewList(List<CloudPhoto> data, List<CloudPhoto> sameIndexList2) {
        // Finds new photos not in the shared list and their indexes in data. Null or empty data
        // returns an empty map, which the caller's null checks skip. With no shared photos every
        // new photo counts as new at its own index. Example: new [A,D,C] with shared [A,C] gives
        // otherList [D] and indexList [1].
        Map<String, Object> differentIndex = new HashMap<>();
        List<Integer> indexList2 = new ArrayList<>();
        List<CloudPhoto> other = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return differentIndex;
        }
        if (sameIndexList2 == null || sameIndexList2.size() == 0) {
            other.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                indexList2.add(i);
            }

        } else {
            //找出数组中不同的元素
            other.addAll(data);
            // Leaves only new-only photos in data order, so indexList2 comes out ascending.
            other = getOtherList(other, sameIndexList2, false);

            //得到另一个list有哪些元素和原list不一样，遍历得到一样的元素
            for (CloudPhoto otherPhoto2 : other) {
                for (int i = 0; i < data.size(); i++) {
                    CloudPhoto newPhoto = data.get(i);
                    if (!StringUtil.isEmpty(otherPhoto2.getPhotoID()) &&
                            otherPhoto2.getPhotoID().equals(newPhoto.getPhotoID())) {
                        indexList2.add(i);
                    }
                }
            }
        }
        differentIndex.put("otherList", other);
        differentIndex.put("indexList", indexList2);
        return differentIndex;
    }

    /**
     * 获取修改的元素在原list中的位置
     *
     * @param mAdapterList
     * @param sameIndexList3
     * @return
     */
    private Map<String, Object> getNewItemInOldList(List<CloudPhoto> mAdapterList, List<CloudPhoto> sameIndexList3) {
        // For each adapter photo matching a changed photo by ID, records the adapter index and the
        // changed photo, with its cover-loaded flag set to 0; the two lists stay aligned by
        // position. Null or empty inputs return an empty map.
        Map<String, Object> differentIndex = new HashMap<>();

        List<Integer> indexList3 = new ArrayList<>();
        List<CloudPhoto> other = new ArrayList<>();
        if (mAdapterList == null || mAdapterList.size() < 1 || sameIndexList3 == null || sameIndexList3.size() == 0) {
            return differentIndex;
        } else {
            for (int i = 0; i < mAdapterList.size(); i++) {
                CloudPhoto oldPhoto = mAdapterList.get(i);
                for (int j = 0; j < sameIndexList3.size(); j++) {
                    CloudPhoto samePhoto = sameIndexList3.get(j);
                    if (!StringUtil.isEmpty(oldPhoto.getPhotoID()) && oldPhoto.getPhotoID().equals(samePhoto.getPhotoID())) {
                        indexList3.add(i);
                        samePhoto.setHasLoadCover(0);
                        other.add(samePhoto);
                    }
                }
            }
        }
        differentIndex.put("otherList", other);
        differentIndex.put("indexList", indexList3);
        return differentIndex;
    }

    /**
     * 修改的元素在 mAdapterList中  修改依据 lastUpdateTime 和name
     *
     * @param oldSameList
     * @param newSameList
     * @return
     */
    private List<CloudPhoto> getChageList(List<CloudPhoto> oldSameList, List<CloudPhoto> newSameList) {
        // Pairs shared old and new photos by position, which the caller has checked are in the
        // same order, and keeps the new photo when either update time is null, the times differ or
        // the names differ. Unequal sizes give an empty list. Example: old A with time t1 and new
        // A with time t2 adds the new A.
        List<CloudPhoto> change = new ArrayList<>();
        if (oldSameList != null && newSameList != null && oldSameList.size() != 0 && newSameList.size() != 0 && oldSameList.size() == newSameList.size()) {
            for (int i = 0; i < oldSameList.size(); i++) {
                CloudPhoto oldPhoto = oldSameList.get(i);
                CloudPhoto newPhoto = newSameList.get(i);

                if (oldPhoto.getLastUpdateTime() == null || newPhoto.getLastUpdateTime() == null || !newPhoto.getLastUpdateTime().equals(oldPhoto.getLastUpdateTime())
                        || !newPhoto.getPhotoName().equals(oldPhoto.getPhotoName())) {
                    change.add(newPhoto);
                }
            }
        }
        return change;
    }

    /**
     * 取出other1 中与other2不相同的元素
     *
     * @param other1
     * @param other2
     * @param isRemoveFirst
     * @return
     */
    private List<CloudPhoto> getOtherList(List<CloudPhoto> other1, List<CloudPhoto> other2, boolean isRemoveFirst) {
        // Removes from other1, in place, each photo whose ID appears in other2 and returns that
        // same list. Each kept photo has its cover flag set to 0, once per element of other2.
        // isRemoveFirst then drops the head; both callers here pass false.
        for (CloudPhoto differentPhoto2 : other2) {
            Iterator<CloudPhoto> iter1 = other1.iterator();
            //遍历原list去掉和differentPhoto2相同的元素
            while (iter1.hasNext()) {
                CloudPhoto photo = iter1.next();
                // IDs in other2 come from getSameList, which skips empty IDs, so equals is called
                // on a real string.
                if (differentPhoto2.getPhotoID().equals(photo.getPhotoID())) {
                    iter1.remove();
                } else {
                    //重置封面加载状态
                    photo.setHasLoadCover(0);
                }
            }
        }
        if (isRemoveFirst) {
            //移除第一个元素
            if (other1 != null && other1.size() >= 1) {
                other1.remove(0);
            }
        }
        return other1;
    }

    @Override
    public void noMoreAlbumList() {
        mPullRefreshLayout.setPullUpEnable(false);
    }

    /**
     * 显示空相册数据
     */
    public void showFamilyEmptyView() {
        // Swaps in the empty view, hides the list, allows only pull-down and clears the adapter's
        // collection; nothing changes except the upload window when the empty view was not built.
        if (mFamilyAlbumEmpty != null) {
            headLayout.removeAllViews();
            headLayout.addView(mFamilyAlbumEmpty);
            mRecyclerView.setVisibility(View.GONE);
            mPullRefreshLayout.setPullUpEnable(false);
            mPullRefreshLayout.setPullDownEnable(true);
            albumAdapter.getCollection().clear();
        }
        showUploadWindow();
    }

    /**
     * 失败
     *
     * @param message
     */
    public void showAlbumFailureView(final String message) {
        // The slot is cleared even when no failure view exists; the list is hidden and only
        // pull-down stays enabled.
        headLayout.removeAllViews();
        if (mFailureView != null) {
            headLayout.addView(mFailureView);
        }
        mRecyclerView.setVisibility(View.GONE);
        mPullRefreshLayout.setPullUpEnable(false);
        mPullRefreshLayout.setPullDownEnable(true);
    }

    /**
     * 群组切换成功开始刷新页面
     *
     * @param familyCloudId
     */
    public void switchFamily(String familyCloudId) {
        // A non-empty ID becomes the current family and page 1 reloads; an empty ID shows the
        // empty view.
        if (!TextUtils.isEmpty(familyCloudId)) {
            mCurrentFamilyCloudId = familyCloudId;
            pageIndex = 1;
            loadData();
        } else {
            showFamilyEmptyView();
        }


    }

    /**
     * 初始化群相册失败页面
     */
    private void initFamilyFailureView() {
        // Built once; its reload button loads again at the current pageIndex.
        if (mFailureView == null) {
            mFailureView = View.inflate(mContext, R.layout.layout_load_error, null);
            mFailureView.findViewById(R.id.tv_reload).setOnClickListener(view -> {
                loadData();
            });
        }
    }

    /**
     * 初始化群相册为空的页面
     */
    private void initFamilyEmptyView() {
        // Built once with its title bar hidden; its create button opens the same album-create
        // route as the header button.
        if (mFamilyAlbumEmpty == null) {
            mFamilyAlbumEmpty = View.inflate(mContext, R.layout.layout_family_album_empty, null);
            View mCreateAlbum = mFamilyAlbumEmpty.findViewById(R.id.btn_create_album);
            mFamilyAlbumEmpty.findViewById(R.id.titleBar).setVisibility(View.GONE);
            mCreateAlbum.setOnClickListener(view -> {
                if(!DoubleClickUtil.isFastClick()){
                    Map<String,Object> map = new HashMap<>();
                    map.put("cloudId",mCurrentFamilyCloudId);
                    ActivityUtil.startActivity("/mcsFamily/cloudSdk/CloudSdkFamilyGalleryCreateActivity",map);
                    CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.mainpage.click.creatalbum");
                }
            });
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each call creates a fresh presenter; loading starts only when FamilyCommonUtil has a
        // family, whose cloudID becomes current.
        mAlbumTabPresenter = new AlbumTabPresenter(mContext, this);
        mFamilyCloud = FamilyCommonUtil.getFamilyCloud();
        if (mFamilyCloud != null) {
            this.mCurrentFamilyCloudId = mFamilyCloud.cloudID;
            pageIndex = 1;
            loadData();
        }
    }

    /**
     * Needs a presenter from initData, so pulls and reload taps before then do nothing. Each load
     * queries the photo page and also reloads the first page of movie contents.
     */
    private void loadData() {
        if (mAlbumTabPresenter != null) {
            mAlbumTabPresenter.queryCloudPhoto(mCurrentFamilyCloudId, pageIndex);
            initTemplateModuleData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change through the pager makes a load attempt.
        isCanLoadData();
    }

    /**
     * Loads only after onCreateView set isInit and while the fragment is marked visible; each
     * successful pass rebuilds the presenter and reloads page 1.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (!this.getUserVisibleHint()) {
            return;
        } else {
            initData();
        }
    }

    /**
     * 相册是否为空
     */
    public boolean isAlbumEmpty() {
        // Answers from list visibility: the empty, failure and network error views hide the list,
        // and hasAlbumsData shows it. Returns false before any view exists.
        if (mRecyclerView == null) {
            return false;
        }
        return mRecyclerView.getVisibility() != View.VISIBLE;
    }


    /**
     * 以下为接口实现*************
     */
    @Override
    public void hasAlbumsView(List<CloudPhoto> data) {
        // Hands the page to handleMessage through mHandler and then stops the refresh indicator.
        mHandler.obtainMessage(MSG_HAS_ALBUM_VIEW, data).sendToTarget();
        mPullRefreshLayout.stopRefresh(300);
    }

    @Override
    public void showFamilyCloudNotFound() {
        // Opens the family creation start screen when the presenter reports no family cloud.
        mContext.startActivity(new Intent(getActivity(), CloudSdkFamilyCreateStartActivity.class));
    }

    @Override
    public void familyEmptyView() {
        mHandler.obtainMessage(MSG_FAMILY_EMPTY_VIEW).sendToTarget();
        mPullRefreshLayout.stopRefresh(300);
    }

    @Override
    public void getAlbumFailure(String msg) {
        mHandler.obtainMessage(MSG_FAMILY_FAILURE_VIEW, msg).sendToTarget();
        mPullRefreshLayout.stopRefresh(300);
    }

    @Override
    public void showNetErrorView() {
        // Unlike the message-based callbacks this changes views directly, and only when the
        // failure view exists.
        if (mFailureView != null) {
            headLayout.removeAllViews();
            headLayout.addView(mFailureView);
            mRecyclerView.setVisibility(View.GONE);
            mPullRefreshLayout.stopRefresh(300);
            mPullRefreshLayout.setPullUpEnable(false);
            mPullRefreshLayout.setPullDownEnable(true);
        }
    }

    @Override
    public void getMovieListSuccess(List<CloudContent> list) {
        // An empty list marks movies as empty and fetches templates, delivered through
        // MSG_MOVIE_TEMPLATE_DATA; otherwise the albums go through MSG_MOVIE_ALBUM_DATA. The list
        // must be non-null.
        if (list.isEmpty()) {
            isMovieEmpty = true;
            FaMovieKit.getMovieMaterial(new MaterialCallback() {
                public void onFail() {

                }

                public void onSuccess(MovieBean bean) {
                    mHandler.obtainMessage(MSG_MOVIE_TEMPLATE_DATA, bean).sendToTarget();
                }
            });
        } else {
            mHandler.obtainMessage(MSG_MOVIE_ALBUM_DATA, list).sendToTarget();
        }
    }

    @Override
    public void getMovieListFail() {
        //默认样式，清除数据,显示卡片图
        // Called on the network callback's thread, so the views change on mHandler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTimeVideoIv.setVisibility(View.GONE);
                mTimeCoverRiv.setImageResource(R.mipmap.fasdk_time_card_nor);
                movieContent = null;
            }
        });
    }

    @Override
    public void changeFamilyCloud(String newId) {
        // The new ID reaches startChangeFamilyCloud through handleMessage.
        mHandler.obtainMessage(MSG_CHANGE_FAMILY_CLOUD, newId).sendToTarget();
        mPullRefreshLayout.stopRefresh(300);
    }

    /**
     * Switches the host FamilyMovieActivity to that family. An empty ID is ignored.
     */
    private void startChangeFamilyCloud(String familyId) {
        if (!StringUtil.isEmpty(familyId)) {
            ((FamilyMovieActivity) getActivity()).switchFamily(familyId);
        }
    }

    private void showUploadWindow() {
        FragmentActivity activity = getActivity();
        // Only a FamilyMovieActivity host is asked to show the upload window; other hosts are
        // skipped.
        if (activity instanceof FamilyMovieActivity) {
            ((FamilyMovieActivity) activity).showUploadWindow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportUploadEvent(ImportUploadEvent event) {
        // Import type 1 triggers a full reload from page 1; other types are ignored.
        if (event.importType == 1) {
            refreshLoad();
        }
    }

    /**
     * 初始化相册影集模板数据
     */
    private void initTemplateModuleData() {
        // Always requests page 1 of movie contents for the current family; the answer arrives in
        // getMovieListSuccess or getMovieListFail.
        mAlbumTabPresenter.queryMovieContentList(mCurrentFamilyCloudId, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the preview posts RefreshAlbumMovieEvent, which
        // onRefreshAlbumMovieEvent in this fragment also receives, so the movie header reloads.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_PREVIEW_MOVIE) {
                EventBus.getDefault().post(new RefreshAlbumMovieEvent());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAlbumMovieEvent(RefreshAlbumMovieEvent event) {
        // Reloads the movie header only once initData has created a presenter.
        if (mAlbumTabPresenter != null) {
            //主动刷新影集数据
            initTemplateModuleData();
        }
    }

    @Override
    public void onPause() {
        // The NBS session calls report pause, resume and start to the tracing agent around the
        // matching super calls.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.chinamobile.mcloud.sdk.family.fragment.AlbumMovieTabFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.chinamobile.mcloud.sdk.family.fragment.AlbumMovieTabFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.chinamobile.mcloud.sdk.family.fragment.AlbumMovieTabFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.chinamobile.mcloud.sdk.family.fragment.AlbumMovieTabFragment");
    }
}
