/*
 * Shows a horizontal, scrollable row of related-video items and sends a tapped item to the router.
 * Each constructor inflates the layout into this view. It then wires a RecyclerView with a
 * horizontal LinearLayoutManager, the item adapter and a spacing decoration. Callers push items
 * through setItemData. This view is also the adapter's item-click listener, so taps come back to
 * onItemClickListener, which hands the bean stored on the tapped view to MGSVRouterUtils.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.widgets.adpaters.MGSVSmallVideoListAdapter;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class MGSVSmallVideoList extends MGSVBaseRelativeLayout implements MGSVBaseRecyclerViewHolder.onItemCommonClickListener {

    private RelativeLayout mRateListPopViewLayout;
    private TextView       mReplay;
    private RecyclerView                 mSmallVideoListRecycler;
    private MGSVSmallVideoListAdapter    mSmallVideoListAdapter;

    public MGSVSmallVideoList(Context context) {
        super(context);
        initSmallListView();
    }

    public MGSVSmallVideoList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSmallListView();
    }

    public MGSVSmallVideoList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSmallListView();
    }

    private void initSmallListView() {
        // Inflating with this view as root attaches the layout's children to this view and returns
        // the root itself. So the cast succeeds, the field refers to this same view, and the
        // lookups below search inside it.
        mRateListPopViewLayout = (RelativeLayout) LayoutInflater.from(mBaseContext).inflate(getResLayoutId(), this);

        mReplay = (TextView) bindView(mRateListPopViewLayout, R.id.small_video_list_replay, this);

        mSmallVideoListRecycler = (RecyclerView) bindView(mRateListPopViewLayout, R.id.small_video_list_image);

        // This view is passed to the adapter as its third argument, and it implements the
        // item-click listener interface that onItemClickListener belongs to.
        mSmallVideoListAdapter = new MGSVSmallVideoListAdapter(mBaseContext, R.layout.mgsv_small_video_list_items, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseContext);

        // Horizontal orientation turns the list into a single side-scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mSmallVideoListRecycler.setLayoutManager(linearLayoutManager);

        mSmallVideoListRecycler.setAdapter(mSmallVideoListAdapter);

        mSmallVideoListRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item, the last one included, gets a right gap of 6 dp converted to pixels
                // for the current screen; no other side is padded.
                outRect.right = MGSVViewDisplayUtil.dp2px(mAppContext, 6.0F);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_small_video_list;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClickListener(View view, int resId) {
        // The clicked item view is expected to carry a MGSVDisplayCompDataBean as its tag; a view
        // with no tag is ignored, and a tag of another type fails the cast.
        MGSVDisplayCompDataBean bean = (MGSVDisplayCompDataBean) view.getTag();
        if (bean != null) {
            MGSVRouterUtils.doAction(mBaseContext, bean);
        }
    }

    @Override
    public void onItemLongClickListener(View view, int resId) {

    }

    public void setItemData(List<MGSVDisplayCompDataBean> relevantVideo) {
        // Items are forwarded to the adapter; the adapter exists once any constructor has run.
        if (mSmallVideoListAdapter != null) {
            mSmallVideoListAdapter.setItemData(relevantVideo);
        }
    }
}
