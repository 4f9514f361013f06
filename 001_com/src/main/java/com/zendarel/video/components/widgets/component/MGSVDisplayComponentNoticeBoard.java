/*
 * Shows a notice board that scrolls notice titles vertically and updates the icon and text color
 * for whichever notice is showing. Construction binds the views and parses the notices array from
 * the component bean's extra JSON. If no usable notice is found, the whole layout is hidden.
 * Otherwise the first notice's style is applied, the titles are handed to the scrolling text view,
 * auto-scroll starts, and listeners are set so each scroll step restyles the board and each tap
 * routes that notice's action. All these steps index noticesList by the position the text view
 * reports.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataSliderBean;
import com.zendarel.video.components.widgets.bean.display.MGSVNoticeBean;
import com.zendarel.video.components.widgets.util.ColorUtils;
import com.zendarel.video.components.widgets.util.VerticalTextview;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class MGSVDisplayComponentNoticeBoard extends MGSVBaseLinearLayout {
    private MGSVGroupItemComponentBean mGroupItemComponentBean;
    private VerticalTextview textView;
    private List<MGSVNoticeBean> noticesList;
    private ImageView iconView;
    private ConstraintLayout noticesLayout;
    private String currentGroupId;
    private String currentCompId;

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_display_component_notice_board;
    }

    public MGSVDisplayComponentNoticeBoard(Context context, MGSVGroupItemComponentBean groupItemComponentBeanUp, MGSVGroupItemComponentExtraDataSliderBean componentExtraDataSliderBeanDown, String currentGroupId, String currentCompId) {
        super(context);
        this.currentCompId = currentCompId;
        this.currentGroupId = currentGroupId;
        // The ids are stored before this call, so they are set before any notice can be tapped.
        initNoticeBoardView(groupItemComponentBeanUp);
    }

    // 需要跑马灯滚动的Tv的文本集合
    private ArrayList<String> getTvList(List<MGSVNoticeBean> data) {
        ArrayList<String> list = new ArrayList<>();
        // Null beans and beans with an empty title are skipped. The listeners index noticesList
        // with positions from this title list, so the two lists must keep the same order and
        // length.
        for (MGSVNoticeBean bean : data) {
            if (bean == null) {
                continue;
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                list.add(bean.getTitle());
            }
        }
        return list;
    }

    // 给布局设置数据
    private void initNoticeBoardView(MGSVGroupItemComponentBean groupItemComponentBean) {
        mGroupItemComponentBean = groupItemComponentBean;
        textView = (VerticalTextview) bindView(R.id.notice_title_tv);
        iconView = (ImageView) bindView(R.id.notice_icon);
        noticesLayout = (ConstraintLayout) bindView(R.id.notices_layout);
        JSONObject extraDataNew = mGroupItemComponentBean.getExtraDataNew();
        // Without extra JSON, the method returns with the layout still visible and no text set.
        if (extraDataNew == null) {
            return;
        }
        noticesList = parseData(extraDataNew);
        // An empty result covers a missing or empty notices array as well as one where every entry
        // lacked a title. In all these cases the whole board is hidden.
        if (noticesList == null || noticesList.size() <=0) {
            noticesLayout.setVisibility(GONE);
            return;
        }
        setStyle01DataL();
    }

    // 设置跑马灯上的开始滚动数据
    private void setNoticeBoardData(int position) {
        try {
            String color = noticesList.get(position).getDefaultTextColor();
            // A color that the helper resolves to white is replaced with #333333.
            if (ColorUtils.parseColorDefault_1(color) == Color.WHITE) {
                color = "#333333";
            }
            // Color.parseColor throws on a malformed string. The catch below logs the error, and
            // the icon is then left as it was.
            textView.setText(12, MGSVViewDisplayUtil.dp2px(mAppContext, 5), Color.parseColor(color));//设置属性
            // The icon is loaded with Glide only when a context exists and the notice has an icon.
            // Otherwise it is set INVISIBLE, which keeps its space in the layout.
            if (mAppContext != null && !TextUtils.isEmpty(noticesList.get(position).getIcon())) {
                iconView.setVisibility(VISIBLE);
                MGSVGlideTools.setImageWithGlide(mAppContext, noticesList.get(position).getIcon(), iconView);
            } else {
                iconView.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
        }
    }

    // 跑马灯监听事件设置
    private void setNoticeListener() {
        // Each time the text view scrolls to a new item, the icon and text color switch to that
        // notice.
        textView.setOnItemScrollListener(position -> {
            setNoticeBoardData(position);
        });
        textView.setOnItemClickListener(position -> {
            MGSVNoticeBean bean = noticesList.get(position);
            if (bean != null && bean.getAction() != null) {
                JSONObject action = bean.getAction();
                try {
                    // Adds a 1-based index to the action's params before serialization; for
                    // example, the third notice (position 2) gets index 3. optJSONObject returns
                    // null when params is missing, and the resulting exception is caught and
                    // logged, so the action is still routed without the index.
                    JSONObject params = action.optJSONObject("params");
                    params.put("index", position+1);
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
                }
                // The modified action is turned back into a string through the instrumentation
                // wrapper and routed with mAppContext.
                MGSVRouterUtils.doAction(mAppContext, NBSJSONObjectInstrumentation.toString(action), "", "", "1",  currentGroupId,  currentCompId,  String.valueOf(position + 1));
            }
        });
    }

    // style_01 数据配置
    private void setStyle01DataL() {
        // The first notice is styled up front; the scroll listener attached afterwards styles the
        // later ones.
        setNoticeBoardData(0);
        textView.setTextList(getTvList(noticesList));
        //设置停留时长间隔
        textView.setTextStillTime(3000);
        //设置动画时间
        textView.setAnimTime(300);
        textView.startAutoScroll();
        setNoticeListener();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    // 解析公告数据
    public List<MGSVNoticeBean> parseData(JSONObject bannersJSONObject) {
        // Returns null, not an empty list, when the notices array is missing or empty. The caller
        // treats null and empty alike as "no notices".
        List<MGSVNoticeBean> rst = null;
        JSONArray noticesJSONArray = bannersJSONObject.optJSONArray("notices");
        if (noticesJSONArray != null && noticesJSONArray.length() > 0) {
            rst = new ArrayList<>();
            for (int i = 0; i < noticesJSONArray.length(); i++) {
                // Entries that are not JSON objects or have an empty title are skipped, so three
                // entries with one untitled give a two-item list.
                if (noticesJSONArray.optJSONObject(i) == null || TextUtils.isEmpty(noticesJSONArray.optJSONObject(i).optString("title"))) {
                    continue;
                }
                rst.add(new MGSVNoticeBean(noticesJSONArray.optJSONObject(i)));
            }
        }
        return rst;
    }
}
