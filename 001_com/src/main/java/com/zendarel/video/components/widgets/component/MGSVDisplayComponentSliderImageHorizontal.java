/*
 * Builds a horizontally scrolling list of image items for slider styles 07 and 08 and routes taps
 * on those items through MGSVRouterUtils. The constructor records the page, group and component
 * ids. It then calls setNewSeriesData, which binds the views, styles the background by comp style,
 * and installs a horizontal LinearLayoutManager and the adapter. Items arrive later through
 * setData, which hands the data list and comp style to the adapter. The view itself is the
 * adapter's item click listener, so taps come back to onItemClickListener.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.adpaters.MGSVDisplayComponentSliderImageHorizontalAdapter;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataSliderBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 新系列横向轮播 样式07、样式08
 */
@NBSInstrumented
public class MGSVDisplayComponentSliderImageHorizontal extends MGSVBaseLinearLayout implements MGSVBaseRecyclerViewHolder.onItemCommonClickListener {

    /**
     * Set only when the constructor received a non-null section bean. setData treats it as the
     * sign that the adapter exists and reads the comp style from it.
     */
    private MGSVGroupItemComponentBean       mGroupItemComponentBean;
    private MGSVGroupItemComponentBean       mNewSeriesSectionBean;

    private MGSVDisplayComponentSliderImageHorizontalAdapter mNewSeriesSevenSectionAdapter;

    private TextView                                mNewSeriesHorizontalGroupName;
    private LinearLayout                            mSeriesSevenRecyclerLayout;
    private RecyclerView                    mSeriesSevenRecyclerView;
    private ImageView                        mNewSeriesSevenBg;
    private LinearLayout                    mSeriesRecyclerViewLayout;
    private ViewGroup recyclerLayout;
    private MGSVDisplayCompBean                     mMGSVDisplayCompBean;
    /**
     * Captured at construction. pageID goes to the adapter, while the group and component ids are
     * sent with every routed item click.
     */
    private String pageID;
    private String currentCompId;
    private String currentGroupId;

    public MGSVDisplayComponentSliderImageHorizontal(Context context, MGSVGroupItemComponentBean newSeriesSectionBean, MGSVGroupItemComponentExtraDataSliderBean extraDataSliderBean, String pageID, String currentGroupId, String currentCompId) {
        super(context);
        this.pageID = pageID;
        this.currentCompId = currentCompId;
        this.currentGroupId = currentGroupId;
        setNewSeriesData(newSeriesSectionBean, extraDataSliderBean);
    }

    private void setNewSeriesData(MGSVGroupItemComponentBean newSeriesSectionBean, MGSVGroupItemComponentExtraDataSliderBean extraDataSliderBean) {
        if (newSeriesSectionBean == null) {
            // With no section bean, no views are bound and no adapter is created. setData then
            // skips its update because mGroupItemComponentBean stays null.
            return;
        }
        this.mGroupItemComponentBean = newSeriesSectionBean;
        
        this.mNewSeriesSectionBean = newSeriesSectionBean;

        recyclerLayout = bindView(R.id.new_series_recycler_layout);
        mSeriesSevenRecyclerView = bindView(R.id.new_series_seven_recycler_view);
        mSeriesRecyclerViewLayout = bindView(R.id.new_series_recycle_view_layout);
        mNewSeriesSevenBg = bindView(R.id.new_series_seven_bg);

        //样式07显示背景图，样式08隐藏背景图
        if (MGSVDisplayKey.STYLE_SLIDER_IMG_07.equals(newSeriesSectionBean.getCompStyle())) {
            // Style 07 loads the background image at the full screen width and the mgsv_256dp
            // height, then rounds the list container's corners by 9 dp. Styles other than 07 and
            // 08 leave the background as the layout defines it.
            MGSVGlideTools.setImageWithGlide(mAppContext, extraDataSliderBean.getBackgroundImg(),MGSVViewDisplayUtil.getScreenWidth(mAppContext) ,  (int) getResources().getDimension(R.dimen.mgsv_256dp)  ,mNewSeriesSevenBg);
            MGSVViewDisplayUtil.setClipViewCornerRadius(recyclerLayout, MGSVViewDisplayUtil.dp2px(mAppContext,9));
        } else if (MGSVDisplayKey.STYLE_SLIDER_IMG_08.equals(newSeriesSectionBean.getCompStyle())) {
            mNewSeriesSevenBg.setVisibility(GONE);
        }

        // The adapter gets the section's display count, the slider extra data, and the section and
        // page ids. This view is passed in as the item click listener.
        mNewSeriesSevenSectionAdapter = new MGSVDisplayComponentSliderImageHorizontalAdapter(mAppContext, R.layout.mgsv_new_series_seven_item, this, newSeriesSectionBean.getDisplayCount(), false, false, extraDataSliderBean, newSeriesSectionBean.getId(), pageID);
        mSeriesSevenRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext, LinearLayoutManager.HORIZONTAL, false));
        mSeriesSevenRecyclerView.setAdapter(mNewSeriesSevenSectionAdapter);

    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_new_series_seven_section;
    }

    @Override
    public void onClick(View v) {
        // Only the instrumentation enter and exit hooks run; the view adds no click behaviour of
        // its own.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClickListener(View v, int position) {
        // Each item carries its data bean as the view tag, and a view with no tag is ignored. The
        // 0-based adapter position is sent as a 1-based string, so position 0 becomes "1".
        MGSVDisplayCompDataBean mgsvDisplayCompDataBean = (MGSVDisplayCompDataBean) v.getTag();
        if (mgsvDisplayCompDataBean != null) {
            MGSVRouterUtils.doAction(mBaseContext, mgsvDisplayCompDataBean, "", "1", currentGroupId, currentCompId, (position + 1) + "");
        }
    }

    @Override
    public void onItemLongClickListener(View v, int position) {

    }

    public void setData(MGSVDisplayCompBean mgsvDisplayCompBean) {
        this.mMGSVDisplayCompBean = mgsvDisplayCompBean;
        if (mMGSVDisplayCompBean != null && mGroupItemComponentBean != null) {
            // Replaces the adapter's items with the new data list and passes the comp style along.
            // A null bean is stored but triggers no update.
            mNewSeriesSevenSectionAdapter.updateItems(mMGSVDisplayCompBean.getData(), mGroupItemComponentBean.getCompStyle());
        }
    }
}
