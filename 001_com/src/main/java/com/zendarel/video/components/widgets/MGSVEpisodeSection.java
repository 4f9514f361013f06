/*
 * Shows a horizontal strip of numbered episode tiles, highlights the tile whose id matches the
 * current episode, and reports a tapped episode to a caller-supplied callback. setData must run
 * first: it stores the bean, callback and current id, and builds the one adapter that both the
 * strip and a five-column popup grid share. Because both lists bind through setEpisode with the
 * same adapter, one notifyDataSetChanged refreshes the highlight in both. Tapping another tile, or
 * calling setCurrentPlay, moves the highlight and scrolls the strip toward it. The more indicator
 * opens the popup, sized to the visible area of this view's grandparent.
 */
package com.zendarel.video.components.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoDataBean;
import com.zendarel.video.components.widgets.bean.MGSVEpisodeSectionBean;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 剧集控件
 *
 */
@NBSInstrumented
public class MGSVEpisodeSection extends MGSVBaseLinearLayout {

    private TextView titleText;//标题栏
    private RecyclerView episodeList;//剧集列表
    private EpisodeAdapter adapter;//适配器
    /**
     * Compared against each bean's getpID() to pick the highlighted tile; written by setData,
     * setCurrentPlay and tile clicks.
     */
    private String currentEpisode;//当前播放剧集
    /**
     * Must be non-null before setCurrentPlay or a tile click, since both walk its episode list.
     */
    private MGSVEpisodeSectionBean mMGSVEpisodeSectionBean;//数据源
    private IMGSVUserAndSDKCallback mMGSVClickEventsCallback;//回调接口
    private TextView tvAlbumStatus;//专辑状态
    private Context mContext;//上下文
    /**
     * Visible only when there are more than six episodes; onClick opens the popup when a click
     * with its id arrives.
     */
    private ImageView moreIndicator;

    /**
     * Called from every constructor, so the child views and the strip's layout manager exist
     * before setData is called.
     */
    private void initWidgets(final Context context) {
        mContext = context;
        View.inflate(context, getResLayoutId(), this);//获取布局视图
        titleText = bindView(R.id.title_text);//获取标题
        tvAlbumStatus = bindView(R.id.tv_album_status);//专辑状态
        moreIndicator = bindView(R.id.more_indicator, this);
        episodeList = bindView(R.id.item_list);//剧集列表
        // Horizontal orientation makes the tiles scroll sideways; the popup list gets its own grid
        // manager instead.
        LinearLayoutManager layoutManager = new LinearLayoutManager(episodeList.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        episodeList.setLayoutManager(layoutManager);
    }

    public MGSVEpisodeSection(Context context) {
        super(context);
        initWidgets(context);
    }

    public MGSVEpisodeSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidgets(context);
    }

    public MGSVEpisodeSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgets(context);
    }

    /**
     * 设置剧集标签
     */
    private void setEpisode(View v, final int position, final MGSVContentInfoDataBean bean) {
        // Item views are inflated with no parent, so their XML root layout params are dropped;
        // this supplies a 55dp square tile with an 8dp gap on its right, on every bind.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,0);
        layoutParams.width = MGSVViewDisplayUtil.dp2px(mAppContext, 55);
        layoutParams.height = MGSVViewDisplayUtil.dp2px(mAppContext, 55);
        layoutParams.rightMargin = MGSVViewDisplayUtil.dp2px(mAppContext, 8);
        v.setLayoutParams(layoutParams);
        final TextView text = v.findViewById(R.id.episode_text);
        // Labels are 1-based: position 0 shows "1".
        text.setText(String.valueOf(position + 1));//设置剧集标签显示剧集序号
        final ImageView tagText = v.findViewById(R.id.tag_text);//设置角标
        // Limited-time beans hide the tag with INVISIBLE, which keeps its space; the rest get a
        // tag chosen from the bean's tip code.
        if (bean.isLimitedTimeTips()) {
            tagText.setVisibility(View.INVISIBLE);
        } else {
            MGSVViewTools.setTag(mAppContext, tagText, bean.getTip_code(), false);
        }
        final String contentId = bean.getpID();
        //判断contentId与当前播放剧集contentId是否相同，如果相同设置新的背景给播放剧集
        if (contentId != null && contentId.equals(currentEpisode)) {
            text.setBackground(mContext.getResources().getDrawable(R.drawable.background_current_episode));
        } else {
            //不相同设置默认背景（透明白色）
            text.setBackgroundColor(0x00FFFFFF);
        }
        // The listener captures this position's id and bean, so it stays correct until the view is
        // rebound.
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //判断contentId与当前播放剧集contentId是否相同，不同时切换剧集
                if (contentId != null && !contentId.equals(currentEpisode)) {
                    // The new id is stored before the callback runs, so any rebinding the callback
                    // triggers already sees it.
                    currentEpisode = contentId;//设置当前剧集contentId
                    if (mMGSVClickEventsCallback != null) {//通知用户播放新剧集
                        Map<String, Object> map = new HashMap<>();
                        map.put("MGSVContentInfoDataBean", bean);
                        mMGSVClickEventsCallback.onClickEventToUser(MGSVViewClickEvents.MSGV_EPISODE_ITEM_CLICK_LIST, map);
                    }
                    //关闭弹窗
                    if (popup != null) {
                        popup.dismiss();
                        popup = null;
                    }
                    currentEpisode = contentId;
                    // Reattaching the adapter makes the strip lay out again before it scrolls.
                    episodeList.setAdapter(adapter);
                    for (int i=0; i<mMGSVEpisodeSectionBean.getEpisodes().size(); i++ ) {
                        MGSVContentInfoDataBean mMGSVContentInfoDataBean = mMGSVEpisodeSectionBean.getEpisodes().get(i);
                        if (mMGSVContentInfoDataBean.getpID() != null && mMGSVContentInfoDataBean.getpID().equals(currentEpisode)) {
                            // Aims two tiles before the match so a few earlier episodes stay in
                            // view; a match at index 5 scrolls to position 3.
                            episodeList.scrollToPosition(i-2);
                            break;
                        }
                    }
                    // Rebinds every tile in the strip and popup grid, clearing the old highlight
                    // and drawing the new one.
                    adapter.notifyDataSetChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * 剧集列表数据适配器
     */
    class EpisodeAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

        List<MGSVContentInfoDataBean> episodes;

        /**
         * Keeps the bean's own list, not a copy, and is used by the strip and the popup alike.
         */
        public EpisodeAdapter(List episodes) {
            this.episodes = episodes;
        }

        @Override
        public int getItemCount() {
            return episodes.size();
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.mgsv_playdetail_episode_item, null);
            return new SimpleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            // All per-item work, including the click handler, is done by setEpisode.
            setEpisode(holder.itemView, position, episodes.get(position));
        }
    }


    /**
     * Only one popup is kept at a time: an existing one is dismissed and cleared before a new one
     * is built.
     */
    private void showPopEpisode() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.mgsv_playdetail_episode_popup, null);
        TextView statusTime = view.findViewById(R.id.title_status);
        // The popup header repeats the status time and the strip title, including the "(count)"
        // suffix added by setData.
        statusTime.setText(mMGSVEpisodeSectionBean.getStatusTime());//更新时间
        TextView text = view.findViewById(R.id.title_text);
        text.setText(titleText.getText());//标题
        RecyclerView list = view.findViewById(R.id.episode_list);
        // Five columns: with 12 episodes the grid shows rows of 5, 5 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(list.getContext(), 5);
        list.setLayoutManager(gridLayoutManager);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            /**
             *
             * @param outRect item四周的填充值
             * @param view 当前item的视图
             * @param parent 所属的RecyclerView
             * @param state RecyclerView的当前状态
             */
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 8dp under each item for row spacing; horizontal spacing comes from
                // setEpisode's right margin.
                outRect.bottom = MGSVViewDisplayUtil.dp2px(mAppContext, 8);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // Reusing the strip's adapter means grid taps run the same setEpisode click handling.
        list.setAdapter(adapter);
        try {
            // Expects this view to have a parent and a grandparent; a missing ancestor or a
            // non-View parent throws and is caught below.
            View rootView = (View) getParent().getParent();
            Rect r = new Rect();
            rootView.getGlobalVisibleRect(r);
            // The popup takes the size of the root's visible rect; a rect of (0,300,1080,1900)
            // gives a 1080x1600 window.
            int w = r.right - r.left;
            int h = r.bottom - r.top;
            popup = new PopupWindow(view, w, h);
            //关闭按钮点击事件
            view.findViewById(R.id.close_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The reference is cleared on close so later code sees that no popup is open.
                    if (popup != null) {
                        popup.dismiss();
                        popup = null;
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            int[] outLocation = new int[2];
            rootView.getLocationInWindow(outLocation);
            // The animation style is set before showAtLocation, because PopupWindow applies it
            // when the window is shown.
            popup.setAnimationStyle(R.style.mypopwindow_anim_style);
            popup.showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, outLocation[0], outLocation[1]);
            popup.showAtLocation(rootView, Gravity.TOP, outLocation[0], 1448 / 2);//设置窗口显示的位置
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_playdetail_episode_section;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.more_indicator) {
            showPopEpisode();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Moves the highlight from outside, for example when playback changes; it relies on setData
     * having set the bean and adapter.
     */
    public void setCurrentPlay(String currentEpisode) {
        this.currentEpisode = currentEpisode;
        episodeList.setAdapter(adapter);
        for (int i=0; i<mMGSVEpisodeSectionBean.getEpisodes().size(); i++ ) {
            MGSVContentInfoDataBean mMGSVContentInfoDataBean = mMGSVEpisodeSectionBean.getEpisodes().get(i);
            if (mMGSVContentInfoDataBean.getpID() != null && mMGSVContentInfoDataBean.getpID().equals(this.currentEpisode)) {
                episodeList.scrollToPosition(i-2);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The callback and the current id are stored before the adapter is created, so the first bind
     * already highlights the right tile.
     */
    public void setData(MGSVEpisodeSectionBean data, String currentPlayID, String title, IMGSVUserAndSDKCallback MGSVClickEventsCallback) {
        mMGSVClickEventsCallback = MGSVClickEventsCallback;
        currentEpisode = currentPlayID;
        mMGSVEpisodeSectionBean = data;
        // A title "Episodes" with 24 entries becomes "Episodes(24)".
        title += "(" + data.getEpisodes().size() + ")";
        titleText.setText(title);//设置标题
        // The status view is only updated when there is a status time; otherwise it keeps its
        // earlier text.
        if (mMGSVEpisodeSectionBean != null && mMGSVEpisodeSectionBean.getStatusTime() != null) {
            tvAlbumStatus.setText(mMGSVEpisodeSectionBean.getStatusTime());//专辑状态
        }
        adapter = new EpisodeAdapter(data.getEpisodes());//创建适配器
        // 7 or more episodes show the indicator; 6 or fewer make it INVISIBLE, which keeps its
        // space.
        moreIndicator.setVisibility(data.getEpisodes().size() > 6 ? VISIBLE : INVISIBLE);//设置显示更多按钮
        episodeList.setAdapter(adapter);
        // No notify is needed here, because the freshly set adapter binds every tile anyway.
        for (int i=0; i<mMGSVEpisodeSectionBean.getEpisodes().size(); i++ ) {
            MGSVContentInfoDataBean mMGSVContentInfoDataBean = mMGSVEpisodeSectionBean.getEpisodes().get(i);
            if (mMGSVContentInfoDataBean.getpID() != null && mMGSVContentInfoDataBean.getpID().equals(currentEpisode)) {
                episodeList.scrollToPosition(i-2);
                break;
            }
        }
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        public SimpleViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Picks a scroll by where the target sits relative to the visible children: before them, among
     * them, or after them. With children 10..15 visible, target 12 gives movePosition 2 and
     * scrolls by that child's top, while targets 3 or 20 use smoothScrollToPosition. Any
     * exception, such as having no children, is ignored.
     */
    private void smoothMoveToPosition(RecyclerView uiRecyclerView, final int position) {
        try {
            final int firstItem = uiRecyclerView.getChildLayoutPosition(uiRecyclerView.getChildAt(0));
            final int lastItem = uiRecyclerView.getChildLayoutPosition(uiRecyclerView.getChildAt(uiRecyclerView.getChildCount() - 1));
            if (position < firstItem) {
                //第一种可能:跳转位置在第一个可见位置之前
                uiRecyclerView.smoothScrollToPosition((position < 0) ? 0 : position);
            } else if (position <= lastItem) {
                //第二种可能:跳转位置在第一个可见项之后，且在最后一个可见项之前
                int movePosition = position - firstItem;
                if (movePosition >= 0 && movePosition < uiRecyclerView.getChildCount()) {
                    int top = uiRecyclerView.getChildAt(movePosition).getTop();
                    uiRecyclerView.smoothScrollBy(0, top);
                }
            } else {
                //第三种可能:跳转位置在最后可见项之后
                uiRecyclerView.smoothScrollToPosition(position);
            }
        } catch (Exception ex) {
        }
    }

}
