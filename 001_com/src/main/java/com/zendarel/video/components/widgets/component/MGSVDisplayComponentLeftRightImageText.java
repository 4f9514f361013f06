/*
 * Shows a vertical list of left-text/right-image items inside a component built on the
 * data-source-request base layout. The constructor stores the group and component ids, then builds
 * the RecyclerView and its adapter from the component bean. Later, setData pushes the fetched
 * items into that adapter. Taps come back through the holder click callback and are routed with
 * the stored ids and a 1-based position.
 */
package com.zendarel.video.components.widgets.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.adpaters.MGSVDisplayComponentLeftRightImageTextAdapter;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 左图文右 样式
 */
@NBSInstrumented
public class MGSVDisplayComponentLeftRightImageText extends MGSVBaseLinearLayoutWithDataSourceRequest implements MGSVBaseRecyclerViewHolder.onItemCommonClickListener {

    private String compStyle;
    private MGSVDisplayComponentLeftRightImageTextAdapter mLeftRightImageTextAdapter;
    private RecyclerView mRecyclerView;
    private String currentGroupId;
    private String currentCompId;

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_display_component_left_righ_text_image;
    }

    /**
     * The component id comes before the group id here, unlike some sibling components. Both ids
     * are stored before initView runs, so they are set before any row can be tapped.
     */
    public MGSVDisplayComponentLeftRightImageText(Context context, MGSVGroupItemComponentBean bean,String currentCompId,String currentGroupId) {
        super(context);
        this.currentGroupId = currentGroupId;
        this.currentCompId = currentCompId;
        initView(bean);
    }

    @SuppressLint("WrongConstant")
    private void initView(MGSVGroupItemComponentBean bean) {
        // A null bean returns before the RecyclerView and adapter are created.
        if(bean == null){
            return;
        }
        if (MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_01.equals(bean.getCompStyle())) {

        } else if (MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_02.equals(bean.getCompStyle())) {

        } else if (MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_03.equals(bean.getCompStyle())) {

        }
        mRecyclerView = (RecyclerView) bindView(R.id.left_right_image_text_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAppContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // The adapter receives the bean's component type, style and display count, and
                // this component as its click listener, so row taps come back to
                // onItemClickListener.
                mLeftRightImageTextAdapter = new MGSVDisplayComponentLeftRightImageTextAdapter(mAppContext, bean.getCompType(), bean.getCompStyle(), this, bean.getDisplayCount(), false, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mLeftRightImageTextAdapter);
    }

    @Override
    public void setData(MGSVDisplayCompBean data) {
        // Null data is ignored, and the items already shown stay on screen.
        if (data != null) {
            mLeftRightImageTextAdapter.updateItems(data.getData(), compStyle);
        }

    }

    @Override
    public void onClick(View v) {
        // Only reports the click to the NBS instrumentation agent and triggers no action of its
        // own.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // The tapped item's data bean is read from the view's tag; a view without a tag does
        // nothing.
        MGSVDisplayCompDataBean mMGSVDisplayCompDataBean = (MGSVDisplayCompDataBean) view.getTag();
        if(mMGSVDisplayCompDataBean != null){
            // The position is sent 1-based, so the first row (position 0) is reported as "1".
            MGSVRouterUtils.doAction(mBaseContext, mMGSVDisplayCompDataBean, "", "1",  currentGroupId,  currentCompId,  String.valueOf(position + 1));
        }
    }

    @Override
    public void onItemLongClickListener(View view, int position) {

    }
}
