/*
 * Shows a horizontal list of cast members and, when one is tapped, a popup with that person's
 * details and related titles. A tap goes through showStar to getSearchData, which queries
 * MGSVServer.openSearch and posts the outcome to MyHandler. A success builds the popup in
 * getDataSuccess, and a failure goes to getDataFail, which retries up to RETRY_TIME times and then
 * shows a toast. The last search result is cached in mMGSVOpenSearchBean, so tapping the same name
 * again reopens the popup without a request. setData must be called before the list shows any
 * entries.
 */
package com.zendarel.video.components.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.shareDish.tools.MGSVBlurUtil;
import com.zendarel.video.components.widgets.bean.MGSVStarSectionBean;
import com.zendarel.video.components.widgets.bean.MGSVStarSectionItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVOpenSearchBean;
import com.zendarel.video.components.widgets.bean.display.MGSVOpenSearchResultBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *   明星（演职员）列表
 */

@NBSInstrumented
public class MGSVStarSection extends MGSVBaseLinearLayout {

    /**
     * Receives search outcomes posted from the network callbacks and runs the success, failure and
     * retry steps on the thread that built this view.
     */
    private MyHandler mMyHandler;
    private static class MyHandler extends Handler {
        /**
         * Held weakly so pending messages do not keep a detached section alive; messages that
         * arrive after the section is collected are dropped.
         */
        private final WeakReference<MGSVStarSection> mMGSVStarSections;

        private MyHandler(MGSVStarSection mMGSVStarSection) {
            mMGSVStarSections = new WeakReference<MGSVStarSection>(mMGSVStarSection);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MGSVStarSection mMGSVStarSection = mMGSVStarSections.get();
            if(mMGSVStarSection != null) {
                switch (msg.what) {
                    case HANDLER_GET_DATA_SUCCESS:
                        mMGSVStarSection.getDataSuccess();
                        break;
                    case HANDLER_GET_DATA_FIAL:
                        // obj carries the searched name, set in getSearchData, so a failure can
                        // hand it on for another attempt.
                        mMGSVStarSection.getDataFail(msg.obj.toString());
                        break;
                    case HANDLER_RETRY:
                        mMGSVStarSection.getSearchData(msg.obj.toString());
                        break;
                }
            }
        }
    }
    /**
     * Message codes for MyHandler; the retry code re-runs the search for the name carried in obj.
     */
    private static final int HANDLER_GET_DATA_SUCCESS = 0;
    private static final int HANDLER_GET_DATA_FIAL = 1;
    private static final int HANDLER_RETRY = 2;

    private Context mContext;

    private RecyclerView starList;

    private StarAdapter adapter;
    private MGSVStarSectionBean mMGSVStarSectionBean;

    private String currentProgramId;
    private String currentCompId;

    private MGSVOpenSearchBean mMGSVOpenSearchBean;

    /**
     * Retries already made for the current name; showStar resets it to zero before each new
     * search.
     */
    private int retryGetPlayTime;
    /**
     * With a limit of 3, one tap can send up to four requests, the first plus three retries,
     * before the error toast appears.
     */
    private final int RETRY_TIME = 3;

    private int screenWidth;
    @SuppressWarnings("unused")
    private int screenHeight;
    /**
     * Constructor for use from code: it stores the program and component ids that are later passed
     * to the router when a related title is tapped. The attribute-based constructors leave both
     * ids null.
     */
    public MGSVStarSection(Context context, String programId, String compId) {
        super(context);
        currentProgramId = programId;
        currentCompId = compId;
        initWidgets(context);
    }

    public MGSVStarSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidgets(context);
    }

    public MGSVStarSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgets(context);
    }

    /**
     * Called for each failed or unparseable search. While retries remain, it re-posts the same
     * name as a retry message, so the new search starts as a separate message on the handler.
     */
    private void getDataFail(String starName){
        if(retryGetPlayTime < RETRY_TIME){
            retryGetPlayTime ++ ;
            Message msg = mMyHandler.obtainMessage();
            msg.what = HANDLER_RETRY;
            msg.obj = starName;
            msg.sendToTarget();
        }else{
            MGSVViewDisplayUtil.ToastTips(mAppContext, mAppContext.getResources().getString(R.string.getting_star_info_error_and_retry), false);
        }
    }

    /**
     * Builds and shows the star popup from the cached mMGSVOpenSearchBean. Any popup already open
     * is dismissed first, so at most one exists at a time.
     */
    private void getDataSuccess(){
        if(popup != null){
            popup.dismiss();
            popup = null;
        }
        // A result without star info is discarded after the toast, so the next tap on any name
        // triggers a fresh search.
        if(mMGSVOpenSearchBean == null || mMGSVOpenSearchBean.getStarInfo() == null){
            MGSVViewDisplayUtil.ToastTips(mAppContext, mAppContext.getResources().getString(R.string.getting_star_info_error), false);
            mMGSVOpenSearchBean = null;
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(mContext);
        //显示模糊图片
        View starPopup = inflater.inflate(R.layout.mgsv_video_star_popup, null);
        ImageView blurImg = (ImageView) starPopup.findViewById(R.id.blur_image);
        // The blurred background and the portrait both come from the star image URL; the portrait
        // is requested at 100 by 140 dp.
        MGSVBlurUtil.setBlurImage(mAppContext, mMGSVOpenSearchBean.getStarInfo().getStarImg(), blurImg);
        //显示内容:图片
        if(!TextUtils.isEmpty(mMGSVOpenSearchBean.getStarInfo().getStarImg())){
            ImageView star = (ImageView) starPopup.findViewById(R.id.star_image);
            MGSVGlideTools.setImageWithGlide(mContext, mMGSVOpenSearchBean.getStarInfo().getStarImg(),
                    MGSVViewDisplayUtil.dp2px(mAppContext, 100),
                    MGSVViewDisplayUtil.dp2px(mAppContext, 140), star);
        }
        //显示内容:名字
        TextView name_text = (TextView) starPopup.findViewById(R.id.name_text);
        name_text.setText(mMGSVOpenSearchBean.getStarInfo() != null ? mMGSVOpenSearchBean.getStarInfo().getStarName() : "");

        //显示内容:出生
        TextView birth_place_text = (TextView) starPopup.findViewById(R.id.birth_place_text);
        birth_place_text.setText("出生地：" + (TextUtils.isEmpty(mMGSVOpenSearchBean.getStarInfo().getStarBirthPlace()) ? "" : mMGSVOpenSearchBean.getStarInfo().getStarBirthPlace()));

        //显示内容:类型
        TextView class_text = (TextView) starPopup.findViewById(R.id.class_text);
        class_text.setText("类型：" + (TextUtils.isEmpty(mMGSVOpenSearchBean.getStarInfo().getStarVocation()) ? "" : mMGSVOpenSearchBean.getStarInfo().getStarVocation()));

        //显示内容:生日
        TextView birthday_text = (TextView) starPopup.findViewById(R.id.birthday_text);
        birthday_text.setText("出生年月：" + (TextUtils.isEmpty(mMGSVOpenSearchBean.getStarInfo().getStarBirthday()) ? "" : mMGSVOpenSearchBean.getStarInfo().getStarBirthday()));

        //显示内容:简介
        TextView introduction_text = (TextView) starPopup.findViewById(R.id.introduction_text);
        introduction_text.setText(TextUtils.isEmpty(mMGSVOpenSearchBean.getStarInfo().getBrief()) ? "" : mMGSVOpenSearchBean.getStarInfo().getBrief());
        final LinearLayout introPanel = (LinearLayout) starPopup.findViewById(R.id.introduction_panel);
        final TextView introductionArrow = (TextView) starPopup.findViewById(R.id.introduction_button);
        // The arrow icon starts in step with the panel's visibility from the layout, and each
        // click toggles the panel and the icon together.
        if(introPanel.getVisibility() == View.GONE){
            introductionArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_dropmenu_gray), null);
        }else{
            introductionArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_upmenu_gray), null);
        }
        introductionArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(introPanel.getVisibility() == View.GONE){
                    introPanel.setVisibility(View.VISIBLE);
                    introductionArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_upmenu_gray), null);
                }else{
                    introPanel.setVisibility(View.GONE);
                    introductionArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_dropmenu_gray), null);
                }
            }
        });
        //显示内容:相关电影
        //相关电视剧
        List<MGSVOpenSearchResultBean> movies = new ArrayList<MGSVOpenSearchResultBean>();
        // Splits related titles by programType; only TV_PLAY and MOVIE entries are kept, and any
        // other type is dropped.
        List<MGSVOpenSearchResultBean> tvplays = new ArrayList<MGSVOpenSearchResultBean>();
        if(mMGSVOpenSearchBean.getCharacterResult() != null){
            int s = mMGSVOpenSearchBean.getCharacterResult().size();
            for(int j = 0 ; j < s ; j++){
                MGSVOpenSearchResultBean mMGSVOpenSearchResultBean = mMGSVOpenSearchBean.getCharacterResult().get(j);
                if(mMGSVOpenSearchResultBean.getProgramType().equals("TV_PLAY")){
                    tvplays.add(mMGSVOpenSearchResultBean);
                }else if(mMGSVOpenSearchResultBean.getProgramType().equals("MOVIE")){
                    movies.add(mMGSVOpenSearchResultBean);
                }
            }
        }
        // Pass 0 fills the movie row and pass 1 the TV row; a category with no entries hides its
        // whole panel.
        for(int i = 0 ; i < 2 ; i++){
            final LinearLayout mlist = (LinearLayout) starPopup.findViewById(i == 0 ? R.id.related_movie_list : R.id.related_tv_list);
            int mySize = i == 0 ? movies.size() : tvplays.size();
            if(mySize ==  0){
                starPopup.findViewById(i == 0 ? R.id.related_movie_panel : R.id.related_tv_panel).setVisibility(View.GONE);
            }else{
                // Each tile is a third of the screen width minus 20 dp, with a 220:330 cover
                // ratio. For example, a 1080 px screen at 3x density gives (1080 - 60) / 3 = 340
                // px wide and 340 * 330 / 220 = 510 px tall.
                float with = (float) screenWidth - MGSVViewDisplayUtil.dp2px(mAppContext, 20);
                int w = (int) (with / 3f);
                int h = (w * 330) / 220;
                for(int k = 0 ; k < mySize ; k++){
                    MGSVOpenSearchResultBean mMGSVOpenSearchResultBean = (i == 0 ? movies.get(k) : tvplays.get(k));
                    // Inflated against the row without attaching, so the item receives layout
                    // params from the row that can be adjusted before addView.
                    View mChannelitem = inflater.inflate(R.layout.mgsv_item_channel, mlist, false);
                    LayoutParams params = (LayoutParams) mChannelitem.getLayoutParams();
                    params.width = w;
                    params.height = LayoutParams.WRAP_CONTENT;
                    params.rightMargin = MGSVViewDisplayUtil.dp2px(mAppContext, 10);
                    mlist.addView(mChannelitem, params);
                    //设置内容
                    TextView titleView = (TextView) mChannelitem.findViewById(R.id.title_text);
                    titleView.setMaxLines(1);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setText(mMGSVOpenSearchResultBean.getName());

                    ImageView cover = (ImageView) mChannelitem.findViewById(R.id.cover_image);
                    ViewGroup.LayoutParams coverParams = cover.getLayoutParams();
                    coverParams.height = h;
                    coverParams.width = w;
                    cover.setLayoutParams(coverParams);
                    // An empty image string leaves the cover without a loaded picture.
                    String img = mMGSVOpenSearchResultBean.getPics().getImage(true, false);
                    if(!TextUtils.isEmpty(img)){
                        MGSVGlideTools.setImageWithGlide(mContext, img, cover);
                    }
                    //添加事件
                    mChannelitem.setTag(mMGSVOpenSearchResultBean);
                    mChannelitem.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final MGSVOpenSearchResultBean tag = (MGSVOpenSearchResultBean) v.getTag();
                            MGSVRouterUtils.doAction(mContext, tag, currentProgramId, "1", "", currentCompId, String.valueOf(tag.getIndex()));
                            if(popup != null){
                                popup.dismiss();
                                popup = null;
                            }
                        }
                    });
                }
            }

        }
        //获取屏幕方位
        try{
            // Sizes the popup to the visible rectangle of the grandparent view. Any exception
            // here, such as a missing parent, is printed, and the popup is not shown.
            View view =  (View) this.getParent().getParent();
            Rect globalVisibleRect = new Rect();
            view.getGlobalVisibleRect(globalVisibleRect);
            int globleleft = globalVisibleRect.left;
            int globleright = globalVisibleRect.right;
            int globlebottom = globalVisibleRect.bottom;
            int popWindowWidth = globleright - globleleft;
            int popWindowHeight = globlebottom - globalVisibleRect.top;
            popup = new PopupWindow(starPopup, popWindowWidth, popWindowHeight);
            starPopup.findViewById(R.id.close_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(popup != null){
                        popup.dismiss();
                        popup = null;
                    }
                }
            });
            int[] pos = new int[2];
            // Window coordinates are used as the offset for Gravity.TOP | Gravity.LEFT, so the popup
            // lines up with the view.
            view.getLocationInWindow(pos);
            popup.setAnimationStyle(R.style.mypopwindow_anim_style);
            popup.showAtLocation(view, Gravity.TOP | Gravity.LEFT, pos[0], pos[1]);
        }catch(Exception ee){
            ee.printStackTrace();
        }

    }

    /**
     * Searches for a star by name, skipping empty names. The name is URL-encoded as UTF-8 and sent
     * with pageSize 0; if encoding fails, the raw name is sent. Both callbacks only post messages,
     * which leaves all view work to MyHandler.
     */
    private void getSearchData(final String name){
        if(TextUtils.isEmpty(name)) return;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageSize", String.valueOf(0));
        String encode = name;
        try {
            encode = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MGSVServer.getMGSVServer(mAppContext).openSearch(encode, params, new MGSVNetHandler() {
            @Override
            public void onSuccess(String response) {
                // The parsed result is stored before the message is posted, and a null parse is
                // reported as a failure, so it uses up one retry.
                mMGSVOpenSearchBean = MGSVParseTools.parseMGSVOpenSearchBean(response);
                Message msg = mMyHandler.obtainMessage();
                msg.what = mMGSVOpenSearchBean != null ? HANDLER_GET_DATA_SUCCESS : HANDLER_GET_DATA_FIAL;
                msg.obj = name;
                msg.sendToTarget();
            }

            @Override
            public void onFail(String error) {
                Message msg = mMyHandler.obtainMessage();
                msg.what = HANDLER_GET_DATA_FIAL;
                msg.obj = name;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Shared by all constructors: it inflates the layout, records the screen size and creates the
     * handler before any tap can start a search. It also sets up a horizontal star list with 25 px
     * spacing.
     */
    private void initWidgets(Context context){
        mContext = context;
        inflate(mContext, getResLayoutId(), this);
        screenWidth = DeviceUtil.getDeviceWidth(mContext);
        screenHeight = DeviceUtil.getDeviceHeight(mContext);
        mMyHandler = new MyHandler(this);
        starList = (RecyclerView) bindView(R.id.star_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(starList.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        starList.setLayoutManager(layoutManager);
        starList.addItemDecoration(new MGSVSpacesItemDecoration(25));
    }

    /**
     * Binds one cast entry with a circular avatar and a default placeholder, plus the name. The
     * role text is hidden on every bind. The bean goes on the tag, and this section handles the
     * click.
     */
    private void setStar(View item, MGSVStarSectionItemBean episodes){
        ImageView img = (ImageView) item.findViewById(R.id.star_icon);
        MGSVGlideTools.setCircleImage(mContext, episodes.getImageUrl(), R.drawable.icon_avatar_default, img);

        TextView name = (TextView) item.findViewById(R.id.star_name);
        name.setText(episodes.getName());

        TextView role = (TextView) item.findViewById(R.id.star_role);
        role.setText(episodes.getRole());
        role.setVisibility(View.GONE);

        item.setTag(episodes);
        item.setOnClickListener(this);
    }
    /**
     * Reopens the popup from the cached result when the tapped name matches it or when the result
     * has no star info; in the latter case getDataSuccess shows the error and clears the cache.
     * Otherwise it starts a new search with the retry count reset.
     */
    private void showStar(String name){
        if(this.mMGSVOpenSearchBean != null && (this.mMGSVOpenSearchBean.getStarInfo() == null  || this.mMGSVOpenSearchBean.getStarInfo().getStarName().equals(name))){
            getDataSuccess();
        }else{
            retryGetPlayTime = 0;
            getSearchData(name);
        }
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_playdetail_star_section;
    }

    @Override
    public void onClick(View clickView) {
        // Only taps on a star row are handled; the tag read here was set in setStar.
        if(clickView.getId() == R.id.star_item_layout){
            MGSVStarSectionItemBean episodes = (MGSVStarSectionItemBean) clickView.getTag();
            if(episodes != null){
                showStar(episodes.getName());
            }
        }
    }

    /**
     * Each call replaces the adapter with a new one over the bean's star list, so earlier rows are
     * dropped.
     */
    public void setData(MGSVStarSectionBean mMGSVStarSectionBean){
        this.mMGSVStarSectionBean = mMGSVStarSectionBean;
        adapter = new StarAdapter(mMGSVStarSectionBean.getStars());
        starList.setAdapter(adapter);
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    class StarAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
        List<MGSVStarSectionItemBean> episodes;
        public StarAdapter(List<MGSVStarSectionItemBean> stars){
            this.episodes = stars;
        }

        @Override
        public int getItemCount() {
            return episodes.size();
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            setStar(holder.itemView, episodes.get(position));
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so layout attributes on the item layout's root are not
            // applied as its layout params.
            View view = View.inflate(parent.getContext(), R.layout.mgsv_playdetail_star_item, null);
            return new SimpleViewHolder(view);
        }
    }
}
