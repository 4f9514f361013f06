/*
 * Shows a horizontally scrolling image list for the sixth slider series and routes item taps
 * through MGSVRouterUtils. Rank display is turned on only for comp style 06. The constructor
 * stores the group and component ids and builds the list from the section bean. Data arrives
 * afterwards through setData, which forwards it to the adapter together with the comp style.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.adpaters.MGSVDisplayComponentSliderImageSixAdapter;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 新系列轮播六，样式06显示排名
 */
@NBSInstrumented
public class MGSVDisplayComponentSliderImageSix extends MGSVBaseLinearLayoutWithDataSourceRequest implements MGSVBaseRecyclerViewHolder.onItemCommonClickListener {

    /**
     * Non-null only after the constructor got a non-null section bean. setData uses it both as the
     * comp style source and as proof that the adapter was created.
     */
    private MGSVGroupItemComponentBean mGroupItemComponentBean;
    private MGSVGroupItemComponentBean mNewSeriesSectionBean;
    private MGSVDisplayComponentSliderImageSixAdapter mNewSeriesSectionAdapter;

    private RecyclerView mSeriesRecyclerView;
    private MGSVDisplayCompBean mMGSVDisplayCompBean;
    private String currentCompId;
    private String currentGroupId;

    public MGSVDisplayComponentSliderImageSix(Context context, MGSVGroupItemComponentBean newSeriesSectionBean, String currentGroupId, String currentCompId) {
        super(context);
        this.currentGroupId = currentGroupId;
        this.currentCompId = currentCompId;
        setNewSeriesData(newSeriesSectionBean);
    }

    private void setNewSeriesData(MGSVGroupItemComponentBean newSeriesSectionBean) {
        if (newSeriesSectionBean == null) {
            // A null section bean leaves the list unbound and the adapter unset. setData then does
            // nothing, because mGroupItemComponentBean is still null.
            return;
        }
        this.mGroupItemComponentBean = newSeriesSectionBean;
        // True only when the comp style equals STYLE_SLIDER_IMG_06. A null or different style
        // gives false, since equals is called on the constant.
        boolean enableRank = MGSVDisplayKey.STYLE_SLIDER_IMG_06.equals(newSeriesSectionBean.getCompStyle());

        this.mNewSeriesSectionBean = newSeriesSectionBean;
        mSeriesRecyclerView = bindView(R.id.new_series_recycler_view);
        // The adapter takes the section's display count and the rank flag. This view is its item
        // click listener.
        mNewSeriesSectionAdapter = new MGSVDisplayComponentSliderImageSixAdapter(mAppContext, R.layout.mgsv_new_series_item, this, newSeriesSectionBean.getDisplayCount(), enableRank, false);
        mSeriesRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext, LinearLayoutManager.HORIZONTAL, false));
        mSeriesRecyclerView.setAdapter(mNewSeriesSectionAdapter);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_new_series_section;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClickListener(View v, int position) {
        // The tapped view's tag holds its data bean, and untagged views do nothing. The position
        // is reported 1-based, so index 2 is sent as "3".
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
            // Hands the full data list and the comp style to the adapter. A null bean is kept but
            // causes no update.
            mNewSeriesSectionAdapter.updateItems(mMGSVDisplayCompBean.getData(), mGroupItemComponentBean.getCompStyle());
        }
    }
}
