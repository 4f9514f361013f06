/*
 * Builds and runs a home-screen movie module for one family cloud. getTemplateMoveView inflates
 * the layout, sets two adapters up for one horizontal list, and starts a query for the cloud's
 * movie content. Query results arrive through an IAlbumTabView callback object and are forwarded
 * to mHandler as messages. The handler then shows either the movie adapter, with up to six movies,
 * or the template adapter, with up to five hot templates. isMovieEmpty and mMovieBean are shared
 * by these paths and decide where the more button, jumpToMoreTemplate and item clicks navigate.
 */
package com.chinamobile.mcloud.sdk.family;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chinamobile.mcloud.community.manager.CloudSdkFamilyManager;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsResult;
import com.chinamobile.mcloud.sdk.base.data.ZoomActivityData;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentlist.QueryContentListReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentlist.QueryContentListRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.common.data.ImageContentList;
import com.chinamobile.mcloud.sdk.common.widget.roundedimageview.CloudSdkRoundedImageView;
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
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.view.IAlbumTabView;
import com.chinamobile.mcloud.sdk.trans.util.engine.Glide3Engine;
import com.chinamobile.mcloud.sdk.trans.util.engine.ImageEngineManager;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaMoveManager {

    /**
     * Set by getTemplateMoveView and null until then; jumpToMoreTemplate and onResumeMoveData
     * check it so that they do nothing before the view exists.
     */
    private Context mContext = null;

    /**
     * 云朵id
     */
    private String mCloudId = "";

    /**
     * Created by initAlbumTabView; every result of queryMovieContentList is reported through it,
     * so it must exist before a response arrives.
     */
    private IAlbumTabView mAlbumTabView;

    /**
     * 首页相册模块
     */
    private IRecyclerView mTemplateModuleRIv;

    /**
     * 首页相册模块-更多
     */
    private ImageView mTimeMoreIv;


    /**
     * Sent with a MovieBean when the movie list is empty; MyHandler routes it to
     * showMovieTemplateData.
     */
    private static final int MSG_MOVIE_TEMPLATE_DATA = 5;

    /**
     * Sent with the non-empty List<CloudContent>; MyHandler routes it to showMovieAlbumData.
     */
    private static final int MSG_MOVIE_ALBUM_DATA   = 6;

    /**
     * new Handler() binds to the looper of the thread that first calls getInstance, so that thread
     * must have a looper. Network and template callbacks post here, so the screen updates run on
     * its thread.
     */
    private MyHandler mHandler = new MyHandler(this);

    private HomeMovieAlbumAdapter mHomeMovieAlbumAdapter;

    /**
     * Latest template material, with the full templateVOs list even when the bar shows only five;
     * a click may set it to an empty MovieBean before any material has arrived.
     */
    private MovieBean mMovieBean;

    /**
     * Kept in a field so the bar's click listener and both show methods can reach the same
     * adapter.
     */
    private MovieAlbumBarAdapter mMovieAlbumBarAdapter;

    /**
     * Reset to the default card image when the movie list query fails.
     */
    private CloudSdkRoundedImageView mTimeCoverRiv;

    private ImageView mTimeVideoIv;

    private boolean isHasNewMoveData = false;


    /**
     * Holder idiom: the instance is created when Holder is first loaded, on the first getInstance
     * call, and JVM class initialization makes that happen once.
     */
    private static class Holder {
        public static FaMoveManager mManager = new FaMoveManager();
    }

    public static FaMoveManager getInstance() {
        return Holder.mManager;
    }

    private FaMoveManager() {

    }

    /**
     * 初始化电影模版界面逻辑
     */
    private void initAlbumTabView() {
        // Only the two movie-list callbacks do anything; the other IAlbumTabView events are
        // ignored.
        mAlbumTabView = new IAlbumTabView() {
            @Override
            public void changeFamilyCloud(String cloudId) {

            }

            @Override
            public void showNetErrorView() {

            }

            @Override
            public void familyEmptyView() {

            }

            @Override
            public void showFamilyCloudNotFound() {

            }

            @Override
            public void getAlbumFailure(String msg) {

            }

            @Override
            public void hasAlbumsView(List<CloudPhoto> cloudAlbumList) {
            }

            // Called on the network callback's thread, so the views change on mHandler's thread.
            @Override
            public void getMovieListFail() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTimeVideoIv.setVisibility(View.GONE);
                        mTimeCoverRiv.setImageResource(R.mipmap.fasdk_time_card_nor);
                    }
                });
            }

            @Override
            public void getMovieListSuccess(List<CloudContent> cloudContentList) {
                // An empty list, including the one put in place of a null server list, switches to
                // template mode: isMovieEmpty becomes true and the hot templates are fetched and
                // posted as MSG_MOVIE_TEMPLATE_DATA. A failed fetch leaves the list as it was.
                if(cloudContentList.isEmpty()){
                    isMovieEmpty = true;
                    //没有电影则默认展示热门模版
                    FaMovieKit.getMovieMaterial(new MaterialCallback() {
                        @Override
                        public void onSuccess(MovieBean bean) {
                            mHandler.obtainMessage(MSG_MOVIE_TEMPLATE_DATA, bean).sendToTarget();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }else{
                    // The movies go through the handler so that showMovieAlbumData updates the
                    // RecyclerView on mHandler's thread.
                    mHandler.obtainMessage(MSG_MOVIE_ALBUM_DATA, cloudContentList).sendToTarget();
                }
            }

            @Override
            public void noMoreAlbumList() {

            }
        };
    }


    /**
     * Refreshes two things at once: the stored family cloud record and the first page of movies;
     * the movie query does not wait for the family list call.
     */
    private void initData(){

        CloudSdkFamilyManager.getInstance().getFamilyList(mCloudId, new PageInfo(1,1), new CloudSdkFamilyManager.FamilyListCallback() {
            @Override
            public void onSuccess(QueryFamilyCloudRsp familyCloudRsp) {
                //获取当前家庭云信息
                List<FamilyCloud> familyCloudList = familyCloudRsp.familyCloudList;
                // Stores the first returned entry whose cloudID equals mCloudId; if none matches,
                // nothing is stored.
                for (FamilyCloud cloud : familyCloudList) {
                    if (mCloudId.equals(cloud.cloudID)) {
                        FamilyCommonUtil.setFamilyCloud(cloud);
                        break;
                    }
                }
            }

            @Override
            public void onFailed() {
            }
        });

        queryMovieContentList(mCloudId, 1);
    }

    /**
     * Creates both adapters and the more-button listener but sets no adapter on the list;
     * showMovieAlbumData or showMovieTemplateData picks one when data arrives.
     */
    private void initTemplateModule(final Context context) {
        mTemplateModuleRIv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mHomeMovieAlbumAdapter = new HomeMovieAlbumAdapter(context, new HomeMovieAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CloudContent cloudContent,int position) {
                // The item is read back from the adapter by position, not taken from the
                // cloudContent argument; its contentID selects the image list and the start index
                // for the preview.
                CloudContent content = mHomeMovieAlbumAdapter.getItem(position);
                ImageContentList contentList = mHomeMovieAlbumAdapter.getImageContentList(content.contentID);
                McsTypeChangeInfo changeInfo = new McsTypeChangeInfo();
                changeInfo.contentItems = contentList.imageList;

                // ZoomActivityData fields are static, so each click overwrites all of them before
                // PreviewMovieActivity starts. groupID comes from the id set in
                // getTemplateMoveView, and photoID from the path saved by the last successful
                // movie query.
                ZoomActivityData.position = contentList.selectedImageIndex;
                ZoomActivityData.info = changeInfo;
                ZoomActivityData.showBottom = true;
                ZoomActivityData.bean = null;
                ZoomActivityData.zoomType = 3;
                ZoomActivityData.groupID = MovieCommonUtil.getFamilyCloudId();
                ZoomActivityData.photoID = MovieCommonUtil.getCloudMoviePath();

                mContext.startActivity(new Intent(mContext, PreviewMovieActivity.class));
            }

            @Override
            public void onMoreCollectClick() {

                // Does nothing in template mode. Otherwise it opens the movie album, creating an
                // empty MovieBean first so the extra is read from a non-null bean; templateVOs
                // itself may be null.
                if(!isMovieEmpty) {
                    Intent albumMovieList = new Intent(context, MovieAlbumActivity.class);
                    if(mMovieBean == null){
                        mMovieBean = new MovieBean();
                    }
                    albumMovieList.putExtra(ChooseTemplateNewActivity.MOVIE_LIST, (Serializable) mMovieBean.templateVOs);
                    mContext.startActivity(albumMovieList);
                }
            }
        });

        MovieAlbumBarAdapter movieAlbumBarAdapter = new MovieAlbumBarAdapter(context, new MovieAlbumBarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MovieBean.TemplateModel templateModel,int position) {
                Intent intent = new Intent(context, ChooseTemplateNewActivity.class);
                // The full template list is preferred because in template mode the bar shows only
                // the first five, which are the list's first entries, so position still points at
                // the same template. Example: with eight templates, a tap at position 3 gives the
                // activity all eight and CLICK_POS 3.
                if(mMovieBean != null){
                    intent.putExtra(ChooseTemplateNewActivity.MOVIE_LIST, (Serializable) mMovieBean.templateVOs);
                }else{
                    intent.putExtra(ChooseTemplateNewActivity.MOVIE_LIST, (Serializable) mMovieAlbumBarAdapter.getCollection());
                }

                intent.putExtra(ChooseTemplateNewActivity.CLICK_POS,position);
                context.startActivity(intent);
            }

            @Override
            public void onMakeMovieBtnClick(MovieBean.TemplateModel templateModel) {

            }
        });

        // The listener above reads the adapter through this field, so it must be set before any
        // click can happen.
        mMovieAlbumBarAdapter = movieAlbumBarAdapter;

        // Same routing as jumpToMoreTemplate: template mode opens the template chooser at position
        // 0, and movie mode opens the movie album.
        mTimeMoreIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(isMovieEmpty){
                    Intent intent = new Intent(context, ChooseTemplateNewActivity.class);
                    if(mMovieBean == null){
                        mMovieBean = new MovieBean();
                    }
                    intent.putExtra(ChooseTemplateNewActivity.MOVIE_LIST, (Serializable) mMovieBean .templateVOs);
                    intent.putExtra(ChooseTemplateNewActivity.CLICK_POS, 0);
                    context.startActivity(intent);
                }else{
                    Intent movieList = new Intent(context, MovieAlbumActivity.class);
                    if(mMovieBean == null){
                        mMovieBean = new MovieBean();
                    }
                    movieList.putExtra(ChooseTemplateNewActivity.MOVIE_LIST, (Serializable) mMovieBean.templateVOs);
                    context.startActivity(movieList);
                }
            }
        });
    }

    /**
     * Order matters: initTemplateModule creates the adapters the show methods use, and
     * initAlbumTabView creates the callback object; both must exist before initData starts the
     * query whose response needs them.
     */
    private void initView(View view){

        //设置界面渲染图片引擎
        ImageEngineManager.getInstance().setImageEngine(new Glide3Engine());

        mTemplateModuleRIv = (IRecyclerView) view.findViewById(R.id.rv_template_module);
        mTimeMoreIv = (ImageView) view.findViewById(R.id.iv_time_more);

        mTimeVideoIv = (ImageView) view.findViewById(R.id.time_video_iv);
        mTimeCoverRiv = (CloudSdkRoundedImageView) view.findViewById(R.id.time_cover_riv);

        //隐藏标题
        View viewById = view.findViewById(R.id.time_layout_head);
        viewById.setVisibility(View.GONE);

        View albumHead = view.findViewById(R.id.album_head);
        albumHead.setVisibility(View.GONE);
        initTemplateModule(mContext);
        initAlbumTabView();
        initData();
    }

    /**
     * Posts a JSON queryContentList request for one page of the cloud's content with the family
     * POST headers, and hands the raw response to callback.
     */
    private void queryContentList(String cloudId,int pageNum,Callback callback) {
        QueryContentListReq req = new QueryContentListReq();
        req.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        req.cloudID = cloudId;
        req.cloudType = 1;
        req.catalogType = 5;
        req.catalogID = "";
        req.sortDirection = 1;
        // Built from 6 and pageNum; the 6 equals the most movies that showMovieAlbumData displays.
        PageInfo pageInfo = new PageInfo(6, pageNum);
        req.pageInfo = pageInfo;

        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryContentList";
        String jonStr = JsonUtil.object2JsonString(req);
        Logger.d("CloudSdkFamilyManager", "jonStr = " + jonStr);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, header, callback);

    }

    /**
     * A transport failure, an unparsable body, a missing result or a result code other than "0"
     * each report getMovieListFail.
     */
    private void queryMovieContentList(String cloud_id,int pageNum){
        queryContentList(cloud_id,pageNum,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mAlbumTabView.getMovieListFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                QueryContentListRsp contentListRsp = JsonUtil.parseJsonObject(response.body().string(), QueryContentListRsp.class);
                if (contentListRsp == null || contentListRsp.result == null) {
                    mAlbumTabView.getMovieListFail();
                    return;
                }
                String resultCode = contentListRsp.result.getResultCode();
                if ("0".equals(resultCode)) {
                    // The path is saved before listeners are notified, so a preview opened from
                    // the new list uses this response's path.
                    MovieCommonUtil.setCloudMoviePath(contentListRsp.path);
                    List<CloudContent> list = contentListRsp.cloudContentList;
                    // A null list becomes an empty one so that the callback's empty branch
                    // switches to templates.
                    if(list != null){
                        mAlbumTabView.getMovieListSuccess(list);
                    }else{
                        List<CloudContent> empty = new ArrayList<>();
                        mAlbumTabView.getMovieListSuccess(empty);
                    }
                } else {
                    mAlbumTabView.getMovieListFail();
                }
            }
        });
    }

    /**
     * True while templates are shown because the last successful query returned no movies;
     * showMovieAlbumData resets it.
     */
    private boolean isMovieEmpty = false;

    /**
     * 展示电影视图模块数据
     */
    private void showMovieAlbumData(List<CloudContent> list) {

        isMovieEmpty = false;
        List<CloudContent> birthDayList = list;
        if(birthDayList == null){
            birthDayList = new ArrayList<>();
        }

        List<CloudContent> displayBirthdayList = new ArrayList<>();
        // Shows at most six movies. Example: nine results show the first six; four results show
        // all four.
        if (birthDayList.size() >= 6) {
            for (int i = 0; i < 6; i++) {
                displayBirthdayList.add(birthDayList.get(i));
            }
        } else {
            displayBirthdayList.addAll(birthDayList);
        }


        // Setting this adapter replaces the template bar if it was showing.
        mTemplateModuleRIv.setAdapter(mHomeMovieAlbumAdapter);
        mHomeMovieAlbumAdapter.setCollection(displayBirthdayList);

        //获取热门模版
        FaMovieKit.getMovieMaterial(new MaterialCallback() {
            @Override
            public void onSuccess(MovieBean bean) {
                // Only a 200 status with a non-null template list replaces mMovieBean and the bar
                // data; otherwise the earlier material is kept.
                if(bean.statusCode == 200 && bean.templateVOs != null){
                    mMovieBean = bean;
                    mMovieAlbumBarAdapter.setCollection(mMovieBean.templateVOs);
                }
            }

            @Override
            public void onFail() {

            }
        });

        //更新电影相册缓存数据
        AlbumMovieCache.getInstance().clearAlbumDetailList();
        List albumDetailList = new ArrayList<>();
        // The cache is refilled with only the displayed movies, at most six, converted in display
        // order.
        for (CloudContent cloudContent : displayBirthdayList) {
            albumDetailList.add(ConvertUtil.convertCloudToContent(cloudContent));
        }
        AlbumMovieCache.getInstance().setAlbumDetailList(albumDetailList);
    }

    /**
     * 展示电影热门模版模块数据
     */
    private void showMovieTemplateData(MovieBean movieBean) {
        // Replaced even when the status check below fails, so later clicks pass that bean's
        // templateVOs.
        mMovieBean = movieBean;
        if (movieBean.statusCode == 200 && movieBean.templateVOs != null) {
            mTemplateModuleRIv.setAdapter(mMovieAlbumBarAdapter);

            List<MovieBean.TemplateModel> miniList = new ArrayList<>();
            // Shows at most five templates while mMovieBean keeps the full list. Example: eight
            // templates show the first five; three show all three.
            if (movieBean.templateVOs.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    miniList.add(movieBean.templateVOs.get(i));
                }
            } else {
                miniList.addAll(movieBean.templateVOs);
            }
            mMovieAlbumBarAdapter.setCollection(miniList);
        }
    }


    /**
     * Needs getTemplateMoveView to have run, because the response is reported through
     * mAlbumTabView. Only the movie list reloads; the stored family cloud record is not refreshed
     * as it is in initData.
     */
    public void changeFamilyCloud(String cloudID) {
        mCloudId = cloudID;
        queryMovieContentList(mCloudId, 1);
    }


    /**
     * An inner class, so each message is applied to the enclosing manager through
     * FaMoveManager.this; codes not listed fall through and are ignored.
     */
    private class MyHandler extends Handler {
        private WeakReference<FaMoveManager> mFragment;

        MyHandler(FaMoveManager manager) {
            mFragment = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_MOVIE_TEMPLATE_DATA:
                    FaMoveManager.this.showMovieTemplateData((MovieBean) msg.obj);
                    break;
                case MSG_MOVIE_ALBUM_DATA:
                    // The unchecked cast holds because MSG_MOVIE_ALBUM_DATA is sent only with the
                    // List<CloudContent> from getMovieListSuccess.
                    FaMoveManager.this.showMovieAlbumData((List<CloudContent>) msg.obj);
                    break;
            }
        }
    }

    /**
     * Each call inflates a new view and rebinds all view fields and adapters to it. The cloud id
     * is published to MovieCommonUtil, which the preview later reads as groupID.
     */
    public View getTemplateMoveView(Context context,String cloudId,String cloudRegionPath) {
        mContext = context;
        mCloudId = cloudId;
        MovieCommonUtil.setFamilyCloudId(mCloudId);
        View view = View.inflate(context, R.layout.layout_main_album_movie_list_head, null);
        initView(view);
        return view;
    }

    public void isHasNewMoveData(boolean b){
        isHasNewMoveData = b;
    }


    /**
     * 没有电影跳转到电影模版首页
     * 有电影，跳转到电影相册
     */
    public void jumpToMoreTemplate(){

        // Does nothing until getTemplateMoveView has stored a context.
        if(mContext != null){
            if(isMovieEmpty){
                Intent intent = new Intent(mContext, ChooseTemplateNewActivity.class);
                if(mMovieBean == null){
                    mMovieBean = new MovieBean();
                }
                intent.putExtra(ChooseTemplateNewActivity.MOVIE_LIST, (Serializable) mMovieBean.templateVOs);
                intent.putExtra(ChooseTemplateNewActivity.CLICK_POS, 0);
                mContext.startActivity(intent);
            }else{
                Intent movieList = new Intent(mContext, MovieAlbumActivity.class);
                if(mMovieBean == null){
                    mMovieBean = new MovieBean();
                }
                movieList.putExtra(ChooseTemplateNewActivity.MOVIE_LIST, (Serializable) mMovieBean.templateVOs);
                mContext.startActivity(movieList);
            }
        }
    }

    public void onResumeMoveData(){
        if(mContext != null && !StringUtil.isNullOrEmpty(mCloudId)){
            // Reloads only when MovieCommonUtil reports a movie change, and clears that flag first
            // so later resumes with no new change skip the reload.
            if(MovieCommonUtil.isHasNewMoveChange()){
                MovieCommonUtil.isHasMoveChange(false);
                initData();
            }
        }
    }

}
