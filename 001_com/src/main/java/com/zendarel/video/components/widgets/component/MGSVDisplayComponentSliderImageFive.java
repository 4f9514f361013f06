/*
 * Shows a horizontal row of series items and routes a tap on one through the router. The
 * constructor stores the group and component ids and builds the RecyclerView and adapter from the
 * component bean. setData later stores the fetched data and passes its items to the adapter with
 * the bean's style. Taps come back through the holder click callback, which reads the item from
 * the tapped view's tag.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.adpaters.MGSVDisplayComponentSliderImageFiveAdapter;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MGSVDisplayComponentSliderImageFive extends MGSVBaseLinearLayout implements MGSVBaseRecyclerViewHolder.onItemCommonClickListener {

    private RecyclerView mSeriesRecyclerView = null;
    private MGSVDisplayComponentSliderImageFiveAdapter mNewSeriesSectionAdapter = null;
    private MGSVGroupItemComponentBean mNewSeriesSectionBean;
    private MGSVGroupItemComponentBean mGroupItemComponentBean;
    private MGSVDisplayCompBean mMGSVDisplayCompBean;
    private String currentGroupId;
    private String currentCompId;
    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_new_series_section;
    }

    /**
     * The group id comes first, then the component id. Both are stored before the list is built.
     */
    public MGSVDisplayComponentSliderImageFive(Context context, MGSVGroupItemComponentBean data,String currentGroupId,String currentCompId) {
        super(context);
        this.currentCompId = currentCompId;
        this.currentGroupId = currentGroupId;
        setNewSeriesData(data);
    }

    private void setNewSeriesData(MGSVGroupItemComponentBean data) {
        // A null bean returns before the RecyclerView and adapter are created.
        if (data == null) {
            return;
        }
        mGroupItemComponentBean = data;
        String compStyle = data.getCompStyle();
        // The adapter's title flag is true only for STYLE_SLIDER_IMG_05; any other style,
        // including a null one, gives false.
        boolean isTitle = MGSVDisplayKey.STYLE_SLIDER_IMG_05.equals(compStyle);
        // mNewSeriesSectionBean and mGroupItemComponentBean both hold this same bean.
        mNewSeriesSectionBean = data;
        mSeriesRecyclerView = (RecyclerView) bindView(R.id.new_series_recycler_view);
        mNewSeriesSectionAdapter = new MGSVDisplayComponentSliderImageFiveAdapter(mAppContext, R.layout.mgsv_new_series_five_item, this, data.getDisplayCount(), isTitle, false);
        // The layout is horizontal and not reversed, so the first item sits at the start edge.
        mSeriesRecyclerView.setLayoutManager(new LinearLayoutManager(mAppContext, RecyclerView.HORIZONTAL, false));
        mSeriesRecyclerView.setAdapter(mNewSeriesSectionAdapter);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // The tapped item's bean comes from the view's tag, not from mMGSVDisplayCompBean; an
        // untagged view does nothing.
        MGSVDisplayCompDataBean mMGSVDisplayCompDataBean = (MGSVDisplayCompDataBean) view.getTag();
        if(mMGSVDisplayCompDataBean != null){
            // The position is reported 1-based, so position 4 becomes "5".
            MGSVRouterUtils.doAction(mBaseContext, mMGSVDisplayCompDataBean, "", "1",  currentGroupId,  currentCompId,  String.valueOf(position + 1));
        }
    }

    @Override
    public void onItemLongClickListener(View view, int position) {

    }

    public void setData(MGSVDisplayCompBean bean) {
        // The bean is stored even when it is null, but the adapter is updated only when both the
        // data and the component bean are present.
        mMGSVDisplayCompBean = bean;
        if(bean != null && mGroupItemComponentBean != null){
            mNewSeriesSectionAdapter.updateItems(bean.getData(), mGroupItemComponentBean.getCompStyle());
        }
    }
}
