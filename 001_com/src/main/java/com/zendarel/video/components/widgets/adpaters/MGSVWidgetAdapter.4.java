package com.zendarel.video.components.widgets.adpaters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.MGVideoInfoHelper;
import com.zendarel.video.components.R;
import com.zendarel.video.components.shareDish.tools.MGSVBitmapUtil;
import com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.CompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.DeviceInfo;

/**
 * 推荐feed适配器
 */
@NBSInstrumented
public class MGSVWidgetAdapter extends MGSVBaseRecyclerViewAdapter<MGSVWidgetItemDataBean> {

    /**
     * Receives player completion, prepared and ad-prepared events. It may be null, and every use
     * checks it first.
     */
    private FeedItemInterface feedItemInterface;

    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, List<MGSVWidgetItemDataBean> item, int position) {

    }

    /**
     * Requires API 26 because String.join below is only available from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void bindData(WidgetListShortWithLongHolder holder, MGSVShortVideoDataBean videoDataBean) {
        if (holder == null || videoDataBean==null) {
            return;
        }

        MGVideoInfoHelper.getInstance().getVideoInfoByPid(mContext, videoDataBean.getpID());
        // The click and expose reporters read this tag back and cast it to MGSVShortVideoDataBean,
        // so it must be set before the item can be clicked or exposed; any other tag type on
        // itemView would fail that cast.
        holder.itemView.setTag(videoDataBean);
        holder.setVolumeSwitchVisible(false);
        // A recycled holder may still be playing the previous item, so playback is stopped and the
        // default style restored before new data is shown.
        holder.playingWidget.stopPlayback();
        holder.defaultStyle();
        // Resets the description background to the placeholder, so the previous item's palette
        // colour does not show until the new colours arrive.
        holder.playerDescriptionBg.setBackgroundResource(R.drawable.migu_placeholder_1a000000);
        if(null != videoDataBean.getPics()){
            // The height is 9/16 of the screen height with integer division, e.g. 2340 * 9 / 16 =
            // 1316.
            MGSVGlideTools.setImageWithGlide(mContext, videoDataBean.getPics().getHighResolutionH(), R.drawable.migu_placeholder_f8f8f8, R.drawable.migu_placeholder_f8f8f8,
                    MGSVViewDisplayUtil.getScreenWidth(mContext), MGSVViewDisplayUtil.getScreenHeight(mContext) * 9 / 16, holder.coverImage, new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The palette work and the view colour changes are posted to the main
                            // looper, so they run on the UI thread whichever thread Glide calls
                            // back on.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final Bitmap bitmap = MGSVBitmapUtil.DrawableToBitmap(resource);
                                    MGSVBitmapUtil.palette(bitmap, new MGSVBitmapUtil.PaletteListener() {
                                        @Override
                                        public void onSuccess(int coverColor, int bgColor) {
                                            holder.coverImage.setBackgroundColor(coverColor);
                                            holder.playerDescriptionBg.setBackgroundColor(bgColor);
                                            // The converted bitmap is only used for colour
                                            // extraction, so it is recycled once both colours have
                                            // been applied.
                                            if (bitmap != null && !bitmap.isRecycled()) {
                                                bitmap.recycle();
                                            }

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                        }
                                    });
                                }
                            });
                            // Returning false lets Glide still put the drawable into coverImage;
                            // the palette work only adds colours on top.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves the failure to Glide, so its error
                            // placeholder is shown.
                            return false;
                        }
                    });
            // The same horizontal image is drawn blurred into the background of the completed
            // view.
            MGSVGlideTools.setBlurImageWithGlide(mContext, videoDataBean.getPics().getHighResolutionH(), R.drawable.migu_placeholder_f8f8f8, R.drawable.migu_placeholder_f8f8f8,
                    MGSVViewDisplayUtil.getScreenWidth(mContext), MGSVViewDisplayUtil.getScreenHeight(mContext) * 9 / 16, 25, 3, holder.playerCompletedDescriptionBg);
        }

        // The vertical image of the long video goes into both the small cover and its
        // completed-state animator view.
        if(videoDataBean.getLongInfo() != null && videoDataBean.getLongInfo().getPics()!= null) {
            MGSVGlideTools.setImageWithGlide(mContext, videoDataBean.getLongInfo().getPics().getHighResolutionV(), R.drawable.migu_placeholder_ffffff, R.drawable.migu_placeholder_ffffff,
                    MGSVViewDisplayUtil.getScreenWidth(mContext), MGSVViewDisplayUtil.getScreenHeight(mContext) * 9 / 16, holder.playerCoverSmallImage);
            MGSVGlideTools.setImageWithGlide(mContext, videoDataBean.getLongInfo().getPics().getHighResolutionV(), R.drawable.migu_placeholder_ffffff, R.drawable.migu_placeholder_ffffff,
                    MGSVViewDisplayUtil.getScreenWidth(mContext), MGSVViewDisplayUtil.getScreenHeight(mContext) * 9 / 16, holder.imgSmallCoverCompletedAnimator);
        }
        if(videoDataBean.getLongInfo() != null){
            holder.playName.setText(videoDataBean.getLongInfo().getName());
            holder.playCompletedName.setText(videoDataBean.getLongInfo().getName());

            String stars = videoDataBean.getLongInfo().getStars();
            StringBuilder billingBuilder = new StringBuilder(128);

            if (stars != null) {
                // Splitting on a single space keeps at most the first three names, e.g. "A B C D"
                // gives "A·B·C". Two spaces in a row give an empty element and so a doubled
                // separator.
                String[] split = stars.split(" ");
                if (split.length > 3) {
                    split = Arrays.copyOfRange(split, 0, 3);
                }
                billingBuilder.append(String.join("·", split));
            }

            String contentStyle = videoDataBean.getLongInfo().getContentStyle();
            if (contentStyle != null) {
                // The separator is added only when something precedes it, e.g. stars "A B C D" and
                // style "X" give "A·B·C·X", and stars null gives just "X".
                if (billingBuilder.length() > 0) {
                    billingBuilder.append("·");
                }
                billingBuilder.append(contentStyle);
            }

            holder.playBilling.setText(billingBuilder);

            // Unlike the billing line above, the completed line keeps every name, e.g.
            // "演员：A·B·C·D·X".
            StringBuilder completedBillingBuilder = new StringBuilder(128);

            if (stars != null) {
                completedBillingBuilder.append(stars.replace(" ", "·"));
            }
            if (contentStyle != null) {
                if (completedBillingBuilder.length() > 0) {
                    completedBillingBuilder.append("·");
                }
                completedBillingBuilder.append(contentStyle);
            }

            holder.playCompletedBilling.setText("演员：" + completedBillingBuilder);
        }
        holder.playIntroduction.setText(videoDataBean.getDetail());
        holder.playCompletedIntroduction.setText(videoDataBean.getDetail());

        // Hidden when the director is null or empty, so no bare "导演：" label is shown.
        if (TextUtils.isEmpty(videoDataBean.getDirector())) {
            holder.directorTV.setVisibility(View.GONE);
        } else {
            holder.directorTV.setText("导演：" + videoDataBean.getDirector());
            holder.directorTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Feed item that plays a short video and shows its linked long video's cover, name, cast and
     * introduction, with a second set of views for the completed state.
     */
    @NBSInstrumented
    public class WidgetListShortWithLongHolder extends MGSVBaseRecyclerViewHolder implements IMGSVUserAndSDKCallback {

        public MGSVPlayingWidget playingWidget;

        private FrameLayout playerTipContainer;
        private FrameLayout playerTipContainer2;

        private ImageView coverImage;
        private ConstraintLayout playNameLayout;
        private TextView playName;
        private TextView playBilling;
        private TextView playIntroduction;
        private ConstraintLayout itemContainer;
        private ImageView playerDescriptionBg;
        private ImageView playerCoverSmallImage;
        private FrameLayout playDescOverlay;

        private LinearLayout playBingeWatching;
        private TextView playBingeWatchingText;
        private ImageView playBingeWatchingIcon;

        private ImageView imgSmallCoverAnimator;
        private ImageView imgPlayerCoverAnimator;
        private ImageView imgPlayerCoverAnimatorTwo;
        private CheckBox muteCheckBox;

        private Group playCompletedUIGroup;
        private ImageView playerCompletedDescriptionBg;
        private ImageView playerCompletedCoverSmallImage;
        private TextView playCompletedName;
        private TextView playCompletedBilling;
        private TextView playCompletedIntroduction;
        private TextView watchButton;

        private LinearLayout playCompletedBingeWatching;
        private TextView playCompletedBingeWatchingText;
        private ImageView playCompletedBingeWatchingIcon;
        private ImageView imgSmallCoverCompletedAnimator;
        private ImageView imgPlayCompletedCoverAnimator;

        private TextView directorTV;

        public WidgetListShortWithLongHolder(View rootView) {
            super(rootView);
            playingWidget = rootView.findViewById(R.id.recommend_feed_playing_widget);
            playingWidget.hideBackBtn();
            playerTipContainer = rootView.findViewById(R.id.player_tip_container);
            playerTipContainer2 = rootView.findViewById(R.id.player_tip_container2);

            coverImage = rootView.findViewById(R.id.player_cover);
            playNameLayout = rootView.findViewById(R.id.play_name_layout);
            playName = rootView.findViewById(R.id.player_name);
            playBilling = rootView.findViewById(R.id.player_billing);
            playIntroduction = rootView.findViewById(R.id.tv_introduction);
            itemContainer = rootView.findViewById(R.id.play_item);
            playerDescriptionBg = rootView.findViewById(R.id.player_description_bg);
            playerCoverSmallImage = rootView.findViewById(R.id.cover_small_image);
            playDescOverlay = rootView.findViewById(R.id.player_completed_description_bg_overlay2);

            playBingeWatching = rootView.findViewById(R.id.player_binge_watching);
            playBingeWatchingText = rootView.findViewById(R.id.player_binge_watching_text);
            playBingeWatchingIcon = rootView.findViewById(R.id.player_binge_watching_ic);

            imgSmallCoverAnimator = rootView.findViewById(R.id.img_small_cover_animator);
            imgPlayerCoverAnimator = rootView.findViewById(R.id.cover_small_image_animator);
            imgPlayerCoverAnimatorTwo = rootView.findViewById(R.id.cover_small_image_animator_two);
            muteCheckBox = rootView.findViewById(R.id.cb_voice_checkbox);

            playCompletedUIGroup = rootView.findViewById(R.id.player_completed_group);
            playerCompletedDescriptionBg = rootView.findViewById(R.id.player_completed_description_bg);
            playerCompletedCoverSmallImage = rootView.findViewById(R.id.player_completed_cover_small_image);
            playCompletedName = rootView.findViewById(R.id.player_completed_name);
            playCompletedBilling = rootView.findViewById(R.id.player_completed_billing);
            playCompletedIntroduction = rootView.findViewById(R.id.player_completed_introduction);
            watchButton = rootView.findViewById(R.id.player_completed_goto_positive);
            playCompletedBingeWatching = rootView.findViewById(R.id.player_completed_binge_watching);
            playCompletedBingeWatchingText = rootView.findViewById(R.id.player_completed_binge_watching_text);
            playCompletedBingeWatchingIcon = rootView.findViewById(R.id.player_completed_binge_watching_ic);
            imgSmallCoverCompletedAnimator = rootView.findViewById(R.id.img_small_cover_completed_animator);
            imgPlayCompletedCoverAnimator = rootView.findViewById(R.id.player_completed_cover_small_image_animator);

            directorTV = rootView.findViewById(R.id.director_tv);

            // Clears the layout background of the completed animator cover before its corners are
            // clipped below.
            imgSmallCoverCompletedAnimator.setBackground(null);

            final Context context = rootView.getContext();
            // Turned off before initVideoView, so the widget does not start itself when the window
            // gains focus.
            playingWidget.setNeedStartOnWindowFocusChanged(false);
            // The cast needs the adapter's mContext to be an Activity, or constructing the holder
            // throws ClassCastException. The holder is an inner class, so it uses the adapter's
            // mContext and feedItemInterface.
            playingWidget.initVideoView((Activity) mContext, MGSVBaseIxveVik.VideoType.NORMAL, MGSVConfig.getConfigKey(mContext), MGSVConfig.getVersion(mContext), imgsvPlayerListener, this, false, false);
            if (null != playingWidget.getControllerView()) {
                playingWidget.getControllerView().setSmallVideo(true, true);
            }
            playingWidget.setFeedVideo(true);

            // Corner radii are 10 dp for the item, 3 dp for the small cover and 6 dp for the
            // completed animator cover.
            MGSVViewDisplayUtil.setClipViewCornerRadius(itemContainer, MGSVViewDisplayUtil.dp2px(context, 10));
            MGSVViewDisplayUtil.setClipViewCornerRadius(playerCoverSmallImage, MGSVViewDisplayUtil.dp2px(context, 3));
            MGSVViewDisplayUtil.setClipViewCornerRadius(imgSmallCoverCompletedAnimator, MGSVViewDisplayUtil.dp2px(context, 6));

            muteCheckBox.setOnClickListener(this);
            rootView.findViewById(R.id.player_completed_replay).setOnClickListener(this);
            rootView.findViewById(R.id.player_completed_replay_icon).setOnClickListener(this);
            watchButton.setOnClickListener(this);
            playerCompletedDescriptionBg.setOnClickListener(this);
            // The holder itself handles clicks on the mute box, both replay controls, the watch
            // button, the completed background and the whole item.
            rootView.setOnClickListener(this);
        }

        /**
         * Reports a click on the item whose data bean is the view's tag. It does nothing when the
         * view, the tag or its component data is null.
         */
        private void sqmElementClick(View view, String eleCode) {
            if(view == null)
                return;
            MGSVShortVideoDataBean videoDataBean = (MGSVShortVideoDataBean) view.getTag();

            if (videoDataBean == null || videoDataBean.getShortWithLongCompDataBean() == null) {
                return;
            }

            CompDataBean data = videoDataBean.getShortWithLongCompDataBean();
            String pid = videoDataBean.getpID();

            // The event is dropped silently when the program id or any of page, group or component
            // id is missing.
            if (pid == null || data.getPageId() == null || data.getGroupId() == null || data.getCompId() == null) {
                return;
            }

            String source = videoDataBean.getSource();
            // Stays empty when the item has no source, so the event is sent without extra data.
            String extra = "";

            if (source != null) {
                JSONObject piEventExtra = new JSONObject();
                try {
                    piEventExtra.put("source", source);
                    // player state 3: currently playing
                    if (playingWidget.getPlayerState() == 3) {
                        piEventExtra.put("status", 1);
                    } else {
                        piEventExtra.put("status", 2);
                    }
                    JSONObject promotion = new JSONObject();
                    promotion.put("wayId", ManifestUtils.Companion.getMgsv_pwid());
                    promotion.put("pageId", data.getPageId());
                    promotion.put("groupId", data.getGroupId());
                    promotion.put("programId", pid);
                    promotion.put("programIdRcm", videoDataBean.getName());
                    promotion.put("udid", DeviceInfo.getUdid(mContext));
                    promotion.put("userId", MGSVSharedPreferUtil.read(mContext, "userId"));
                    promotion.put("channelId", ManifestUtils.Companion.getNewChannelID(mContext));
                    promotion.put("productId", ManifestUtils.Companion.getProductID(mContext));
                    // The same player state picks the reason, 7 while in state 3 and 6 otherwise.
                    if (playingWidget.getPlayerState() == 3) {
                        promotion.put("pullUpAppReason", 7);
                    } else {
                        promotion.put("pullUpAppReason", 6);
                    }
                    promotion.put("promotionSession", MGSVSqm.getPromotionSession(mContext));

                    piEventExtra.put("promotion", promotion);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                extra = NBSJSONObjectInstrumentation.toString(piEventExtra);
            }
            MGSVSqm.elementClickEvent(mContext, eleCode, data.getPageId(), data.getGroupId(),
                    data.getCompId(), pid, extra);
        }

        /**
         * Same checks as sqmElementClick, but the extra carries only source and status, with no
         * promotion block.
         */
        private void sqmElementExpose(View view, String eleCode) {
            if(view == null)
                return;
            MGSVShortVideoDataBean videoDataBean = (MGSVShortVideoDataBean) view.getTag();

            if (videoDataBean == null || videoDataBean.getShortWithLongCompDataBean() == null) {
                return;
            }

            CompDataBean data = videoDataBean.getShortWithLongCompDataBean();
            String pid = videoDataBean.getpID();

            if (pid == null || data.getPageId() == null || data.getGroupId() == null || data.getCompId() == null) {
                return;
            }

            String source = videoDataBean.getSource();
            String extra = "";

            if (source != null) {
                JSONObject piEventExtra = new JSONObject();
                try {
                    piEventExtra.put("source", source);
                    if (playingWidget.getPlayerState() == 3) {
                        piEventExtra.put("status", 1);
                    } else {
                        piEventExtra.put("status", 2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                extra = NBSJSONObjectInstrumentation.toString(piEventExtra);
            }
            MGSVSqm.elementExposeEvent(mContext, eleCode, data.getPageId(), data.getGroupId(),
                    data.getCompId(), pid, extra);
        }

        /**
         * Instance field initializers run after super(rootView) and before the rest of the
         * constructor body, so this listener is already non-null when initVideoView receives it.
         */
        private IMGSVPlayerListener imgsvPlayerListener = new IMGSVPlayerListener() {
            @Override
            public void completion(MGSVPlayingWidget widget, int state) {
                if (feedItemInterface != null) {
                    feedItemInterface.onCompletion();
                }
            }

            @Override
            public boolean info(MGSVPlayingWidget widget, int state, int what) {
                return false;
            }

            @Override
            public boolean error(MGSVPlayingWidget widget, int state, int what) {
                if (feedItemInterface != null) {
                    // On a playback error the feed is told the item completed, one second later on
                    // the widget's thread, so it moves on the same way as after a normal
                    // completion.
                    widget.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            feedItemInterface.onCompletion();
                        }
                    }, 1000L);
                }
                return false;
            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onStopTrackingTouch() {

            }

            @Override
            public void prepared(MGSVPlayingWidget widget) {
                if (feedItemInterface != null) {
                    feedItemInterface.onPrepared(widget);
                }
            }

            @Override
            public void onAdPrepared(MGSVPlayingWidget widget) {
                if (feedItemInterface != null) {
                    feedItemInterface.onAdPrepared(widget);
                }
            }

            @Override
            public boolean onAdError(MGSVPlayingWidget widget, int errorCode, int i1) {
                return false;
            }
        };

    }
}
