/*
 * Lays out the vertical-style slider for comp styles 01 to 04. Each shows a horizontally scrolling
 * list, plus either a full-width background or a large image with a subtitle and description,
 * depending on style. The constructor stores the page, group and component ids. It then calls
 * setNewSeriesData, which binds the views, toggles their visibility by style and installs the
 * adapter on the list. setData later pushes the data list and comp style into that adapter. The
 * adapter reports item taps back to onItemClickListener, which routes them with a 1-based
 * position.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.adpaters.MGSVDisplayComponentSliderImageVerticalAdapter;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataSliderBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 新系列竖向轮播 样式01、样式02、样式03、样式04
 */

@NBSInstrumented
public class MGSVDisplayComponentSliderImageVertical extends MGSVBaseLinearLayoutWithDataSourceRequest implements MGSVBaseRecyclerViewHolder.onItemCommonClickListener {

    private RecyclerView mSeriesFourRecyclerView;
    private RecyclerView mSeriesThreeRecyclerView;

    /**
     * Non-null only after a non-null section bean reached the constructor. setData relies on it to
     * know that the adapter was created.
     */
    private MGSVGroupItemComponentBean mGroupItemComponentBean;
    private MGSVGroupItemComponentBean mNewSeriesSectionBean;

    private MGSVDisplayComponentSliderImageVerticalAdapter mNewSeriesFourSectionAdapter;

    private ImageView                                   mSeriesFourBg;
    private View    mNewSeriesTextLayout;
    private ImageView                           mNewSeriesThreeBigImage;
    private TextView                                    mNewSeriesThreeTitleText;
    private TextView                                    mNewSeriesDescribeText;
    private TextView                                    mNewSeriesStarName;
    private RelativeLayout mNewSeriesRecyclerLayout;
    private MGSVDisplayCompBean                             mMGSVDisplayCompBean;
    /**
     * Captured at construction. pageID goes to the adapter, while the group and component ids are
     * sent with each routed item click.
     */
    private String pageID;
    private String currentCompId;
    private String currentGroupId;

    public MGSVDisplayComponentSliderImageVertical(Context context, MGSVGroupItemComponentBean newSeriesSectionBean, MGSVGroupItemComponentExtraDataSliderBean extraDataSliderBean, String pageID, String currentGroupId, String currentCompId) {
        super(context);
        this.pageID = pageID;
        this.currentCompId = currentCompId;
        this.currentGroupId = currentGroupId;
        setNewSeriesData(newSeriesSectionBean, extraDataSliderBean);
    }

    private void setNewSeriesData(MGSVGroupItemComponentBean newSeriesSectionBean, MGSVGroupItemComponentExtraDataSliderBean extraDataSliderBean) {
        if (newSeriesSectionBean == null) {
            // With no section bean, nothing is bound and no adapter exists. setData then skips its
            // update because mGroupItemComponentBean stays null.
            return;
        }
        this.mGroupItemComponentBean = newSeriesSectionBean;

        mSeriesFourRecyclerView = bindView(R.id.new_series_four_recycler_view);
        mSeriesFourBg = bindView(R.id.new_series_four_bg);

        mNewSeriesTextLayout = bindView(R.id.new_series_text_layout);
        mSeriesThreeRecyclerView = bindView(R.id.new_series_seven_recycler_view);
        mNewSeriesThreeBigImage = bindView(R.id.new_series_three_big_image);
        mNewSeriesThreeTitleText = bindView(R.id.new_series_three_title_text);
        mNewSeriesDescribeText = bindView(R.id.new_series_describe_text);
        mNewSeriesStarName = bindView(R.id.new_series_three_starname_text);
        mNewSeriesRecyclerLayout = bindView(R.id.new_series_recycler_layout);

        //新系列轮播四、轮播一、轮播二
        if (MGSVDisplayKey.STYLE_SLIDER_IMG_04.equals(newSeriesSectionBean.getCompStyle()) || MGSVDisplayKey.STYLE_SLIDER_IMG_01.equals(newSeriesSectionBean.getCompStyle()) || MGSVDisplayKey.STYLE_SLIDER_IMG_02.equals(newSeriesSectionBean.getCompStyle())) {
            // Styles 04, 01 and 02 hide the big image, the title and the text block, and show the
            // full-width background. The background image loads at screen width by the mgsv_386
            // height, but only when the extra data and its background image are both non-null.
            mNewSeriesThreeBigImage.setVisibility(GONE);
            mNewSeriesThreeTitleText.setVisibility(GONE);
            mNewSeriesTextLayout.setVisibility(GONE);
            mSeriesFourBg.setVisibility(VISIBLE);
            if (extraDataSliderBean != null && extraDataSliderBean.getBackgroundImg() != null) {
                MGSVGlideTools.setImageWithGlide(mAppContext, extraDataSliderBean.getBackgroundImg(), MGSVViewDisplayUtil.getScreenWidth(mAppContext), (int) getResources().getDimension(R.dimen.mgsv_386), mSeriesFourBg);
            }

            //新系列轮播一和轮播二没有大图
            if (MGSVDisplayKey.STYLE_SLIDER_IMG_01.equals(newSeriesSectionBean.getCompStyle()) || MGSVDisplayKey.STYLE_SLIDER_IMG_02.equals(newSeriesSectionBean.getCompStyle())) {
                // This overrides the VISIBLE set just above, so of these three styles only 04
                // keeps the background. Styles 01 and 02 also drop the list container's background
                // drawable.
                mSeriesFourBg.setVisibility(GONE);
                mNewSeriesThreeBigImage.setVisibility(GONE);
                mNewSeriesTextLayout.setVisibility(GONE);
                mNewSeriesRecyclerLayout.setBackgroundResource(0);

                // The list container's layout params must be LinearLayout params, or this cast
                // fails. The call sets equal mgsv_10 left and right margins and zero top and
                // bottom margins.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mNewSeriesRecyclerLayout.getLayoutParams();
                linearParams.setMargins((int) getResources().getDimension(R.dimen.mgsv_10), 0, (int) getResources().getDimension(R.dimen.mgsv_10), 0);
                mNewSeriesRecyclerLayout.setLayoutParams(linearParams);
            }

        } else if (MGSVDisplayKey.STYLE_SLIDER_IMG_03.equals(newSeriesSectionBean.getCompStyle()) && extraDataSliderBean != null) {
            //新系列轮播三
            mNewSeriesThreeBigImage.setVisibility(VISIBLE);
            // Style 03 runs only with extra data: its background image fills the big image without
            // a target size, its subtitle becomes the star name, and its display text becomes the
            // description. Style 03 with null extra data, or any style outside 01 to 04, leaves
            // every view as the layout defines it.
            mNewSeriesThreeTitleText.setVisibility(GONE);
            mNewSeriesTextLayout.setVisibility(VISIBLE);
            mSeriesFourBg.setVisibility(GONE);
            MGSVGlideTools.setImageWithGlide(mAppContext, extraDataSliderBean.getBackgroundImg(), mNewSeriesThreeBigImage);
            mNewSeriesStarName.setText(extraDataSliderBean.getSubTitle());
            mNewSeriesDescribeText.setText(extraDataSliderBean.getDisplayText());
        }

        this.mNewSeriesSectionBean = newSeriesSectionBean;

        // Created for every non-null section bean whatever the style, and the extra data is passed
        // even when null. Only the list bound from new_series_four_recycler_view receives this
        // adapter.
        mNewSeriesFourSectionAdapter = new MGSVDisplayComponentSliderImageVerticalAdapter(mAppContext, R.layout.mgsv_new_series_four_item, this, newSeriesSectionBean.getDisplayCount(), true, false, extraDataSliderBean, newSeriesSectionBean.getId(), pageID);
        mSeriesFourRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext, LinearLayoutManager.HORIZONTAL, false));
        mSeriesFourRecyclerView.setAdapter(mNewSeriesFourSectionAdapter);

    }


    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_new_series_four_section;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClickListener(View v, int position) {
        // The tapped view's tag supplies the data bean, and untagged views are ignored. The
        // 0-based position is routed 1-based, so position 4 is sent as "5".
        MGSVDisplayCompDataBean mgsvDisplayCompDataBean = (MGSVDisplayCompDataBean) v.getTag();
        if (mgsvDisplayCompDataBean != null) {
            MGSVRouterUtils.doAction(mBaseContext, mgsvDisplayCompDataBean, "", "1", currentGroupId, currentCompId, (position + 1) + "");
        }
    }

    @Override
    public void onItemLongClickListener(View v, int position) {

    }

    @Override
    public void setData(MGSVDisplayCompBean mgsvDisplayCompBean) {
        this.mMGSVDisplayCompBean = mgsvDisplayCompBean;
        if (mMGSVDisplayCompBean != null && mGroupItemComponentBean != null) {
            // Replaces the adapter's items with the new data list and passes the comp style along.
            // A null bean is stored but triggers no update.
            mNewSeriesFourSectionAdapter.updateItems(mMGSVDisplayCompBean.getData(), mGroupItemComponentBean.getCompStyle());
        }
    }
}
