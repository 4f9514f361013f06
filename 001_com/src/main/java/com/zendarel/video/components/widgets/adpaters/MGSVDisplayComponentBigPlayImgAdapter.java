/*
 * Shows a capped list of large-image video cards, each with a cover, a title, a play count fetched
 * from the server and an inline small player. The caller supplies items through updateItems or
 * addNewItems, which set the COUNT that RecyclerView reads. onBindViewHolder hands the shared
 * dataList to bindData, which sizes the views, loads the cover and requests the play count. The
 * inner holder owns the small player and its listener, and it reads the tags set during binding
 * when the user leaves for the detail page or the fullscreen view.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.component.MGSVSmallVideoList;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBasePlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVSmallVideoWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.view.MGTimedText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Items live in the base class's dataList; this adapter adds a display cap, a style that picks the
 * item layout, and a click listener passed on to every holder.
 */
public class MGSVDisplayComponentBigPlayImgAdapter extends MGSVBaseRecyclerViewAdapter<MGSVDisplayCompDataBean> {

    /**
     * Upper bound on the items shown, applied only by updateItems.
     */
    private int mDisplayCount;

    private String mStyle;
    /**
     * Returned by getItemCount, so the list shows nothing until updateItems or addNewItems sets
     * it.
     */
    private int COUNT = 0;
    private MGSVBaseRecyclerViewHolder.onItemCommonClickListener mOnItemCommonClickListener;
    /**
     * Read once at construction and used to work out each card's image size.
     */
    private int screenWidth;

    public MGSVDisplayComponentBigPlayImgAdapter(Context context, String style,
                                                 MGSVBaseRecyclerViewHolder.onItemCommonClickListener onItemCommonClickListener,
                                                 int displayCount) {
        super(context);
        mStyle = style;
        mDisplayCount = displayCount;
        mOnItemCommonClickListener = onItemCommonClickListener;
        screenWidth = DeviceUtil.getDeviceWidth(mContext);

    }

    /**
     * Both big-play styles map to the same item layout; any other style gives 0.
     */
    private int getItemLayout(String style) {
        if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_02.equals(style)) {
            return R.layout.mgsv_display_component_big_play_img_two_item;
        } else if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_01.equals(mStyle)) {
            return R.layout.mgsv_display_component_big_play_img_two_item;
        } else{
                return 0;
        }

    }

    /**
     * Appends only when a list is already held, and unlike updateItems it sets COUNT to the full
     * size with no mDisplayCount cap.
     */
    public void addNewItems(List<MGSVDisplayCompDataBean> newItems) {
        if (null != dataList){
            dataList.addAll(newItems);
            COUNT = dataList.size();
        }

    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    /**
     * Replaces the held list with the caller's list by reference, so later changes the caller
     * makes to that list show through here.
     */
    public void updateItems(final List<MGSVDisplayCompDataBean> updateItems) {
        if (null == updateItems) {
            return;
        }
        // Empties the previous list only when it is a different object and not empty; clearing the
        // same object would wipe the incoming items.
        if (null != dataList && dataList != updateItems && dataList.size() > 0) {
            dataList.clear();
        }
        dataList = updateItems;
        // COUNT becomes the smaller of the size and mDisplayCount; for example, 6 items with a cap
        // of 4 give 4, and 3 items give 3.
        if (dataList.size() >= mDisplayCount) {
            COUNT = mDisplayCount;
        } else if (dataList.size() < mDisplayCount) {
            COUNT = dataList.size();
        }

        notifyDataSetChanged();
    }

    /**
     * Binds one card; it returns without touching the views if the list is null, the index is past
     * its end, or the item is null.
     */
    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, List<MGSVDisplayCompDataBean> list, int i) {
        if (null == list){
            return;
        }

        if (i>=list.size()){
            return;
        }
        MGSVDisplayCompDataBean dataBean = list.get(i);
        if (null == dataBean){
            return;
        }

        // The cast holds because onCreateViewHolder only ever creates MGSVBigPlayImgHolder.
        final MGSVBigPlayImgHolder viewHolder = (MGSVBigPlayImgHolder) holder;
        final MGSVDisplayCompDataBean data = dataBean;
        // Storing the bean, adapter and position on the holder lets the async play-count reply and
        // resetOldPlayer find them later.
        viewHolder.setDataBean(dataBean);
        ((MGSVBigPlayImgHolder) holder).setAdapter(this);
        ((MGSVBigPlayImgHolder) holder).setCurPosition(i);
        String imageUrl = dataBean.getPics().getImage(false, false);

        // Card width is the screen width less 22dp, and the height keeps a 706:422 ratio, with the
        // multiply done before the integer divide; for example, 1080px at density 3 gives 1080 -
        // 66 = 1014 wide and 1014 * 422 / 706 = 606 high.
        int mImageWidth = screenWidth - MGSVViewDisplayUtil.dp2px(mContext.getApplicationContext(), 22);
        int mImageHeight = mImageWidth * 422 / 706;

        // Cover, player and small-video list all get the same height, so they stack over one
        // another at the same size in the FrameLayout.
        FrameLayout.LayoutParams imagePara = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mImageHeight);
        viewHolder.mCoverImage.setLayoutParams(imagePara);

        FrameLayout.LayoutParams videoPara = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mImageHeight);
        viewHolder.mSmallPlayer.setLayoutParams(videoPara);

        FrameLayout.LayoutParams textPara = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.mDetailText.setLayoutParams(textPara);

        FrameLayout.LayoutParams listPara = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mImageHeight);

        viewHolder.mSmallVideoList.setLayoutParams(listPara);

        // resetOldPlayer reads the holder back from the player's tag, and the bottom-info click
        // reads it back from the root view's tag.
        viewHolder.mSmallPlayer.setTag(viewHolder);
        viewHolder.mView.setTag(viewHolder);

        MGSVGlideTools.setImageWithGlide(mContext, imageUrl, mImageWidth, mImageHeight, viewHolder.mCoverImage, 5);

        viewHolder.mDetailText.setText(dataBean.getName());
        List<String> ids = new ArrayList<>();
        ids.add(dataBean.getpID());
        // Clears any count left from the item this recycled holder showed before, until the server
        // answers.
        if (viewHolder.mCountText != null) {
            viewHolder.mCountText.setText("");
        }

        // Asks the server for the play time of this single ID; the reply arrives later, possibly
        // after the holder has been rebound.
        MGSVServer.getMGSVServer(mContext.getApplicationContext()).getPlayTime(ids, new MGSVNetHandler() {
            @Override
            public void onSuccess(String response) {
                Map<String, String> playTimes = MGSVParseTools.parsePlayTime(response);
                if (playTimes == null){
                    return;
                }
                if (viewHolder.mCountText == null){
                    return;
                }
                final String count = playTimes.get(data.getpID());
                // Posting to the view moves the text update onto the UI thread.
                viewHolder.mCountText.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the reply if the holder now shows another item, so a late reply
                        // cannot label the wrong card.
                        if (viewHolder.mDataBean != data) {
                            return;
                        }
                        // A missing or empty count hides the text but keeps its space, since
                        // INVISIBLE is used rather than GONE.
                        if (count != null && !count.equals("")){
                            viewHolder.mCountText.setText(count);
                            viewHolder.mCountText.setVisibility(View.VISIBLE);
                        }else{
                            viewHolder.mCountText.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }

            // On failure the count text stays blank, as cleared at bind.
            @Override
            public void onFail(String failResult) {

            }
        });
        // Each bind resets the card to its idle look, with the cover, play button and title shown
        // and the small-video list hidden, whatever a recycled holder showed before.
        viewHolder.setViewVisibility(viewHolder.mCoverImage, true);
        viewHolder.setViewVisibility(viewHolder.mPlayBtn, true);
        viewHolder.setViewVisibility(viewHolder.mDetailText, true);
        viewHolder.setViewVisibility(viewHolder.mSmallVideoList, false);
        viewHolder.setRecycleViewItemClickListener(mOnItemCommonClickListener);

    }

    /**
     * Passes the whole dataList, not only the first COUNT items; bindData checks the index against
     * it.
     */
    @Override
    public void onBindViewHolder(MGSVBaseRecyclerViewHolder holder, int position) {
        if (dataList != null) {
            bindData(holder, dataList, position);
        }
    }

    /**
     * Left empty; binding goes through the list-and-index overload.
     */
    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, MGSVDisplayCompDataBean bean) {

    }

    /**
     * Only the two big-play styles inflate a layout; for any other style the view stays null.
     */
    @Override
    public MGSVBaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (mStyle != null) {
            MGSVLogUtil.i("VIDEO_PLAYING", "mStyle="+mStyle);
            if (mStyle.equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_01)) {
                view = LayoutInflater.from(mContext).inflate(getItemLayout(mStyle), parent, false);
            } else if (mStyle.equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_02)) {
                view = LayoutInflater.from(mContext).inflate(getItemLayout(mStyle), parent, false);
            }
        }
        return new MGSVBigPlayImgHolder(view);
    }


    /**
     * Inner class, so it reads the adapter's mStyle and mContext and can call its
     * notifyDataSetChanged directly; it also receives the player SDK's click events through
     * IMGSVUserAndSDKCallback.
     */
    @NBSInstrumented
    public class MGSVBigPlayImgHolder extends MGSVBaseRecyclerViewHolder implements IMGSVUserAndSDKCallback {

        public LinearLayout mBottomLayout;
        public ImageView mCoverImage;
        public ImageView mPlayBtn;
        public MGSVSmallVideoWidget mSmallPlayer;
        public RelativeLayout mSmallVideoPreviewCover;
        public TextView mDetailText;
        public TextView mCountText;
        public TextView mShareText;
        public TextView mEvaluation;
        public View mView;
        public MGSVSmallVideoList mSmallVideoList;
        public TextView mReplay;
        /**
         * Set by bindData and compared in the play-count callback to detect a rebound holder.
         */
        public MGSVDisplayCompDataBean mDataBean;
        public int mPosition;
        public MGSVDisplayComponentBigPlayImgAdapter mAdapter;

        public MGSVBigPlayImgHolder(View view) {
            super(view);
            mView = view;
            mBottomLayout = (LinearLayout) view.findViewById(R.id.big_play_image_bottom_info);
            mCoverImage = (ImageView) mView.findViewById(R.id.big_play_image_cover_image);
            mDetailText = (TextView) mView.findViewById(R.id.big_play_image_description_text);
            mCountText = (TextView) mView.findViewById(R.id.big_play_image_view_count_text);
            mShareText = (TextView) mView.findViewById(R.id.big_play_image_share);
            mEvaluation = (TextView) mView.findViewById(R.id.big_play_image_evaluation);
            mPlayBtn = (ImageView) mView.findViewById(R.id.big_play_image_play_btn);
            mSmallVideoList = (MGSVSmallVideoList) mView.findViewById(R.id.big_play_video_list);
            mReplay = (TextView) mSmallVideoList.findViewById(R.id.small_video_list_replay);
            mSmallPlayer = (MGSVSmallVideoWidget) mView.findViewById(R.id.big_play_image_small_video_layout);
            mSmallVideoPreviewCover = (RelativeLayout) mSmallPlayer.findViewById(R.id.small_video_preview);
            // mPlayerListener is usable here because Java runs field initializers before the rest
            // of the constructor body.
            mSmallPlayer.initVideoView(MGSVBaseIxveVik.VideoType.NORMAL, MGSVConfig.getConfigKey(mContext),
                    MGSVConfig.getVersion(mContext), mPlayerListener, this);
            if (nonNullJudging(mShareText)) {
                mShareText.setOnClickListener(this);
            }

            if (nonNullJudging(mBottomLayout)) {
                mBottomLayout.setOnClickListener(this);
            }

            // With style 01 the bottom info bar is hidden, so its click handler never fires for
            // that style.
            if (mStyle != null){
                if (mStyle.equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_01)){
                    setViewVisibility(mBottomLayout,false);
                }
            }

        }

        /**
         * True makes the view VISIBLE and false makes it GONE, so a hidden view gives up its
         * layout space; a null view is skipped.
         */
        private void setViewVisibility(View view, boolean visibility) {
            if (!nonNullJudging(view)) {
                return;
            }
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);

        }

        private boolean nonNullJudging(View view) {
            if (view != null) {
                return true;
            }
            return false;
        }


        public MGSVDisplayComponentBigPlayImgAdapter getAdapter() {
            return mAdapter;
        }

        public int getCurPosition() {
            return mPosition;
        }

        public MGSVDisplayCompDataBean getDataBean() {
            return mDataBean;
        }

        /**
         * The share tap only shows a toast, the bottom-info tap opens the item, and all other
         * views go to the base holder's handler.
         */
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            int id = view.getId();
            if (id == R.id.big_play_image_share) {
                MGSVViewDisplayUtil.ToastTips(mContext.getApplicationContext(), "share click ", false);
            } else if (id == R.id.big_play_image_bottom_info) {
                // Reads the holder from the root view's tag, which bindData set to this same
                // holder.
                MGSVBigPlayImgHolder viewHolder = (MGSVBigPlayImgHolder) mView.getTag();
                if (null != viewHolder && null != viewHolder.mDataBean){
                    MGSVRouterUtils.doAction(mContext.getApplicationContext(), viewHolder.mDataBean);
                    // When the player state is 2 or higher it is stopped and every card is
                    // rebound, which brings back the idle cover look.
                    if (mSmallPlayer != null && mSmallPlayer.getPlayerState() >= 2) {
                        mSmallPlayer.stopPlayback();
                        notifyDataSetChanged();
                    }
                }
            } else {
                super.onClick(view);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        /**
         * Only the fullscreen event is handled; every other SDK click event is ignored.
         */
        @Override
        public void onClickEventToUser(MGSVViewClickEvents viewClickEvents, Map<String, Object> objectMap) {
            switch (viewClickEvents) {
                case MGSV_FULLSCREEN:
                    resetOldPlayer();
                    break;
                default:
                    break;

            }
        }

        // Hands the current item and playback position to the router, then stops the inline player.
        private void resetOldPlayer() {
            if (mSmallPlayer == null) {
                return;
            }
            // All three values come from the holder stored in the player's tag, so this must run
            // after bindData has set that tag, or the cast and the calls fail.
            int position = ((MGSVBigPlayImgHolder) (mSmallPlayer.getTag())).getCurPosition();
            RecyclerView.Adapter adapter = ((MGSVBigPlayImgHolder) (mSmallPlayer.getTag())).getAdapter();
            MGSVRouterUtils.doAction(mContext, ((MGSVBigPlayImgHolder) (mSmallPlayer.getTag())).getDataBean(), true, mSmallPlayer.getCurrentPosition());
            mSmallPlayer.stopPlayback();
            adapter.notifyItemChanged(position);

        }

        /**
         * Same as resetOldPlayer but does not route anywhere: it stops playback and rebinds just
         * this card's position.
         */
        private void resetOldPlayerNoAction() {
            if (mSmallPlayer == null) {
                return;
            }
            int position = ((MGSVBigPlayImgHolder) (mSmallPlayer.getTag())).getCurPosition();
            RecyclerView.Adapter adapter = ((MGSVBigPlayImgHolder) (mSmallPlayer.getTag())).getAdapter();
            mSmallPlayer.stopPlayback();
            adapter.notifyItemChanged(position);

        }

        public void setAdapter(MGSVDisplayComponentBigPlayImgAdapter adapter) {
            mAdapter = adapter;

        }

        public void setCurPosition(int position) {
            mPosition = position;

        }

        public void setDataBean(MGSVDisplayCompDataBean dataBean) {
            mDataBean = dataBean;
        }

        /**
         * The image's drawable must be an AnimationDrawable, or the cast throws;
         * stopAnimationDrawable below has the same rule.
         */
        public void startAnimationDrawable(ImageView imageView) {
            if (nonNullJudging(imageView)) {
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.start();
            }
        }

        public void stopAnimationDrawable(ImageView imageView) {
            if (nonNullJudging(imageView)) {
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.stop();
            }
        }

        /**
         * Most callbacks are empty or return false; only completion, error and prepared change
         * anything.
         */
        private MGSVBasePlayerListener mPlayerListener = new MGSVBasePlayerListener() {
            @Override
            public void aIInfo(IMGPlayer imgPlayer, int i, String info) {

            }

            @Override
            public void audioRenderDataCallback(IMGPlayer imgPlayer, byte[] bytes) {

            }

            @Override
            public boolean bitrateChangeReq(IMGPlayer imgPlayer, int i, int i1) {
                return false;
            }

            @Override
            public void bufferingUpdate(IMGPlayer imgPlayer, int i) {

            }

            // Only a completion code of 0 stops the player and rebinds the card; other codes leave
            // it as is.
            @Override
            public void completion(IMGPlayer imgPlayer, int i) {

                if (i == 0) {
                    resetOldPlayerNoAction();
                }

            }

            // Code 10000023 gets the decode-error message and every other code the general
            // playing-error message, each with the code appended; false is returned in both cases.
            @Override
            public boolean error(IMGPlayer imgPlayer, int i, int i1) {

                if (i != 10000023) {
                    MGSVViewDisplayUtil.ToastTips(mContext.getApplicationContext(), mContext.getApplicationContext().getResources().getString(R.string.playing_error) + i, false, true);
                } else {
                    MGSVViewDisplayUtil.ToastTips(mContext.getApplicationContext(), mContext.getApplicationContext().getResources().getString(R.string.playing_decode_error) + i, false, true);
                }
                return false;
            }

            @Override
            public boolean info(IMGPlayer imgPlayer, int i, int i1) {
                return false;
            }

            @Override
            public void onBufferSeek(IMGPlayer imgPlayer, int i) {

            }

            @Override
            public boolean onError(IMGPlayer imgPlayer, int i, int i1, int i2) {
                return false;
            }

            @Override
            public void onIPv6FailedInfo() {

            }

            @Override
            public void onSeiInfo(IMGPlayer imgPlayer, byte[] bytes) {

            }

            @Override
            public boolean playDataCallback(IMGPlayer imgPlayer, int i, int i1, byte[] bytes) {
                return false;
            }

            @Override
            public void playPercent(IMGPlayer imgPlayer, int i) {

            }

            @Override
            public void preCompletion(IMGPlayer imgPlayer) {

            }

            // Hides the preview cover and the small-video list once the stream is ready, then
            // starts playback.
            @Override
            public void prepared(IMGPlayer imgPlayer) {

                setViewVisibility(mSmallVideoPreviewCover, false);
                setViewVisibility(mSmallVideoList, false);
                mSmallPlayer.start();

            }

            @Override
            public void seekComplete(IMGPlayer imgPlayer) {

            }

            @Override
            public void timedText(IMGPlayer imgPlayer, MGTimedText mgTimedText) {

            }

            @Override
            public void videoSizeChanged(IMGPlayer imgPlayer, int i, int i1, int i2, int i3) {

            }

            @Override
            public void onHttpProxyError(IMGPlayer imgPlayer, String s, int i) {

            }

            @Override
            public void onDotSeekComplete(IMGPlayer imgPlayer) {

            }
        };
    }
}
