/*
 * Shows a horizontal row of navigation items and turns a tap on one into a router action. The
 * constructor builds the RecyclerView and adapter from the component bean. setData later stores
 * the fetched item list and hands it to the adapter along with the bean's style.
 * onItemClickListener reads that stored list by position to get the tapped item's action string
 * and video type, so taps do nothing until setData has run.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.widgets.adpaters.MGSVDisplayComponentNavBarThreeAdapter;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

@NBSInstrumented
public class MGSVDisplayComponentNavBarThree extends MGSVBaseLinearLayout implements MGSVBaseRecyclerViewHolder.onItemCommonClickListener {
    private MGSVGroupItemComponentBean mGroupItemComponentBean;
    private RecyclerView mRecyclerView;
    private MGSVDisplayComponentNavBarThreeAdapter mNavBarThreeAdapter;
    private MGSVDisplayCompBean mMGSVDisplayCompBean;
    private String currentGroupId;
    private String currentCompId;

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_display_component_nav_bar_three;
    }

    /**
     * The group id comes before the component id here, the reverse of some sibling components.
     */
    public MGSVDisplayComponentNavBarThree(Context context, MGSVGroupItemComponentBean bean, String currentGroupId, String currentCompId) {
        super(context);
        this.currentCompId = currentCompId;
        this.currentGroupId = currentGroupId;
        initNavBarView(bean);
    }

    private void initNavBarView(MGSVGroupItemComponentBean bean) {
        if (bean == null) {
            return;
        }
        mGroupItemComponentBean = bean;
        mRecyclerView = (RecyclerView) bindView(R.id.nav_bar_03_recycler_view);
        // The adapter gets the item layout, the bean's display count and this component as its
        // click listener.
        mNavBarThreeAdapter = new MGSVDisplayComponentNavBarThreeAdapter(mAppContext, R.layout.mgsv_display_component_nav_bar_three_item, bean.getDisplayCount(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAppContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mNavBarThreeAdapter);
        // Turning off nested scrolling stops this horizontal list from passing its scroll events
        // to an enclosing scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }
    /**
     * Extracts the jump target from a JSON action string. JUMP_INNER_PAGE yields params.path,
     * while JUMP_H5_BY_WEB_VIEW and JUMP_INNER_NEW_PAGE yield params.url. For example,
     * {"type":"JUMP_H5_BY_WEB_VIEW","params":{"url":"u"}} gives "u". Empty input, any other type,
     * and malformed JSON or a missing key (whose exceptions are caught) all give null.
     */
    private String getAction(String action) {
        String doAction = null;
        try {
            if (action != null && !TextUtils.isEmpty(action)) {
                JSONObject jsonObject = new JSONObject(action);
                String type = jsonObject.getString("type");
                JSONObject params = jsonObject.getJSONObject("params");
                MGSVLogUtil.i("VIDEO_PLAYING", "params == " + params);
                if (type.equals("JUMP_INNER_PAGE")) {
                    doAction = params.getString("path");
                } else if (type.equals("JUMP_H5_BY_WEB_VIEW")) {
                    doAction = params.getString("url");
                }else if (type.equals("JUMP_INNER_NEW_PAGE")) {
                    doAction = params.getString("url");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doAction;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Routing needs both a stored list and a non-null action on the tapped item.
        if (mMGSVDisplayCompBean != null && mMGSVDisplayCompBean.getData().get(position).getAction() != null) {

            String action = mMGSVDisplayCompBean.getData().get(position).getAction();
            // The position is sent 1-based, so position 0 is reported as "1".
            MGSVRouterUtils.doAction(mBaseContext, action, mMGSVDisplayCompBean.getData().get(position).getVideoType(), "", "1",  currentGroupId,  currentCompId,  String.valueOf(position + 1));
        }
    }

    @Override
    public void onItemLongClickListener(View view, int position) {

    }

    public void setData(MGSVDisplayCompBean compBean) {
        // Null data, or data that arrives before the view was built, is dropped without being
        // stored.
        if (mGroupItemComponentBean == null || compBean == null) {
            return;
        }
        mMGSVDisplayCompBean = compBean;
        mNavBarThreeAdapter.updateItems(compBean.getData(), mGroupItemComponentBean.getCompStyle());
    }
}
