/*
 * Builds an episode section: a title with the episode count, up to MAX_COUNT inline rows, and a
 * popup list of every episode. setData inflates the inline rows, and TrailerAdapter fills the
 * popup rows through setTrailer; both use the same row layout and the same helpers. currentEpisode
 * is shared state: any row whose pid matches it gets the highlight colors, and setCurrentPlay
 * recolors the inline rows and the popup rows together. Play counts arrive later through a network
 * call. An item click reports the chosen episode to the callback given to setData.
 */
package com.zendarel.video.components.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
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
import com.zendarel.video.components.widgets.bean.MGSVContentInfoDataBean;
import com.zendarel.video.components.widgets.bean.MGSVEpisodeSectionBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the expand and show-more views and for every episode row. setData must run
 * before setCurrentPlay or the popup, because it creates the adapter and stores the section bean
 * that both read.
 */
@NBSInstrumented
public class MGSVEpisodeImageSection extends MGSVBaseLinearLayout {

    /**
     * The most episodes shown inline; the popup lists all of them.
     */
    private final int MAX_COUNT = 5;
    private TextView titleText;
    private ImageView rightExpandButton;
    private LinearLayout showMore;
    private int screenWidth;
    private int screenHeight;
    private Context mContext;
    private LinearLayout line;
    private LinearLayout trailerView;
    /**
     * pid of the episode shown as playing. Every coloring path compares row pids against this
     * value.
     */
    private String currentEpisode = "";
    private MGSVEpisodeSectionBean curMGSVEpisodeSectionBean;
    private IMGSVUserAndSDKCallback mMGSVClickEventsCallback;
    /**
     * Rebuilt on each setData call. Popup rows use it, and setCurrentPlay notifies it.
     */
    private TrailerAdapter adapter;
    /**
     * Stays null until the popup has been opened once. After that, setData updates it so the open
     * popup keeps the same title as the section.
     */
    private TextView popTitleText;

    public MGSVEpisodeImageSection(Context context) {
        super(context);
        initWidgets(context);
    }

    public MGSVEpisodeImageSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidgets(context);
    }

    public MGSVEpisodeImageSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgets(context);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_playdetail_trailer_section;
    }

    private int getTrailerLayoutId() {
        return R.layout.mgsv_playdetail_trailer_left_item;
    }

    /**
     * Inflates the section layout into this view and caches the device size and child views. Every
     * constructor calls it, so each one has to finish before setData can be used.
     */
    private void initWidgets(Context context) {
        mContext = context;
        inflate(context, getResLayoutId(), this);
        screenWidth = DeviceUtil.getDeviceWidth(mContext);
        screenHeight = DeviceUtil.getDeviceHeight(mContext);

        titleText = (TextView) bindView(R.id.title_text);
        // These two views are bound with this as an extra argument. They are the two ids that
        // onClick sends to showPopTrailer.
        rightExpandButton = (ImageView) bindView(R.id.right_expand_button, this);
        showMore = (LinearLayout) bindView(R.id.show_more, this);
        line = (LinearLayout) bindView(R.id.line);
        trailerView = (LinearLayout) bindView(R.id.trailer_view);
    }

    /**
     * Fetches the play count for one pid and shows it as the count followed by the trailer_time
     * string. Null input returns at once, and a failed request leaves the text as it was.
     */
    private void setCount(final String pid, final TextView viewCountText) {
        if (pid == null || viewCountText == null) {
            return;
        }
        MGSVServer.getMGSVServer(mAppContext).getPlayTime(pid, new MGSVNetHandler() {
            @Override
            public void onSuccess(String responseBody) {
                Map<String, String> data = MGSVParseTools.parsePlayTime(responseBody);
                if (data != null) {
                    final String count = data.get(pid);
                    if (!TextUtils.isEmpty(count)) {
                        // Rows in the popup are recycled, so a late response can arrive after the
                        // row shows a different episode. The tag holds the pid the row shows now,
                        // so a stale result is dropped instead of showing the wrong count.
                        final String tagPid = viewCountText.getTag().toString();
                        if (!TextUtils.isEmpty(tagPid) && tagPid.equals(pid)) {
                            // post queues the text update on the view's UI thread, whatever thread
                            // onSuccess runs on.
                            viewCountText.post(new Runnable() {
                                @Override
                                public void run() {
                                    viewCountText.setText(String.valueOf(count + mContext.getResources().getString(R.string.trailer_time)));
                                    viewCountText.setVisibility(VISIBLE);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Recolors an existing row without rebinding it. The row's pid is read from the
     * view_count_text tag, which setData and setTrailer set.
     */
    private void setCurrentPlayColor(View trailer, String currentEpisode) {
        TextView descriptionText = trailer.findViewById(R.id.description_text);
        TextView viewCountText = trailer.findViewById(R.id.view_count_text);
        if (descriptionText == null || viewCountText == null) {
            return;
        }
        // Rows whose tag is not a String are left with their current colors.
        if ((viewCountText.getTag() instanceof String)) {
            setCurrentPlayTextColor((String) viewCountText.getTag(), currentEpisode, descriptionText, viewCountText);
        }
    }

    /**
     * Chooses between the highlight colors and the normal colors by comparing the two pids.
     * TextUtils.equals treats two nulls as equal, so a row with a null pid matches a null current
     * pid.
     */
    private void setCurrentPlayTextColor(String pID, String pIDCurrent, TextView descriptionText, TextView viewCountText) {
        if (TextUtils.equals(pID, pIDCurrent)) {
            viewCountText.setTextColor(getResources().getColor(R.color.mgsv_FF0000));
            descriptionText.setTextColor(getResources().getColor(R.color.mgsv_FF0000));
            // setCompoundDrawableTintList needs API 23, so on older devices only the text color
            // changes.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewCountText.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.mgsv_FF0000)));
            }
        } else {
            viewCountText.setTextColor(getResources().getColor(R.color.mgsv_848494));
            descriptionText.setTextColor(getResources().getColor(R.color.mgsv_000000));
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewCountText.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
            }
        }
    }

    /**
     * Fully binds a popup row: width, cover image, name, duration, coloring, rounded cover
     * corners, play count and click handling.
     */
    private void setTrailer(View trailerDetail, MGSVContentInfoDataBean trailerData) {
        // Each row is the screen width minus 14dp. For example, on a 1080px-wide screen at 3x
        // density the row is 1080 - 42 = 1038px wide.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(screenWidth - MGSVViewDisplayUtil.dp2px(mAppContext, 14), ViewGroup.LayoutParams.WRAP_CONTENT);
        trailerDetail.<LinearLayout>findViewById(R.id.trailer_item).setLayoutParams(param);
        ImageView coverImage = (ImageView) trailerDetail.findViewById(R.id.cover_image);

        MGSVGlideTools.setImageWithGlide(mAppContext, trailerData.getPics().getImage(false, false), coverImage);

        TextView descriptionText = (TextView) trailerDetail.findViewById(R.id.description_text);
        descriptionText.setText(trailerData.getName());
        TextView durationText = (TextView) trailerDetail.findViewById(R.id.duration_text);
        durationText.setText(TextUtils.isEmpty(trailerData.getDuration()) ? "" : trailerData.getDuration());
        TextView viewCountText = (TextView) trailerDetail.findViewById(R.id.view_count_text);
        // The count stays hidden until setCount's response makes it visible, so a recycled row
        // does not show the previous episode's count while waiting.
        viewCountText.setVisibility(INVISIBLE);
        // The tag must be set before setCount runs, because the response compares against it.
        viewCountText.setTag(trailerData.getpID());
        setCurrentPlayTextColor(trailerData.getpID(), currentEpisode, descriptionText, viewCountText);

        FrameLayout frameLayout = (FrameLayout) trailerDetail.findViewById(R.id.cover_image_bg);
        MGSVViewDisplayUtil.setClipViewCornerRadius(frameLayout, MGSVViewDisplayUtil.dp2px(mContext, 6));
        setCount(trailerData.getpID(), viewCountText);
        // onClick reads the episode bean back from this tag.
        trailerDetail.setTag(trailerData);
        trailerDetail.setOnClickListener(this);
    }

    /**
     * Replaces the section contents. A null bean is ignored and keeps the previous state. lastPID
     * becomes the highlighted episode.
     */
    public void setData(MGSVEpisodeSectionBean mgsvEpisodeSectionBean, String lastPID, String title,
                        IMGSVUserAndSDKCallback mgsvClickEventsCallback) {
        if (mgsvEpisodeSectionBean == null) {
            return;
        }
        curMGSVEpisodeSectionBean = mgsvEpisodeSectionBean;
        mMGSVClickEventsCallback = mgsvClickEventsCallback;
        currentEpisode = lastPID;
        int totalCount = curMGSVEpisodeSectionBean.getEpisodes().size();
        adapter = new TrailerAdapter(curMGSVEpisodeSectionBean.getEpisodes());
        // For example, the title "Trailers" with 8 episodes becomes "Trailers(8)".
        titleText.setText(String.valueOf(title + "(" + totalCount + ")"));
        if (popTitleText != null) {
            popTitleText.setText(TextUtils.isEmpty(titleText.getText()) ? "" : titleText.getText());
        }

        rightExpandButton.setVisibility(INVISIBLE);
        // With 4 or fewer episodes, all of them fit inline, so the show-more entry and its line
        // are hidden. With 8, both are visible, 5 rows show inline and the popup lists 8.
        showMore.setVisibility(totalCount < 5 ? GONE : VISIBLE);
        line.setVisibility(totalCount < 5 ? GONE : VISIBLE);
        // Clears earlier rows so that repeated setData calls do not add more rows each time.
        trailerView.removeAllViews();
        for (int i = 0; i < totalCount; i++) {
            if (i < MAX_COUNT) {
                View trailerDetail = LayoutInflater.from(mContext).inflate(getTrailerLayoutId(), trailerView, false);
                trailerView.addView(trailerDetail);
                LinearLayout layout = trailerDetail.<LinearLayout>findViewById(R.id.trailer_item);
                // The click handler is attached to the trailer_item view, so the bean goes on that
                // view, where onClick expects it.
                layout.setTag(curMGSVEpisodeSectionBean.getEpisodes().get(i));
                layout.setOnClickListener(this);

                ImageView coverImage = (ImageView) trailerDetail.findViewById(R.id.cover_image);

                MGSVGlideTools.setImageWithGlide(mContext, curMGSVEpisodeSectionBean.getEpisodes().get(i).getPics().getImage(false, false), coverImage);

                TextView descriptionText = (TextView) trailerDetail.findViewById(R.id.description_text);
                descriptionText.setText(curMGSVEpisodeSectionBean.getEpisodes().get(i).getName());

                TextView viewCountText = (TextView) trailerDetail.findViewById(R.id.view_count_text);
                // The tag must be set before setCount and the coloring call, because both read it.
                viewCountText.setTag(curMGSVEpisodeSectionBean.getEpisodes().get(i).getpID());
                setCount(curMGSVEpisodeSectionBean.getEpisodes().get(i).getpID(), viewCountText);

                setCurrentPlayTextColor(curMGSVEpisodeSectionBean.getEpisodes().get(i).getpID(), currentEpisode, descriptionText, viewCountText);

                TextView durationText = (TextView) trailerDetail.findViewById(R.id.duration_text);
                durationText.setText(TextUtils.isEmpty(curMGSVEpisodeSectionBean.getEpisodes().get(i).getDuration()) ? "" : curMGSVEpisodeSectionBean.getEpisodes().get(i).getDuration());

                FrameLayout frameLayout = (FrameLayout) trailerDetail.findViewById(R.id.cover_image_bg);
                MGSVViewDisplayUtil.setClipViewCornerRadius(frameLayout, MGSVViewDisplayUtil.dp2px(mContext, 6));
            }
        }
    }

    /**
     * Each path must end with the instrumentation exit call, including the early return below.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.right_expand_button || id == R.id.show_more) {
            showPopTrailer();
        } else if (id == R.id.trailer_item) {
            MGSVContentInfoDataBean trailer = (MGSVContentInfoDataBean) v.getTag();
            if (mMGSVClickEventsCallback != null && trailer != null) {
                // Clicking the episode that is already playing does nothing and does not reach the
                // callback.
                if (TextUtils.equals(trailer.getpID(), currentEpisode)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The highlight moves to the new episode before the callback is told about it.
                setCurrentPlay(trailer.getpID());
                Map<String, Object> data = new HashMap<>();
                data.put("MGSVContentInfoDataBean", trailer);
                mMGSVClickEventsCallback.onClickEventToUser(MGSVViewClickEvents.MSGV_EPISODE_ITEM_CLICK_LIST, data);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The adapter is notified with a payload, so the popup rows take the partial bind path. That
     * path only recolors them, and does not reload images or fetch counts again.
     */
    public void setCurrentPlay(String pid) {
        currentEpisode = pid;
        adapter.notifyItemRangeChanged(0, curMGSVEpisodeSectionBean.getEpisodes().size(), 0);

        // Inline rows are direct LinearLayout children of trailerView. Each one is recolored
        // through its view_count_text tag.
        if (trailerView != null && trailerView instanceof LinearLayout) {
            for (int i = 0; i < trailerView.getChildCount(); i++) {
                if (trailerView.getChildAt(i) == null) {
                    continue;
                }
                if (!(trailerView.getChildAt(i) instanceof LinearLayout)) {
                    continue;
                }
                LinearLayout layout = (LinearLayout) trailerView.getChildAt(i);
                setCurrentPlayColor(layout, currentEpisode);
            }

        }
    }

    /**
     * A plain holder. Rows are found by id from itemView at bind time.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Backs the popup list over the same episode list the section shows. It reads currentEpisode
     * from the outer view when coloring rows.
     */
    class TrailerAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

        List<MGSVContentInfoDataBean> trailers;

        public TrailerAdapter(List<MGSVContentInfoDataBean> results) {
            trailers = results;
        }

        @Override
        public int getItemCount() {
            return trailers.size();
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View popupView = View.inflate(parent.getContext(), getTrailerLayoutId(), null);
            return new SimpleViewHolder(popupView);
        }

        /**
         * If a payload is present, as sent by setCurrentPlay, the row is only recolored. Otherwise
         * the call falls through to the full bind below.
         */
        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position, List<Object> payloads) {
            if (null != payloads && payloads.size() > 0) {
                setCurrentPlayColor(holder.itemView, currentEpisode);
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            // Full bind for a new or recycled row.
            setTrailer(holder.itemView, trailers.get(position));
        }
    }

    /**
     * Opens the full episode list as a popup over the grandparent's visible area. It uses the
     * adapter created by setData.
     */
    private void showPopTrailer() {
        // Any popup already open is closed first, so at most one is shown.
        if (null != popup) {
            popup.dismiss();
            popup = null;
        }
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.mgsv_playdetail_trailer_popup, null);
        RecyclerView trailerList = (RecyclerView) contentView.findViewById(R.id.trailer_list);
        popTitleText = (TextView) contentView.findViewById(R.id.title_text);
        popTitleText.setText(TextUtils.isEmpty(titleText.getText()) ? "" : titleText.getText());
        LinearLayoutManager layoutManager = new LinearLayoutManager(trailerList.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        trailerList.setLayoutManager(layoutManager);
        trailerList.setAdapter(adapter);
        trailerList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 6dp of space below every row in the list.
                outRect.bottom = MGSVViewDisplayUtil.dp2px(mAppContext, 6);
            }
        });
        // The popup covers the visible area of the grandparent view
        View rootView=(View)getParent().getParent();
        Rect rect = new Rect();
        rootView.getGlobalVisibleRect(rect);
        // For example, a visible rect from left 0 to right 1080 and top 200 to bottom 2000 gives a
        // popup of 1080 by 1800.
        int width = rect.right-rect.left;
        int height = rect.bottom-rect.top;
        popup = new PopupWindow(contentView, width, height);
        contentView.findViewById(R.id.close_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Setting popup to null lets showPopTrailer and this listener tell that no
                        // popup is open.
                        if (null != popup) {
                            popup.dismiss();
                            popup = null;
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        int[] location = new int[2];
        rootView.getLocationInWindow(location);
        popup.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The popup's top-left corner goes at the root view's window position, so it lines up with
        // the area whose size was measured above.
        popup.showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, location[0], location[1]);
    }
}
