package com.zendarel.video.components.widgets.adpaters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.MGSVMatchSection;
import com.zendarel.video.components.widgets.MGSVUserIdentitySection;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataMatch;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataSliderBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentAD;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentBanner;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentBigPlayImgEight;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentBigPlayImgs;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentBigSmallVideoPlayImg;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentButton;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentCarousel;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentImageText;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentLabel;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentLeftRightImageText;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentNavBarFour;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentNavBarThree;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentNoticeBoard;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentSliderImageFive;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentSliderImageHorizontal;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentSliderImageSix;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentSliderImageVertical;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentSliderScoreHorizontal;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentSliderScoreVertical;
import com.zendarel.video.components.widgets.listener.player.VideoStatusListener;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.CompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds MGSVWidgetItemDataBean rows and builds each row's views from its group's component list.
 */
@NBSInstrumented
public class MGSVWidgetAdapter extends MGSVBaseRecyclerViewAdapter<MGSVWidgetItemDataBean> {

    /**
     * Ids whose show event has already been sent. Group ids and component ids share this one list,
     * so an id is reported only once for the adapter's lifetime, however often its row is rebound.
     * Nothing shown here ever clears it.
     */
    private List<String> mIsSqm = new ArrayList<>();

    private boolean isStatusViewVisible = false;
    /**
     * Passed to new carousel and big-play views and compared with BANNER_RESUME. Its initial 0
     * never equals BANNER_RESUME, which is 1.
     */
    private int mCurrentBannerState = 0;
    /**
     * Passed unchanged as the player size to the big-play and big/small video views.
     */
    private int playerWidgetWidth = Integer.MAX_VALUE;
    private int playerWidgetHeight = Integer.MAX_VALUE;
    /**
     * The value of mCurrentBannerState that allows playback to start. It is static but not final.
     */
    private static int BANNER_RESUME = 1;
    /**
     * The field holds the latest instance, because these views are recreated on each bind of their
     * style.
     */
    private MGSVDisplayComponentBigSmallVideoPlayImg mBigImagePlaySmallVideoWidget;
    private MGSVDisplayComponentCarousel mMGSVDisplayComponentCarousel1;
    private MGSVDisplayComponentBigPlayImgEight mBigPlayImgs08;
    /**
     * The adapter keeps a single STYLE_BIG_PLAY_IMG_05 view. It is built on the first bind and
     * then moved into whichever row binds that style next.
     */
    private MGSVDisplayComponentBigPlayImgs mBigPlayImgs;
    private MGSVDisplayComponentBigPlayImgs mBigPlayImgs12;
    /**
     * Holds the id of the last component processed by addWidget.
     */
    private String mProgramId;
    private String mProgramListID;
    private boolean carouselAutoPlay ;
    private String pageID;

    /**
     * Read when each component is built. Assigning it later does not reach components that already
     * exist.
     */
    public VideoStatusListener videoStatusListener;

    /**
     * An inner class, so every holder shares the adapter's mIsSqm, fields and context.
     */
    @NBSInstrumented
    public class WidgetListViewHolder extends MGSVBaseRecyclerViewHolder {

        /**
         * This may be null if the item view has no widget_item_container. addWidget then returns
         * false.
         */
        public LinearLayout mItemLayout = (LinearLayout) getView(com.zendarel.video.components.R.id.widget_item_container);

        /**
         * Rebuilds the row from scratch. Returns true when at least one component view was added,
         * or from the whole-group shortcuts. Returns false when the layout or bean is null, or
         * when nothing matched.
         */
        private boolean addWidget(MGSVWidgetItemDataBean widgetItemDataBean) {
            if (mItemLayout != null && widgetItemDataBean != null) {
                // Holders are recycled, so views from the previous bind are removed first. When
                // the bean is null, this line is not reached and the old views stay.
                mItemLayout.removeAllViews();
            } else {
                return false;
            }
            //获取baseItemDataBean里的数据
            MGSVGroupDataBean groupDataBean = widgetItemDataBean.getmMGSVGroupDataBean();
            MGSVGroupItemBean groupItemBean = widgetItemDataBean
                    .getmMGSVGroupItemBean();
            boolean isAddCompToItem = false;
            // Stays empty when there is no group data. All such items then share one entry in
            // mIsSqm, so only the first of them reports a group show.
            String groupID = "";
            if (groupDataBean != null) {
                groupID = groupDataBean.getId();
            }
            //添加组统计
            if (!mIsSqm.contains(groupID)) {
                // The group show is reported once per group id. The position passed is the adapter
                // position at that first bind.
                mIsSqm.add(groupID);
                MGSVSqm.groupShowEvent(mContext, mProgramListID, groupID,
                        String.valueOf(getAdapterPosition()));
            }
            // A null group item bean adds nothing, but the group show above has already been
            // reported.
            if (groupItemBean != null) {
                List<MGSVGroupItemComponentBean> components = groupItemBean.getComponents();
                if (components != null && components.size() > 0) {
                    // Only the first component is checked for the whole-group styles.
                    // MATCH_LIST-01 and STYLE_AD_01 render the group as one view and return early.
                    // That skips the per-component loop and sqmCompShow, so these components are
                    // reported through the compShowEvent calls in this block. A MATCH_LIST or ad
                    // component with any other style falls through to the loop.
                    if ("MATCH_LIST".equals(components.get(0).getCompType())) {
                        // The first component's compStyle must be non-null here, because equals is
                        // called on it.
                        if (components.get(0).getCompStyle().equals(
                                "MATCH_LIST-01")) {
                            MGSVMatchSection component = new MGSVMatchSection(mContext);
                            component.setData(groupItemBean);
                            setCompPadding(component, "MATCH_LIST", "MATCH_LIST-01");
                            mItemLayout.addView(component);
                            String type = components.get(0).getId();
                            if (!mIsSqm.contains(type)) {
                                mIsSqm.add(type);
                                MGSVSqm.compShowEvent(mContext, mProgramListID, groupID, type, "", "1");
                            }
                            // This return skips the loop and sqmCompShow.
                            return true;
                        }
                    } else if (MGSVDisplayKey.TYPE_AD.equals(components.get(0).getCompType())) {
                        if (components.get(0).getCompStyle().equals(MGSVDisplayKey.STYLE_AD_01)) {
                            MGSVDisplayComponentAD.OnAdClickListener listener = new MGSVDisplayComponentAD.OnAdClickListener() {
                                @Override
                                public void onAdClick(MIGUNativeDefaultImgDataRef adData) {
                                    initDownloadDialog(adData);
                                }
                            };
                            MGSVDisplayComponentAD component = new MGSVDisplayComponentAD(mContext,listener);
                            // mContext must be an Activity for this cast. Any other Context throws
                            // ClassCastException.
                            component.setData((Activity)mContext, components.get(0).getAdInfo(),"");
                            setCompPadding(component, MGSVDisplayKey.TYPE_AD, MGSVDisplayKey.STYLE_AD_01);
                            mItemLayout.addView(component);
                            String type = components.get(0).getId();
                            if (!mIsSqm.contains(type)) {
                                mIsSqm.add(type);
                                MGSVSqm.compShowEvent(mContext, mProgramListID, groupID, type, "", "1");
                            }
                            return true;
                        }
                    }
                    // Item component i is paired with group display component i. When the group
                    // has fewer display components, mgsvDisplayCompBean stays null, and most
                    // branches then skip adding the view. Example: three item components and two
                    // group components leave the third with no display data.
                    for (int i = 0; i < groupItemBean.getComponents().size(); i++) {
                        MGSVGroupItemComponentBean mgsvGroupItemComponentBean = groupItemBean.getComponents().get(i);
                        //有可能是任何组件
                        if (groupDataBean != null) {
                            // Without group data or its component list, the loop adds nothing and
                            // addWidget returns false.
                            if (groupDataBean.getComponents() != null) {
                                MGSVDisplayCompBean mgsvDisplayCompBean = null;
                                if (i < groupDataBean.getComponents().size()) {
                                    mgsvDisplayCompBean = groupDataBean.getComponents().get(i);
                                }
                                // The loop index i is recorded as the component's position within
                                // the group.
                                CompDataBean compdataBean = new CompDataBean(mProgramListID, groupID, mgsvGroupItemComponentBean.getId(), i);
                                setCompDataBean(mgsvDisplayCompBean, compdataBean);
                                // Overwritten for each component, so after the loop it holds the
                                // id of the last component processed.
                                mProgramId = mgsvGroupItemComponentBean.getId();
                                //大图轮播图
                                if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_BIG_CAROUSEL_IMG)) {
                                    // On every branch, getCompType and getCompStyle must be
                                    // non-null, because equals is called on them. A type or style
                                    // with no branch adds nothing but still reaches sqmCompShow.
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_01)) {
                                        // The field is replaced on every bind of this style.
                                        // State, autoplay, mute and listener are applied before
                                        // setData. When there is no display data, the field still
                                        // points to the new, unattached instance.
                                        mMGSVDisplayComponentCarousel1 = new MGSVDisplayComponentCarousel(mContext, mgsvGroupItemComponentBean.getCompStyle(), groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        mMGSVDisplayComponentCarousel1.setCurrentCarouselState(mCurrentBannerState);
                                        mMGSVDisplayComponentCarousel1.setCarouselAutoPlay(carouselAutoPlay);
                                        mMGSVDisplayComponentCarousel1.setPlayMute(mgsvGroupItemComponentBean.getMute());
                                        mMGSVDisplayComponentCarousel1.setOnVideoStatusListener(videoStatusListener);
                                        //设置数据
                                        if (mgsvDisplayCompBean != null) {
                                            mMGSVDisplayComponentCarousel1.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            // Every component is laid out at full width with
                                            // wrapped height.
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            setCompPadding(mMGSVDisplayComponentCarousel1, MGSVDisplayKey.TYPE_BIG_CAROUSEL_IMG, MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_01);
                                            mItemLayout.addView(mMGSVDisplayComponentCarousel1, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_02)) {
                                        // Style 02 gets no banner state, autoplay or listener,
                                        // unlike style 01.
                                        MGSVDisplayComponentCarousel mMGSVDisplayComponentCarousel2 = new MGSVDisplayComponentCarousel(mContext, mgsvGroupItemComponentBean.getCompStyle(), groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        if (mgsvDisplayCompBean != null) {
                                            mMGSVDisplayComponentCarousel2.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            setCompPadding(mMGSVDisplayComponentCarousel2, MGSVDisplayKey.TYPE_BIG_CAROUSEL_IMG, MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_02);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mMGSVDisplayComponentCarousel2, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_03)) {
                                        // Style 03 uses the banner class and takes its background
                                        // from the item component.
                                        MGSVDisplayComponentBanner mgsvDisplayComponentBanner = new MGSVDisplayComponentBanner(mContext, mgsvGroupItemComponentBean.getCompStyle(), groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvDisplayComponentBanner.setData(mgsvDisplayCompBean);
                                            mgsvDisplayComponentBanner.setBackgroundData(mgsvGroupItemComponentBean);
                                            setCompPadding(mgsvDisplayComponentBanner,MGSVDisplayKey.TYPE_BIG_CAROUSEL_IMG,MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_03);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentBanner, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }

                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_LABEL)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LABEL_01)) {
                                        // getExtraData and getLabels must be non-null. The label
                                        // row is added only when there is at least one label.
                                        if (mgsvGroupItemComponentBean.getExtraData().getLabels().size() > 0) {
                                            MGSVDisplayComponentLabel mgsvDisplayComponentLabel = new MGSVDisplayComponentLabel(mContext, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            mgsvDisplayComponentLabel.setData(mgsvGroupItemComponentBean.getExtraData());
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            setCompPadding(mgsvDisplayComponentLabel, MGSVDisplayKey.TYPE_LABEL, MGSVDisplayKey.STYLE_LABEL_01);
                                            mItemLayout.addView(mgsvDisplayComponentLabel, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LABEL_02)) {

                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_BUTTON)) {

                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BUTTON_01)) {
                                        // The holder is passed to the button. The button is added
                                        // even when there is no group display data.
                                        MGSVDisplayComponentButton mgsvDisplayComponentButton = new MGSVDisplayComponentButton(mContext,this);
                                        mgsvDisplayComponentButton.setData(mProgramListID, groupID, mgsvGroupItemComponentBean.getExtraData());
                                        setCompPadding(mgsvDisplayComponentButton,MGSVDisplayKey.TYPE_BUTTON,MGSVDisplayKey.STYLE_BUTTON_01);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        mItemLayout.addView(mgsvDisplayComponentButton, layoutParams);
                                        isAddCompToItem = true;
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BUTTON_02)) {

                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_TOP_IMG_BOTTOM_TXT)) {
                                    // One class serves styles 01 and 02, and the padding is looked
                                    // up with the actual style.
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_TOP_IMG_BOTTOM_TXT_01) || mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_TOP_IMG_BOTTOM_TXT_02)) {
                                        MGSVDisplayComponentImageText mgsvDisplayComponentImageText = new MGSVDisplayComponentImageText(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvDisplayComponentImageText, MGSVDisplayKey.TYPE_TOP_IMG_BOTTOM_TXT, mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvDisplayComponentImageText.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            // Only this branch tags its view, using the display
                                            // bean's id.
                                            mgsvDisplayComponentImageText.setTag(mgsvDisplayCompBean.getId());
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentImageText, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_BIG_STATIC_IMG)) {
                                    // Styles 01 to 03 share the image-text class. The view is
                                    // added only when display data exists.
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_STATIC_IMG_01) || mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_STATIC_IMG_02) || mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_STATIC_IMG_03)) {
                                        MGSVDisplayComponentImageText mgsvDisplayComponentImageText = new MGSVDisplayComponentImageText(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvDisplayComponentImageText, MGSVDisplayKey.TYPE_BIG_STATIC_IMG, mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvDisplayComponentImageText.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentImageText, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_LEFT_TXT_RIGHT_IMG)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_01)) {
                                        MGSVDisplayComponentLeftRightImageText mgsvDisplayComponentLeftRightImageText = new MGSVDisplayComponentLeftRightImageText(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvDisplayComponentLeftRightImageText, MGSVDisplayKey.TYPE_LEFT_TXT_RIGHT_IMG, mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvDisplayComponentLeftRightImageText.setData(mgsvDisplayCompBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentLeftRightImageText, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_02)) {

                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_03)) {
                                        // Style 03 uses the two-argument setData, while style 01
                                        // above passes only the display bean.
                                        MGSVDisplayComponentLeftRightImageText mgsvDisplayComponentImageText = new MGSVDisplayComponentLeftRightImageText(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvDisplayComponentImageText, MGSVDisplayKey.TYPE_LEFT_TXT_RIGHT_IMG, mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvDisplayComponentImageText.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentImageText, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_LEFT_IMG_RIGHT_TXT)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_IMG_RIGHT_TXT_01)) {
                                        MGSVDisplayComponentLeftRightImageText mgsvDisplayComponentLeftRightImageText = new MGSVDisplayComponentLeftRightImageText(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvDisplayComponentLeftRightImageText, MGSVDisplayKey.TYPE_LEFT_IMG_RIGHT_TXT, mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvDisplayComponentLeftRightImageText.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentLeftRightImageText, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_BIG_PLAY_IMG)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_01) ||
                                            mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_02)) {
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05)) {
                                        // Built only once. Later binds skip the data, visible-hint
                                        // and banner setup below and just reattach the existing
                                        // view, so display data from a later bind is not applied
                                        // to it.
                                        if (mBigPlayImgs == null) {
                                            //视频播放widget尺寸使用传进来的值
                                            mBigPlayImgs = new MGSVDisplayComponentBigPlayImgs(mContext, mgsvGroupItemComponentBean, playerWidgetWidth, playerWidgetHeight, mCurrentBannerState, MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            // The status-bar visibility and listener are read
                                            // once, at creation, and not updated on later binds.
                                            mBigPlayImgs.setStatusBarViewVisisbility(isStatusViewVisible);
                                            mBigPlayImgs.setOnVideoStatusListener(videoStatusListener);
                                            // Data and the banner interface are set only when
                                            // there is at least one display item. Otherwise the
                                            // view is added empty.
                                            if (mgsvDisplayCompBean != null && mgsvDisplayCompBean.getData() != null && mgsvDisplayCompBean.getData().size() > 0) {
                                                mBigPlayImgs.setData(mgsvDisplayCompBean);
                                                // The banner state is checked only when the view is
                                                // created. If the state becomes BANNER_RESUME later,
                                                // this hint is not set here.
                                                if (mCurrentBannerState == BANNER_RESUME) {
                                                    mBigPlayImgs.setVisibleHint(true);
                                                }
                                                mBigPlayImgs.setBannerInterface(bannerInterface);
                                            }
                                        }
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        //解决view因为复用后父控件依然存在的问题
                                        ViewGroup parent = (ViewGroup) mBigPlayImgs.getParent();
                                        // The shared view may still sit in the layout of the row
                                        // that showed it before. Android's addView throws
                                        // IllegalStateException for a child that already has a
                                        // parent, so it is detached first.
                                        if (parent != null)
                                            parent.removeView(mBigPlayImgs);
                                        setCompPadding(mBigPlayImgs,MGSVDisplayKey.TYPE_BIG_PLAY_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                        mItemLayout.addView(mBigPlayImgs, layoutParams);
                                        isAddCompToItem = true;
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_09) || mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_11)) {
                                        //组件数据解析
                                        mBigImagePlaySmallVideoWidget = new MGSVDisplayComponentBigSmallVideoPlayImg(mContext,mgsvGroupItemComponentBean, playerWidgetWidth, playerWidgetHeight);
                                        // A new instance replaces the field on every bind of
                                        // STYLE_BIG_PLAY_IMG_09 or _11. The field always refers to
                                        // the most recently bound one.
                                        mBigImagePlaySmallVideoWidget.setOnVideoStatusListener(videoStatusListener);
                                        setCompPadding(mBigImagePlaySmallVideoWidget,MGSVDisplayKey.TYPE_BIG_PLAY_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null && mgsvDisplayCompBean.getData() != null && mgsvDisplayCompBean.getData().size() > 0) {
                                            mBigImagePlaySmallVideoWidget.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            // Each callback reads mCurrentBannerState when
                                            // playback is prepared, not when the row is bound. A
                                            // state change between bind and prepare therefore
                                            // decides whether the player starts.
                                            mBigImagePlaySmallVideoWidget.setBannerInterface(new MGSVDisplayComponentBigSmallVideoPlayImg.BannerInterface() {
                                                @Override
                                                public void onAdPreparedPlay(MGSVPlayingWidget player) {
                                                    // When the banner is not resumed, the prepared
                                                    // player is paused. Otherwise the ad starts. A null
                                                    // player does nothing.
                                                    if (player != null && mCurrentBannerState != BANNER_RESUME)
                                                        player.pause();
                                                    else if (player != null)
                                                        player.startAd();
                                                }

                                                @Override
                                                public void onPreparedPlay(MGSVPlayingWidget player) {
                                                    // Content playback starts only while the banner is
                                                    // resumed. Otherwise the callback leaves the player
                                                    // untouched.
                                                    if (player != null && mCurrentBannerState == BANNER_RESUME)
                                                        player.start();
                                                }
                                            });
                                        }
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        mItemLayout.addView(mBigImagePlaySmallVideoWidget, layoutParams);
                                        isAddCompToItem = true;
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_08)) {
                                        // A new instance is made on every bind of style 08.
                                        // displayCount limits what setData shows.
                                        mBigPlayImgs08 = new MGSVDisplayComponentBigPlayImgEight(mContext);
                                        if (mgsvDisplayCompBean != null && mgsvDisplayCompBean.getData() != null && mgsvDisplayCompBean.getData().size() > 0){
                                            mBigPlayImgs08.setData(mgsvDisplayCompBean,mgsvGroupItemComponentBean.getDisplayCount());
                                        }
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        //解决view因为复用后父控件依然存在的问题
                                        ViewGroup parent = (ViewGroup) mBigPlayImgs08.getParent();
                                        if (parent != null)
                                            parent.removeView(mBigPlayImgs08);
                                        setCompPadding(mBigPlayImgs08,MGSVDisplayKey.TYPE_BIG_PLAY_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                        mItemLayout.addView(mBigPlayImgs08, layoutParams);
                                        isAddCompToItem = true;
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_PLAY_IMG_12)) {
                                        // Follows the same single-instance rule as
                                        // STYLE_BIG_PLAY_IMG_05: it is created and filled on the
                                        // first bind only, then moved between rows.
                                        if (mBigPlayImgs12 == null) {
                                            //视频播放widget尺寸使用传进来的值
                                            mBigPlayImgs12 = new MGSVDisplayComponentBigPlayImgs(mContext, mgsvGroupItemComponentBean, playerWidgetWidth, playerWidgetHeight, mCurrentBannerState, MGSVDisplayKey.STYLE_BIG_PLAY_IMG_12, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            mBigPlayImgs12.setStatusBarViewVisisbility(isStatusViewVisible);
                                            mBigPlayImgs12.setOnVideoStatusListener(videoStatusListener);
                                            if (mgsvDisplayCompBean != null && mgsvDisplayCompBean.getData() != null && mgsvDisplayCompBean.getData().size() > 0) {
                                                mBigPlayImgs12.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                                if (mCurrentBannerState == BANNER_RESUME) {
                                                    mBigPlayImgs12.setVisibleHint(true);
                                                }
                                                mBigPlayImgs12.setBannerInterface(bannerInterface);
                                            }
                                        }
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        //解决view因为复用后父控件依然存在的问题
                                        ViewGroup parent = (ViewGroup) mBigPlayImgs12.getParent();
                                        // Detach from any earlier row before addView, for the same
                                        // reason as the STYLE_BIG_PLAY_IMG_05 view.
                                        if (parent != null)
                                            parent.removeView(mBigPlayImgs12);
                                        setCompPadding(mBigPlayImgs12,MGSVDisplayKey.TYPE_BIG_PLAY_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                        mItemLayout.addView(mBigPlayImgs12, layoutParams);
                                        isAddCompToItem = true;
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_NAV_BAR)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_NAV_BAR_01)) {

                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_NAV_BAR_03)) {
                                        MGSVDisplayComponentNavBarThree barThree = new MGSVDisplayComponentNavBarThree(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        // The flag is reassigned from isAddComponent, which
                                        // receives its current value.
                                        isAddCompToItem = isAddComponent(isAddCompToItem, mgsvGroupItemComponentBean, mgsvDisplayCompBean, barThree);
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_NAV_BAR_04)) {
                                        MGSVDisplayComponentNavBarFour barFour = new MGSVDisplayComponentNavBarFour(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        isAddCompToItem = isAddComponent(isAddCompToItem, mgsvGroupItemComponentBean, mgsvDisplayCompBean, barFour);
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_NOTICE_BOARD)) {

                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_NOTICE_BOARD_01)) {
                                        // The notice board is added only when display data exists.
                                        if (mgsvDisplayCompBean != null){
                                            MGSVDisplayComponentNoticeBoard mgsvDisplayComponentNoticeBoard;
                                            mgsvDisplayComponentNoticeBoard = new MGSVDisplayComponentNoticeBoard(mContext, mgsvGroupItemComponentBean, null, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            setCompPadding(mgsvDisplayComponentNoticeBoard,MGSVDisplayKey.TYPE_NOTICE_BOARD,mgsvGroupItemComponentBean.getCompStyle());
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvDisplayComponentNoticeBoard, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }

                                }

                                /**
                                 * 幻灯片
                                 */
                                else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_SLIDER_IMG)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_01)) {
                                        //图片选集竖屏布局
                                        MGSVDisplayComponentSliderImageVertical mgsvSliderImageVertical;
                                        // The view is created and padded before the null check but
                                        // attached only when display data exists.
                                        mgsvSliderImageVertical = new MGSVDisplayComponentSliderImageVertical(mContext, mgsvGroupItemComponentBean, null,pageID, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvSliderImageVertical,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                        if (mgsvDisplayCompBean != null) {
                                            mgsvSliderImageVertical.setData(mgsvDisplayCompBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvSliderImageVertical, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_02)) {
                                        if (mgsvDisplayCompBean != null) {
                                            //图片选集竖屏布局
                                            MGSVDisplayComponentSliderImageVertical mgsvSliderImageVertical2;
                                            mgsvSliderImageVertical2 = new MGSVDisplayComponentSliderImageVertical(mContext, mgsvGroupItemComponentBean, null,pageID, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            setCompPadding(mgsvSliderImageVertical2,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                            mgsvSliderImageVertical2.setData(mgsvDisplayCompBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvSliderImageVertical2, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_03)) {
                                        // Styles 03, 04 and 07 need both extra data and its slider
                                        // bean. If either is missing, nothing is added.
                                        if (mgsvGroupItemComponentBean.getExtraData() != null && mgsvGroupItemComponentBean.getExtraData().getSliderBean() != null) {
                                            if (mgsvDisplayCompBean != null) {
                                                MGSVGroupItemComponentExtraDataSliderBean mgsvGroupItemComponentExtraDataSliderBean = mgsvGroupItemComponentBean.getExtraData().getSliderBean();
                                                MGSVDisplayComponentSliderImageVertical mgsvSliderImageVertical;
                                                mgsvSliderImageVertical = new MGSVDisplayComponentSliderImageVertical(mContext, mgsvGroupItemComponentBean, mgsvGroupItemComponentExtraDataSliderBean,pageID, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                                setCompPadding(mgsvSliderImageVertical,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                                // Style 03 also passes the item component to
                                                // setData, whereas style 04 below passes only the
                                                // display data.
                                                mgsvSliderImageVertical.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                                mItemLayout.addView(mgsvSliderImageVertical, layoutParams);
                                                isAddCompToItem = true;
                                            }
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_04)) {
                                        //用于幻灯片选集
                                        if (mgsvGroupItemComponentBean.getExtraData() != null && mgsvGroupItemComponentBean.getExtraData().getSliderBean() != null) {
                                            if (mgsvDisplayCompBean != null) {
                                                MGSVGroupItemComponentExtraDataSliderBean mgsvGroupItemComponentExtraDataSliderBean = mgsvGroupItemComponentBean.getExtraData().getSliderBean();
                                                MGSVDisplayComponentSliderImageVertical mgsvSliderImageVertical;
                                                mgsvSliderImageVertical = new MGSVDisplayComponentSliderImageVertical(mContext, mgsvGroupItemComponentBean, mgsvGroupItemComponentExtraDataSliderBean,pageID, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                                setCompPadding(mgsvSliderImageVertical,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                                mgsvSliderImageVertical.setData(mgsvDisplayCompBean);
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                                mItemLayout.addView(mgsvSliderImageVertical, layoutParams);
                                                isAddCompToItem = true;
                                            }
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_05)) {
                                        if (mgsvDisplayCompBean != null) {
                                            MGSVDisplayComponentSliderImageFive mgsvSliderImageFive;
                                            mgsvSliderImageFive = new MGSVDisplayComponentSliderImageFive(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            setCompPadding(mgsvSliderImageFive,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                            mgsvSliderImageFive.setData(mgsvDisplayCompBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvSliderImageFive, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_06)) {
                                        if (mgsvDisplayCompBean != null) {
                                            MGSVDisplayComponentSliderImageSix mgsvSliderImageSix;
                                            mgsvSliderImageSix = new MGSVDisplayComponentSliderImageSix(mContext, mgsvGroupItemComponentBean, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            setCompPadding(mgsvSliderImageSix,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                            mgsvSliderImageSix.setData(mgsvDisplayCompBean, mgsvGroupItemComponentBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvSliderImageSix, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_07)) {
                                        if (mgsvGroupItemComponentBean.getExtraData() != null && mgsvGroupItemComponentBean.getExtraData().getSliderBean() != null) {
                                            if (mgsvDisplayCompBean != null) {
                                                MGSVGroupItemComponentExtraDataSliderBean mgsvGroupItemComponentExtraDataSliderBean = mgsvGroupItemComponentBean.getExtraData().getSliderBean();
                                                MGSVDisplayComponentSliderImageHorizontal mgsvSliderImageHorizontal = new MGSVDisplayComponentSliderImageHorizontal(mContext, mgsvGroupItemComponentBean, mgsvGroupItemComponentExtraDataSliderBean,pageID, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                                setCompPadding(mgsvSliderImageHorizontal,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                                mgsvSliderImageHorizontal.setData(mgsvDisplayCompBean);
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                                mItemLayout.addView(mgsvSliderImageHorizontal, layoutParams);
                                                isAddCompToItem = true;
                                            }
                                        }
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SLIDER_IMG_08)) {
                                        if (mgsvDisplayCompBean != null) {
                                            MGSVDisplayComponentSliderImageHorizontal mgsvSliderImageHorizontal = new MGSVDisplayComponentSliderImageHorizontal(mContext, mgsvGroupItemComponentBean, null ,pageID, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                            setCompPadding(mgsvSliderImageHorizontal,MGSVDisplayKey.TYPE_SLIDER_IMG,mgsvGroupItemComponentBean.getCompStyle());
                                            mgsvSliderImageHorizontal.setData(mgsvDisplayCompBean);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                            mItemLayout.addView(mgsvSliderImageHorizontal, layoutParams);
                                            isAddCompToItem = true;
                                        }
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_SCORE)) {
                                    if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SCORE_01)) {
                                        // getExtraData must be non-null here. The score components
                                        // are added even when there is no group display data.
                                        List<MGSVGroupItemComponentExtraDataMatch> mgsvGroupItemComponentExtraDataMatch = mgsvGroupItemComponentBean.getExtraData().getMatches();
                                        MGSVDisplayComponentSliderScoreVertical mgsvDisplayComponentSliderScoreVertical = new MGSVDisplayComponentSliderScoreVertical(mContext, mgsvGroupItemComponentExtraDataMatch, groupDataBean.getId(), mgsvGroupItemComponentBean.getId());
                                        setCompPadding(mgsvDisplayComponentSliderScoreVertical,MGSVDisplayKey.STYLE_SCORE_02,MGSVDisplayKey.STYLE_SCORE_01);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        mItemLayout.addView(mgsvDisplayComponentSliderScoreVertical, layoutParams);
                                        isAddCompToItem = true;
                                    } else if (mgsvGroupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_SCORE_02)) {
                                        // Unlike most branches, this one adds the view without
                                        // checking mgsvDisplayCompBean.
                                        List<MGSVGroupItemComponentExtraDataMatch> mgsvGroupItemComponentExtraDataMatch = mgsvGroupItemComponentBean.getExtraData().getMatches();
                                        MGSVDisplayComponentSliderScoreHorizontal mgsvSliderScoreHorizontal;
                                        mgsvSliderScoreHorizontal = new MGSVDisplayComponentSliderScoreHorizontal(mContext, mgsvGroupItemComponentBean.getId(), groupDataBean.getId());
                                        setCompPadding(mgsvSliderScoreHorizontal,MGSVDisplayKey.TYPE_SCORE,MGSVDisplayKey.STYLE_SCORE_02);
                                        mgsvSliderScoreHorizontal.setData(mgsvGroupItemComponentExtraDataMatch);
                                        mItemLayout.addView(mgsvSliderScoreHorizontal, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                        isAddCompToItem = true;
                                    }
                                } else if (mgsvGroupItemComponentBean.getCompType().equals("USER_IDENTITY")) {
                                    // The component is shown only when the stored "isLogin" flag
                                    // reads true. Otherwise nothing is added for it, but
                                    // sqmCompShow still runs.
                                    if (MGSVSharedPreferUtil.readB(mContext, "isLogin") && mgsvGroupItemComponentBean.getCompStyle().equals("USER_IDENTITY-01")) {
                                        String programListId = mProgramListID;
                                        if (TextUtils.isEmpty(programListId)) {
                                            // Used only when there is no program list id. In that
                                            // case the location must be non-null.
                                            programListId = mgsvGroupItemComponentBean.getLocation();
                                            // Everything from the first '#' onward is dropped.
                                            // Example: "abc#def" becomes "abc", and a location
                                            // without '#' is kept whole.
                                            if (programListId.contains("#")) {
                                                programListId = programListId.substring(0, programListId.indexOf("#"));
                                            }
                                        }
                                        int groupPosition = 1;
                                        // mgsvDisplayCompBean must be non-null in this branch,
                                        // because getData is called on it without a check.
                                        List<MGSVDisplayCompDataBean> groupdatas = mgsvDisplayCompBean.getData();
                                        int onLineCount = groupdatas == null ? 0 : groupdatas.size();
                                        int index = mgsvGroupItemComponentBean.getDisplayCount();
                                        // A displayCount of 0 means no limit. Otherwise the count
                                        // is capped by it. Example: 8 items with displayCount 6
                                        // gives 6, displayCount 10 gives 8, and displayCount 0
                                        // gives 8.
                                        onLineCount = (index == 0 || onLineCount < index) ? onLineCount : index;

                                        // The loop only leaves groupPosition equal to onLineCount.
                                        // With no items it stays 1. Example: an onLineCount of 6
                                        // passes "6".
                                        if (onLineCount > 0) {
                                            for (int j = 0; j < onLineCount; j++) {
                                                groupPosition = j + 1;
                                            }
                                        }
                                        MGSVUserIdentitySection mgsvUserIdentitySection = new MGSVUserIdentitySection(mContext, programListId, mgsvGroupItemComponentBean.getId(), groupDataBean.getId(), String.valueOf(groupPosition));

                                        mgsvUserIdentitySection.setData(mgsvGroupItemComponentBean);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        mItemLayout.addView(mgsvUserIdentitySection, layoutParams);
                                        isAddCompToItem = true;
                                    }
                                }
                                // Runs for every component the loop reaches, whether or not its
                                // type and style matched. isAddCompToItem builds up over the loop,
                                // so here it is true once any earlier component was added, even if
                                // this one added nothing.
                                sqmCompShow(mgsvGroupItemComponentBean, mgsvDisplayCompBean, isAddCompToItem, groupID);
                            }
                        }
                    }
                }
            }
            return isAddCompToItem;
        }
    }
}
