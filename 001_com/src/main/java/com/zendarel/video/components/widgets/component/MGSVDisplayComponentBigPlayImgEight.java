/*
 * Shows a vertical list of display items. setData copies the incoming bean's items into a field
 * list and, only when there is at least one, builds the RecyclerView with a linear layout manager
 * and an adapter over that list. The type value goes unchanged to the adapter. A click on the
 * component itself does nothing beyond the instrumentation enter and exit calls.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.widgets.adpaters.MGSVDisplayComponentBigPlayImgEightAdapter;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MGSVDisplayComponentBigPlayImgEight extends MGSVBaseLinearLayout {
    private MGSVDisplayCompBean mMGSVDisplayCompBean;
    private MGSVGroupItemComponentBean mMGSVGroupItemComponentBean;
    private LinearLayout llRoot;
    private RecyclerView rlList;
    /**
     * The adapter built in initView shares this list. setData appends to it and never clears it,
     * so a second call keeps the earlier items and adds the new ones after them.
     */
    private List<MGSVDisplayCompDataBean> data = new ArrayList<>();
    private Context context;

    public MGSVDisplayComponentBigPlayImgEight(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_display_component_big_play_img_eight;
    }


    /**
     * Builds a new adapter and layout manager on every call. The views are looked up by id, so
     * this relies on the layout from getResLayoutId already being inflated.
     */
    protected void initView(List<MGSVDisplayCompDataBean> data, int type) {
        MGSVDisplayComponentBigPlayImgEightAdapter adapter = new MGSVDisplayComponentBigPlayImgEightAdapter(context, data, type, R.layout.mgsv_display_component_big_play_img_eight_item_layout);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        rlList = (RecyclerView) findViewById(R.id.rl_list);

        LinearLayoutManager manage = new LinearLayoutManager(context);
        rlList.setLayoutManager(manage);
        rlList.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }


    public void setData(MGSVDisplayCompBean data, int type) {
        // Null data, a null item list or an empty list leaves the view untouched.
        if (data!=null&& data.getData()!=null&& data.getData().size()>0){
            for (int i = 0; i < data.getData().size(); i++) {
                this.data.add(data.getData().get(i));
            }
            initView(this.data, type);
        }
    }

}
