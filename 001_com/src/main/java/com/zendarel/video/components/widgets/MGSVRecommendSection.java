/*
 * Shows a section of recommended programs for the video that is playing, either as a horizontal
 * scrolling list or as an inline grid of at most six tiles. setData asks MGSVServer for
 * recommendations by program type, and the network callbacks pass the outcome to MyHandler as a
 * message. The handler calls getDataSuccess, which fills one of the two containers, or
 * getPreviewFail, which hides the section. setEpisode binds every tile and sizes its image from
 * the screen width and the span count. A tap on a tile goes to MGSVRouterUtils with the item's
 * 1-based index. The expand button opens a full-list popup that reuses the same adapter.
 */
package com.zendarel.video.components.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.display.MGSVOpenSearchResultBean;
import com.zendarel.video.components.widgets.bean.display.MGSVSearchRecommendBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MGSVRecommendSection extends MGSVBaseLinearLayout {

    private LinearLayout recommendView;
    private RecyclerView recommendRecyclerview;
    private TextView titleText;
    private ImageView rightExpandButton;
    /**
     * Message codes sent from the network callbacks to MyHandler; a success message carries the
     * parsed bean in obj, and a failure message carries nothing.
     */
    private final static int HANDLER_FINSIH_SUCCESS = 1;
    private final static int HANDLER_FINSIH_FAIL = 2;
    private Context mContext;
    private MyHandler handler;
    private boolean isHorizontalScroll;
    /**
     * Set to true only when setData gets an empty title; setEpisode then treats every item as a
     * portrait tile with update text, whatever its program type.
     */
    private boolean isShowV = false;
    private RecommendAdapter adapter;
    private int screenWidth;
    private int screenHeight;
    private String title;
    private String currentProgramId;
    private String currentCompId;

    /**
     * Horizontal dp subtracted from the screen width when sizing portrait tiles in setEpisode.
     */
    private final int ITEM_SPACE = 16;
    /**
     * The inline grid never shows more than this many items, and more results than this make the
     * expand button visible.
     */
    private final int MAX_COUNT = 6;
    /**
     * Items per row in both the inline grid and the popup grid, and the divisor for tile width;
     * set from spanCount, otherwise 2 for the XML constructors.
     */
    private int MAX_COUNT_H = 2;
    TextView popTitleText;

    public MGSVRecommendSection(Context context, int spanCount, String programId, String currentCompId) {
        super(context);
        this.MAX_COUNT_H = spanCount;
        this.currentProgramId = programId;
        this.currentCompId = currentCompId;
        initWidgets(context);
    }

    /**
     * Only starts the request; the view fills in later, when MyHandler gets the result. An empty
     * title swaps in the default heading and turns on isShowV.
     */
    public void setData(MGSVContentInfoBean playUrl, String contentId, String title, boolean isHorizontalScroll) {
        this.title = TextUtils.isEmpty(title) ? "为你推荐" : title;
        isShowV = TextUtils.isEmpty(title);
        this.isHorizontalScroll = isHorizontalScroll;
        String contentCate = playUrl.getProgramType();
        String currentVideoId = playUrl.getPlaying().getpID();
        Map<String, String> param = new HashMap<>();
        param.put("programType", contentCate);
        MGSVServer.getMGSVServer(mContext).searchRecommend(currentVideoId, param, new MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                if (handler == null) {
                    return;
                }
                // A null parse result is reported as failure; a bean with empty data still counts
                // as success here and is hidden later by getDataSuccess.
                MGSVSearchRecommendBean bean = MGSVParseTools.parseSearchRecommen(result);
                Message msg = handler.obtainMessage();
                msg.what = bean != null ? HANDLER_FINSIH_SUCCESS : HANDLER_FINSIH_FAIL;
                msg.obj = bean;
                msg.sendToTarget();
            }

            @Override
            public void onFail(String result) {
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = HANDLER_FINSIH_FAIL;
                    msg.sendToTarget();
                }
            }

        });
    }

    /**
     * Holds the section weakly so that a message still pending does not keep a detached view
     * alive. Messages run on the looper of the thread that built the handler in initWidgets.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MGSVRecommendSection> mMGSVRecommendSections;

        private MyHandler(MGSVRecommendSection recommendSection) {
            mMGSVRecommendSections = new WeakReference<>(recommendSection);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MGSVRecommendSection recommendSection = mMGSVRecommendSections.get();
            if (recommendSection == null) {
                return;
            }
            switch (msg.what) {
                case HANDLER_FINSIH_SUCCESS:
                    recommendSection.getDataSuccess(msg.obj);
                    break;
                case HANDLER_FINSIH_FAIL:
                    recommendSection.getPreviewFail();
                    break;
                default:
                    break;
            }
        }
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View view) {
            super(view);
        }
    }

    class RecommendAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

        List<MGSVOpenSearchResultBean> recommends;

        public RecommendAdapter(List<MGSVOpenSearchResultBean> recommends) {
            this.recommends = recommends;
        }

        @Override
        public int getItemCount() {
            return recommends.size();
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holderview, int position) {
            // Stores the 1-based position on the bean so that onClick can pass it to the router.
            recommends.get(position).setIndex(position + 1);
            setEpisode(holderview.itemView, recommends.get(position));
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = View.inflate(viewGroup.getContext(), R.layout.mgsv_playdetail_item_channel, null);
            return new SimpleViewHolder(view);
        }

    }

    /**
     * Chooses the container from isHorizontalScroll and hides the other one. If the bean is null
     * or its list is empty, the whole section is set to GONE.
     */
    private void getDataSuccess(Object data) {
        MGSVSearchRecommendBean playRecommendBean = (MGSVSearchRecommendBean) data;
        if (playRecommendBean != null && playRecommendBean.getData() != null && playRecommendBean.getData().size() > 0) {
            List<MGSVOpenSearchResultBean> recommends = playRecommendBean.getData();
            setVisibility(View.VISIBLE);
            // The count in the title is read before the placeholder padding below, so it shows
            // only real results.
            titleText.setText(String.valueOf(title + "(" + recommends.size() + ")" ));
            if (popTitleText != null) {
                // Keeps an already open popup's heading in step when new data arrives.
                popTitleText.setText(titleText.getText());
            }
            // INVISIBLE rather than GONE keeps the button's space in the header row.
            rightExpandButton.setVisibility(recommends.size() > MAX_COUNT ? View.VISIBLE : View.INVISIBLE);
            adapter = new RecommendAdapter(recommends);
            if (isHorizontalScroll) {
                setViewVisibility(recommendRecyclerview, true);
                setViewVisibility(recommendView, false);
                // Added only once, so repeated loads do not pile up extra spacing.
                if (recommendRecyclerview.getItemDecorationCount() == 0) {
                    recommendRecyclerview.addItemDecoration(new MGSVSpacesItemDecoration(9));
                }
                recommendRecyclerview.setAdapter(adapter);
            } else {
                setViewVisibility(recommendView, true);
                setViewVisibility(recommendRecyclerview, false);
                // 补齐最后一行的空位
                if (recommends.size() % MAX_COUNT_H != 0) {
                    // Pads the last row with empty beans, e.g. 7 items with span 3 gives 7 % 3 =
                    // 1, so 2 are added and there are 9. This is the same list the adapter holds,
                    // so the popup grid shows the placeholders too.
                    for (int i = 0; i < MAX_COUNT_H - (recommends.size() % MAX_COUNT_H); i++) {
                        recommends.add(new MGSVOpenSearchResultBean());
                    }
                }
                recommendView.removeAllViews();
                final int space = 16;
                // Each pass builds one row of up to MAX_COUNT_H tiles, e.g. span 3 gives rows at j
                // = 0 and 3, and span 4 gives rows at j = 0 and 4.
                for (int j = 0; j < recommends.size() && j < MAX_COUNT; j += MAX_COUNT_H) {
                    LinearLayout h_linearlayout = new LinearLayout(mContext);
                    h_linearlayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams LL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LL.bottomMargin = space;
                    recommendView.addView(h_linearlayout, LL);
                    // The i + j < 6 bound cuts the last row short, e.g. with span 4 the second row
                    // holds only items 5 and 6.
                    for (int i = 0; i + j < recommends.size() && i < MAX_COUNT_H && i + j < 6; i++) {
                        MGSVOpenSearchResultBean item = recommends.get(i + j);
                        item.setIndex(i + j + 1);
                        // Inflating against the row without attaching gives the view
                        // LinearLayout.LayoutParams, which the cast on the next line relies on.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.mgsv_playdetail_item_channel, h_linearlayout, false);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                        //均分行内宽度
                        params.weight = 1;
                        // Zero width with weight 1 splits the row evenly among its tiles, and the
                        // last column gets no right margin.
                        params.width = 0;
                        params.rightMargin = i == MAX_COUNT_H - 1 ? 0 : space;
                        view.setLayoutParams(params);
                        h_linearlayout.addView(view);
                        setEpisode(view, item);
                    }
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    private void getPreviewFail() {
        setVisibility(View.GONE);
    }

    /**
     * The layout must be inflated before bindView can find the children. The handler is made here
     * so it exists before any setData call, and both containers stay hidden until data arrives.
     */
    private void initWidgets(Context context) {
        mContext = context;
        View.inflate(context, getResLayoutId(), this);

        if (handler == null) {
            handler = new MyHandler(MGSVRecommendSection.this);
        }
        // The screen width cached here is the base for tile sizing in setEpisode.
        screenWidth = DeviceUtil.getDeviceWidth(mContext);
        screenHeight = DeviceUtil.getDeviceHeight(mContext);
        titleText = bindView(R.id.title_text);
        rightExpandButton = bindView(R.id.right_expand_button, this);
        recommendView = bindView(R.id.recommend_view);
        recommendRecyclerview = bindView(R.id.recommend_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(recommendRecyclerview.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecyclerview.setLayoutManager(mLayoutManager);
        setViewVisibility(recommendRecyclerview, false);
        setViewVisibility(recommendView, false);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_playdetail_recommend_section;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.right_expand_button) {
            showPopRecommend();
        } else if (id == R.id.channel_item) {
            MGSVOpenSearchResultBean playItem = (MGSVOpenSearchResultBean) v.getTag();
            // The tag is the bean that setEpisode attached to this tile.
            MGSVRouterUtils.doAction(mContext, playItem, currentProgramId, "1", "", currentCompId, String.valueOf(playItem.getIndex()));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Used by both the inline grid and RecommendAdapter. It registers this section as the tile's
     * click listener, fills the text for the program type, and gives the image an explicit size.
     */
    private void setEpisode(View itemView, final MGSVOpenSearchResultBean item) {
        LinearLayout linearLayout = itemView.findViewById(R.id.channel_item);
        linearLayout.setTag(item);
        linearLayout.setOnClickListener(this);
        ImageView imageView = itemView.findViewById(R.id.channel_image);
        ImageView ivShade = itemView.findViewById(R.id.iv_shade);
        TextView text = itemView.findViewById(R.id.title_text);
        text.setText(item.getName());
        ImageView tag = itemView.findViewById(R.id.video_type_text);
        MGSVViewTools.setTag(mAppContext, tag, item.getTip_code(), true);
        TextView channelUpdateEP = itemView.findViewById(R.id.info_text);
        // The first bind saves the label's original colors in its tag, so a reused view goes back
        // to them after a MOVIE item has recolored it.
        if (channelUpdateEP.getTag() == null) {
            channelUpdateEP.setTag(channelUpdateEP.getTextColors());
        }
        channelUpdateEP.setTextColor((ColorStateList) channelUpdateEP.getTag());
        boolean verticalImg = false;
        if (isShowV) {
            channelUpdateEP.setVisibility(View.VISIBLE);
            channelUpdateEP.setText(TextUtils.isEmpty(item.getUpdateEP()) ? "" : item.getUpdateEP());
            verticalImg = true;
        } else {
            if (item.getProgramType().equals("VARIETY_SHOW")) {
                channelUpdateEP.setVisibility(View.VISIBLE);
                channelUpdateEP.setText(TextUtils.isEmpty(item.getUpdateEP()) ? "" : item.getUpdateEP());
                verticalImg = true;
            } else if (item.getProgramType().equals("TV_PLAY")) {
                channelUpdateEP.setVisibility(View.VISIBLE);
                channelUpdateEP.setText(TextUtils.isEmpty(item.getUpdateEP()) ? "" : item.getUpdateEP());
                verticalImg = true;
            } else if (item.getProgramType().equals("MOVIE")) {
                channelUpdateEP.setVisibility(View.VISIBLE);
                channelUpdateEP.setText(TextUtils.isEmpty(item.getScore()) ? "" : item.getScore());
                channelUpdateEP.setTextColor(mContext.getResources().getColor(R.color.mgsv_B99B53));
                verticalImg = true;
            } else if (item.getProgramType().equals("OTHER")) {
                channelUpdateEP.setVisibility(View.VISIBLE);
                channelUpdateEP.setText(TextUtils.isEmpty(item.getUpdateEP()) ? "" : item.getUpdateEP());
            } else {
                channelUpdateEP.setVisibility(View.VISIBLE);
                channelUpdateEP.setText(TextUtils.isEmpty(item.getUpdateEP()) ? "" : item.getUpdateEP());
                verticalImg = true;
            }
        }

        final boolean finalVerticalImg = verticalImg;
        int itemWidth;
        int itemHeight;
        if (finalVerticalImg) {
            // Portrait tiles are 3:2 tall, e.g. screenWidth 1080 with span 3: if dp2px(16 + 12 +
            // 2) returns 90, the width is (1080 - 90) / 3 = 330 and the height is 495.
            itemWidth = (screenWidth - MGSVViewDisplayUtil.dp2px(mAppContext, ITEM_SPACE + MAX_COUNT_H * 4 + 2)) / MAX_COUNT_H;
            itemHeight = 3 * itemWidth / 2;
        } else {
            // Landscape tiles use a 349:198 ratio, e.g. 1080 minus 78 px for 26 dp, divided by 3,
            // gives 334 wide and 198 * 334 / 349 = 189 high.
            itemWidth = (screenWidth - MGSVViewDisplayUtil.dp2px(mAppContext, 26)) / MAX_COUNT_H;
            itemHeight = 198 * itemWidth / 349;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        imageView.setLayoutParams(layoutParams);
        // Without pics an empty URL is loaded and the shade overlay is hidden.
        if (item.getPics() != null) {
            String imgUrl = item.getPics().getImage(finalVerticalImg, false);
            MGSVGlideTools.setImageWithGlide(mContext, imgUrl, imageView, true);
            ivShade.setVisibility(View.VISIBLE);
        } else {
            MGSVGlideTools.setImageWithGlide(mContext, "", imageView, true);
            ivShade.setVisibility(View.GONE);
        }
        FrameLayout channelBG = itemView.findViewById(R.id.channel_bg);
        MGSVViewDisplayUtil.setClipViewCornerRadius(channelBG, MGSVViewDisplayUtil.dp2px(mContext, 6));
        LinearLayout countLayout = itemView.findViewById(R.id.count_layout);
        setViewVisibility(countLayout, false);
    }

    /**
     * Builds a new popup each time it opens. The popup takes the size of the visible bounds of
     * this view's grandparent and sits at that view's window location, so it covers that area.
     */
    private void showPopRecommend() {
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.mgsv_playdetail_recommend_popup, null, false);
        popTitleText = popupWindow_view.findViewById(R.id.title_text);
        popTitleText.setText(TextUtils.isEmpty(titleText.getText()) ? "" : titleText.getText());
        RecyclerView recommend_list = popupWindow_view.findViewById(R.id.recommend_list);
        // The grid uses the same span count as the inline rows, and the adapter set below is the
        // one from the last successful load.
        recommend_list.setLayoutManager(new GridLayoutManager(recommend_list.getContext(), MAX_COUNT_H));
        recommend_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = MGSVViewDisplayUtil.dp2px(mAppContext, 8);
                outRect.right = MGSVViewDisplayUtil.dp2px(mAppContext, 2);
                outRect.left = MGSVViewDisplayUtil.dp2px(mAppContext, 2);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        recommend_list.setAdapter(adapter);
        View showAtView = (View) getParent().getParent();
        Rect r = new Rect();
        showAtView.getGlobalVisibleRect(r);
        int width = r.right - r.left;
        int height = r.bottom - r.top;
        popup = new PopupWindow(popupWindow_view, width, height);
        popupWindow_view.findViewById(R.id.close_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (popup != null) {
                    popup.dismiss();
                    // Clearing the field lets a later open or close start fresh.
                    popup = null;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        int[] location = new int[2];
        showAtView.getLocationInWindow(location);
        popup.setAnimationStyle(R.style.mypopwindow_anim_style);
        popup.showAtLocation(showAtView, Gravity.TOP | Gravity.LEFT, location[0], location[1]);
    }

    /**
     * The XML constructors leave MAX_COUNT_H at 2 and the program and component ids null.
     */
    public MGSVRecommendSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidgets(context);
    }

    public MGSVRecommendSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgets(context);
    }

}
