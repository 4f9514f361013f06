/*
 * A detail-page section that fetches a list of related programs, either by searching on the
 * program name or by asking for recommendations for the playing item, and shows the first five as
 * tappable rows with an optional full-list popup. Network callbacks turn the parsed bean into a
 * Message, and MyHandler delivers it on the thread that built the view, where getDataSuccess or
 * getRecommenSuccess fill the rows and build the adapter. The popup reuses that adapter. Any
 * failure or empty result hides the whole section.
 */
package com.zendarel.video.components.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.display.MGSVOpenSearchBean;
import com.zendarel.video.components.widgets.bean.display.MGSVOpenSearchResultBean;
import com.zendarel.video.components.widgets.bean.display.MGSVSearchRecommendBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inflates its own layout in every constructor; the row count, the title and the popup contents
 * all come from whichever load call last succeeded.
 */
@NBSInstrumented
public class MGSVTrailerSection extends MGSVBaseLinearLayout {

    /**
     * Message codes: the first two answer setData, the last two answer setDataRecommend.
     */
    private static final int HANDLER_FINSIH_SUCCESS = 1;
    private static final int HANDLER_FINSIH_FAIL = 2;
    private static final int HANDLER_FINSIH_SUCCESS_RECOMMEND = 3;
    private static final int HANDLER_FINSIH_FAIL_RECOMMEND = 4;
    private Context mContext;
    private TextView titleText;
    private ImageView rightExpandButton;
    private LinearLayout showMore;
    private LinearLayout line;
    private LinearLayout trailerView;
    /**
     * Created once in initWidgets, so it is bound to the Looper of the thread that constructs this
     * view.
     */
    private MyHandler handler;
    private int screenWidth;
    private int screenHeight;
    private String title;
    private TextView popTitleText;
    private TrailerAdapter adapter;
    /**
     * Rows shown inline; also the size at which the show-more strip and divider appear.
     */
    private final int MAX_COUNT = 5;//最大展示个数
    /**
     * Only the three-argument constructor sets this and currentCompId; they are passed to the
     * router when a row is tapped, and stay null with the XML constructors.
     */
    private String currentProgramId;
    private String currentCompId;

    public MGSVTrailerSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidgets(context);
    }

    public MGSVTrailerSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgets(context);
    }

    //构造函数
    public MGSVTrailerSection(Context context, String currentProgramId, String currentCompId) {
        super(context);
        this.currentProgramId = currentProgramId;
        this.currentCompId = currentCompId;
        initWidgets(context);
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    class TrailerAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
        /**
         * Held by reference, so the popup shows every result, not just the first MAX_COUNT.
         */
        List<MGSVOpenSearchResultBean> trailers;

        public TrailerAdapter(List<MGSVOpenSearchResultBean> trailers) {
            this.trailers = trailers;
        }

        @Override
        public int getItemCount() {
            return trailers.size();
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, final int position) {
            setTrailer(holder.itemView, trailers.get(position));
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the root's XML layout params are dropped; setTrailer
            // sets the width explicitly for that reason.
            View itemView = inflate(parent.getContext(), getTrailerLayoutId(), null);
            return new SimpleViewHolder(itemView);
        }
    }

    private void initWidgets(Context context) {
        mContext = context;
        // Passing this as root attaches the layout, so the bindView lookups below can find its
        // children.
        inflate(context, getResLayoutId(), this);
        if (handler == null) {
            handler = new MyHandler(this);
        }
        screenWidth = DeviceUtil.getDeviceWidth(mContext);
        screenHeight = DeviceUtil.getDeviceHeight(mContext);
        titleText = (TextView) bindView(R.id.title_text);
        rightExpandButton = (ImageView) bindView(R.id.right_expand_button, this);
        showMore = (LinearLayout) bindView(R.id.show_more, this);
        line = (LinearLayout) bindView(R.id.line);
        trailerView = (LinearLayout) bindView(R.id.trailer_view);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_playdetail_trailer_section;
    }

    private int getTrailerLayoutId() {
        return R.layout.mgsv_playdetail_trailer_left_item;
    }

    /**
     * Starts the name search; the result arrives later through handler, so the section stays as
     * inflated until then.
     */
    public void setData(MGSVContentInfoBean contentInfoBean, String mediaShape, final String title) {
        this.title = title;
        String programName = contentInfoBean.getName();
        final String pID = contentInfoBean.getPlaying().getpID();
        try {
            // Both values go into the request URL. If encoding threw, they would be sent as given,
            // but UTF-8 is a charset every Java platform must support.
            programName = URLEncoder.encode(programName, "UTF-8");
            mediaShape = URLEncoder.encode(mediaShape, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("mediaShape", mediaShape);
        queryParams.put("curPID", pID);
        // Up to 100 results are requested; only the first MAX_COUNT appear inline, while the popup
        // lists them all.
        queryParams.put("pageSize", String.valueOf(100));
        MGSVServer.getMGSVServer(mContext).openSearch(programName, queryParams, new MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                if (handler == null) return;
                MGSVOpenSearchBean bean = MGSVParseTools.parseMGSVOpenSearchBean(result);
                Message msg = handler.obtainMessage();
                // A parse that yields null is treated as a network failure, which hides the
                // section.
                msg.what = bean == null ? HANDLER_FINSIH_FAIL : HANDLER_FINSIH_SUCCESS;
                msg.obj = bean;
                msg.sendToTarget();
            }

            @Override
            public void onFail(String errorMsg) {
                if (handler == null) return;
                Message msg = handler.obtainMessage();
                msg.what = HANDLER_FINSIH_FAIL;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Fetches recommendations for the playing item's pID, filtered by program type, and reuses the
     * same row and popup display as setData.
     */
    public void setDataRecommend(MGSVContentInfoBean contentInfoBean, String TrailerString, String title) {
        String title_recommend_string = "";
        // The section heading prefers TrailerString; with TrailerString empty and title
        // "Trailers", the heading base becomes "Trailers".
        if (TextUtils.isEmpty(TrailerString)) {
            title_recommend_string = title;
        } else {
            title_recommend_string = TrailerString;
        }
        this.title = title_recommend_string;
        String programType = contentInfoBean.getProgramType();
        final String pID = contentInfoBean.getPlaying().getpID();
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("programType", programType);
        MGSVServer.getMGSVServer(mContext).searchRecommend(pID, queryParams, new MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                if (handler == null) return;
                MGSVSearchRecommendBean bean = MGSVParseTools.parseSearchRecommen(result);
                Message msg = handler.obtainMessage();
                msg.what = bean == null ? HANDLER_FINSIH_FAIL_RECOMMEND : HANDLER_FINSIH_SUCCESS_RECOMMEND;
                msg.obj = bean;
                msg.sendToTarget();
            }

            @Override
            public void onFail(String errorMsg) {
                if (handler == null) return;
                Message msg = handler.obtainMessage();
                msg.what = HANDLER_FINSIH_FAIL_RECOMMEND;
                msg.sendToTarget();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int id = v.getId();
        // The expand button and the show-more strip both open the full-list popup.
        if (id == R.id.right_expand_button || id == R.id.show_more) {
            showPopTrailer();
        } else if (id == R.id.trailer_item) {
            // The tag was set to the row's bean when the row was built, so the cast relies on
            // every trailer_item carrying one. The bean's index goes to the router as a string.
            MGSVOpenSearchResultBean trailer = (MGSVOpenSearchResultBean) v.getTag();
            MGSVRouterUtils.doAction(mContext, trailer, currentProgramId,"1","",currentCompId,String.valueOf(trailer.getIndex()));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showPopTrailer() {
        // Dismisses any open popup first, so repeated taps never stack windows.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        View v = LayoutInflater.from(mContext).inflate(R.layout.mgsv_playdetail_trailer_popup, null);
        popTitleText = (TextView) v.findViewById(R.id.title_text);
        // Copies the inline heading, including its count, into the popup.
        popTitleText.setText(TextUtils.isEmpty(titleText.getText()) ? "" : titleText.getText());
        RecyclerView trailerList = (RecyclerView) v.findViewById(R.id.trailer_list);
        LinearLayoutManager llm = new LinearLayoutManager(trailerList.getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        trailerList.setLayoutManager(llm);
        // The adapter comes from the latest successful load; rows in the popup are built by
        // setTrailer.
        trailerList.setAdapter(adapter);
        trailerList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 6dp gap below every item in the popup list.
                outRect.bottom = MGSVViewDisplayUtil.dp2px(mAppContext, 6.0F);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        try {

            // 弹窗覆盖在父布局的父布局之上
            View parentView = (View) getParent().getParent();

            Rect globalRect = new Rect();
            parentView.getGlobalVisibleRect(globalRect);
            // Only the visible part of the grandparent counts; if it is partly scrolled off, the
            // popup is smaller than the whole view.
            int realWidth = globalRect.right - globalRect.left;

            int realHeight = globalRect.bottom - globalRect.top;
            popup = new PopupWindow(v, realWidth, realHeight);
            v.findViewById(R.id.close_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The null check keeps a close tap harmless if the popup is already gone.
                    if (popup != null) {
                        popup.dismiss();
                        popup = null;
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
 
            int[] locations = new int[2]; //获得view在窗口中的坐标
            // Window coordinates match what showAtLocation expects with TOP|START gravity, so the
            // popup lands exactly over the grandparent.
            parentView.getLocationInWindow(locations);
            popup.setAnimationStyle(R.style.mypopwindow_anim_style);

            popup.showAtLocation(parentView, Gravity.TOP | Gravity.START, locations[0], locations[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one popup row. Inline rows are built separately in getDataSuccess and
     * getRecommenSuccess.
     */
    private void setTrailer(View v, final MGSVOpenSearchResultBean bean) {
        LinearLayout trailerItem = (LinearLayout)v.findViewById(R.id.trailer_item);
        // The row spans the screen width minus 14dp; for example, on a 1080px screen where 14dp
        // converts to 42px, the row is 1038px wide.
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(screenWidth - MGSVViewDisplayUtil.dp2px(mAppContext, 14.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        trailerItem.setLayoutParams(itemLayoutParams);

        ImageView coverImage = v.findViewById(R.id.cover_image);
        MGSVGlideTools.setImageWithGlide(mContext, bean.getPics().getImage(false, false), coverImage);
        TextView descText = v.findViewById(R.id.description_text);
        // Falls back to the detail text when the name is empty.
        descText.setText(TextUtils.isEmpty(bean.getName()) ? bean.getDetail() : bean.getName());
        TextView viewCountText = v.findViewById(R.id.view_count_text);
        // Kept invisible until setCount has a non-empty play count, so a recycled row never shows
        // the previous item's number.
        viewCountText.setVisibility(View.INVISIBLE);
        setCount(bean.getpID(), viewCountText);
        TextView timeText = v.findViewById(R.id.duration_text);
        timeText.setText(TextUtils.isEmpty(bean.getDuration()) ? "" : bean.getDuration());
        FrameLayout coverImageBG = v.findViewById(R.id.cover_image_bg);
        MGSVViewDisplayUtil.setClipViewCornerRadius(coverImageBG, MGSVViewDisplayUtil.dp2px(mContext, 6.0F));
        // The root view carries the bean and the click listener; onClick acts on it only if its id
        // is trailer_item.
        v.setTag(bean);
        v.setOnClickListener(this);
    }

    /**
     * Looks up the play count for one program and writes it into the given text view, unless the
     * view has since been rebound to another program.
     */
    private void setCount(final String pid, final TextView viewCountTextVie) {
        if (viewCountTextVie != null) {
            // The pid is stored as the tag before the null check, so rebinding with a null pid
            // still overwrites an old tag and makes any late answer for the old pid be dropped.
            viewCountTextVie.setTag(pid);
        }
        if (pid == null || viewCountTextVie == null) {
            return;
        }
        MGSVServer.getMGSVServer(mAppContext).getPlayTime(pid, new MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                Map<String, String> nums = MGSVParseTools.parsePlayTime(result);
                // An empty or missing count leaves the text view untouched.
                final String count = (nums == null ? "" : nums.get(pid));
                if (!TextUtils.isEmpty(count)) {
                    // post runs the update on the view's UI thread, whatever thread the callback
                    // arrives on.
                    viewCountTextVie.post(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled row may have been rebound while the request ran. A
                            // mismatched tag means the answer belongs to an earlier program, so it
                            // is ignored.
                            if (!pid.equals(viewCountTextVie.getTag())) {
                                return;
                            }
                            // The count is shown followed by the description_time string resource.
                            viewCountTextVie.setText(count + mContext.getResources().getString(R.string.description_time));
                            viewCountTextVie.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Static and holding only a weak reference, so pending messages do not keep the view alive.
     * Messages arriving after the view is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MGSVTrailerSection> mMGSVTrailerSections;

        private MyHandler(MGSVTrailerSection mgsvTrailerSection) {
            mMGSVTrailerSections = new WeakReference<>(mgsvTrailerSection);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the handler's Looper thread, so the dispatched methods below can touch views
            // directly.
            super.handleMessage(msg);
            MGSVTrailerSection mgsvTrailerSection = mMGSVTrailerSections.get();
            if (mgsvTrailerSection != null) {
                switch (msg.what) {
                    case HANDLER_FINSIH_SUCCESS:
                        mgsvTrailerSection.getDataSuccess(msg.obj);
                        break;
                    case HANDLER_FINSIH_FAIL:
                        mgsvTrailerSection.getPreviewFail();
                        break;
                    case HANDLER_FINSIH_SUCCESS_RECOMMEND:
                        mgsvTrailerSection.getRecommenSuccess(msg.obj);
                        break;
                    case HANDLER_FINSIH_FAIL_RECOMMEND:
                        mgsvTrailerSection.getRecommenFail();
                        break;
                }
            }
        }
    }

    /**
     * Builds the inline rows from the search result and keeps the full list in a new adapter for
     * the popup.
     */
    private void getDataSuccess(Object obj) {
        MGSVOpenSearchBean detailsBean = (MGSVOpenSearchBean) obj;
        // A null bean, null list or empty list hides the whole section.
        if (detailsBean == null || detailsBean.getSearchResult() == null || detailsBean.getSearchResult().size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        if(detailsBean.getSearchResult()==null){
            return;
        }
        int size = detailsBean.getSearchResult().size();
        adapter = new TrailerAdapter(detailsBean.getSearchResult());
        // The heading shows the full result count, e.g. title "Trailers" with 12 results gives
        // "Trailers(12)", although at most five rows appear inline.
        titleText.setText(String.valueOf(title + "(" + size + ")"));
        // If the popup was opened before the data came back, its heading is updated too.
        if (popTitleText != null) {
            popTitleText.setText(titleText.getText());
        }
        rightExpandButton.setVisibility(View.INVISIBLE);
        // With exactly five results the show-more strip still appears, though every result is
        // already inline.
        showMore.setVisibility(size >= MAX_COUNT ? View.VISIBLE : View.GONE);
        line.setVisibility(size >= MAX_COUNT ? View.VISIBLE : View.GONE);

        // Adds min(size, MAX_COUNT) rows; e.g. 3 results give 3 rows, and 12 give 5. Rows are
        // appended to whatever trailerView already holds.
        for (int i = 0; i < size && i < MAX_COUNT; i++) {
            // Inflating with the parent but without attaching keeps the XML layout params; addView
            // then attaches the row.
            View v = LayoutInflater.from(mContext).inflate(getTrailerLayoutId(), trailerView, false);
            trailerView.addView(v);

            LinearLayout trailerItem = (LinearLayout) v.findViewById(R.id.trailer_item);
            // The clickable trailer_item carries the bean that onClick reads.
            trailerItem.setTag(detailsBean.getSearchResult().get(i));
            trailerItem.setOnClickListener(this);

            ImageView coverImage = v.findViewById(R.id.cover_image);
            MGSVGlideTools.setImageWithGlide(mContext, detailsBean.getSearchResult().get(i).getPics().getImage(false, false), coverImage);
            // Unlike the popup rows, the corner clipping here is applied to the image itself
            // rather than to its frame.
            MGSVViewDisplayUtil.setClipViewCornerRadius(coverImage, MGSVViewDisplayUtil.dp2px(mContext, 6.0F));
            TextView descText = v.findViewById(R.id.description_text);
            descText.setText(TextUtils.isEmpty(detailsBean.getSearchResult().get(i).getName()) ? detailsBean.getSearchResult().get(i).getDetail() : detailsBean.getSearchResult().get(i).getName());
            TextView viewCountText = v.findViewById(R.id.view_count_text);
            setCount(detailsBean.getSearchResult().get(i).getpID(), viewCountText);
            TextView timeText = v.findViewById(R.id.duration_text);
            timeText.setText(TextUtils.isEmpty(detailsBean.getSearchResult().get(i).getDuration()) ? "" : detailsBean.getSearchResult().get(i).getDuration());
        }
    }

    /**
     * Same display as getDataSuccess, but it reads the recommendation list, and the covers get no
     * corner clipping.
     */
    private void getRecommenSuccess(Object obj) {
        MGSVLogUtil.e("MGSVLogUtil", "getRecommenSuccess=" + title);
        MGSVSearchRecommendBean detailsBean = (MGSVSearchRecommendBean) obj;
        // Nothing to show: the section is removed from the layout.
        if (detailsBean == null || detailsBean.getData() == null || detailsBean.getData().size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        int size = detailsBean.getData().size();
        adapter = new TrailerAdapter(detailsBean.getData());
        titleText.setText(String.valueOf(title + "(" + size + ")"));
        if (popTitleText != null) {
            popTitleText.setText(titleText.getText());
        }
        rightExpandButton.setVisibility(View.INVISIBLE);
        showMore.setVisibility(size >= MAX_COUNT ? View.VISIBLE : View.GONE);
        line.setVisibility(size >= MAX_COUNT ? View.VISIBLE : View.GONE);

        // Adds at most MAX_COUNT rows, in the same order as the recommendation list.
        for (int i = 0; i < size && i < MAX_COUNT; i++) {
            View v = LayoutInflater.from(mContext).inflate(getTrailerLayoutId(), trailerView, false);
            trailerView.addView(v);

            LinearLayout trailerItem = (LinearLayout) v.findViewById(R.id.trailer_item);
            trailerItem.setTag(detailsBean.getData().get(i));
            trailerItem.setOnClickListener(this);

            ImageView coverImage = v.findViewById(R.id.cover_image);
            MGSVGlideTools.setImageWithGlide(mContext, detailsBean.getData().get(i).getPics().getImage(false, false), coverImage);
            TextView descText = v.findViewById(R.id.description_text);
            descText.setText(TextUtils.isEmpty(detailsBean.getData().get(i).getName()) ? detailsBean.getData().get(i).getDetail() : detailsBean.getData().get(i).getName());
            TextView viewCountText = v.findViewById(R.id.view_count_text);
            setCount(detailsBean.getData().get(i).getpID(), viewCountText);
            TextView timeText = v.findViewById(R.id.duration_text);
            timeText.setText(TextUtils.isEmpty(detailsBean.getData().get(i).getDuration()) ? "" : detailsBean.getData().get(i).getDuration());
        }

    }

    /**
     * Both failure paths leave the section hidden.
     */
    private void getPreviewFail() {
        setVisibility(View.GONE);
    }

    private void getRecommenFail() {
        setVisibility(View.GONE);
    }
}
