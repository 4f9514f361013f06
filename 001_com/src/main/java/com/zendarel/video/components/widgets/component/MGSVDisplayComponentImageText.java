/*
 * Shows a grid or list of image-and-text items, taking the column count from the component style,
 * and can fetch a further page of items that replaces or extends what is shown. setData sets the
 * first items and resets the page counter. changeData asks the server for the next page, and the
 * network callbacks post to a handler, so parsing, merging, shuffling and the adapter update run
 * on the thread that built the view. Tapping an item routes its tag bean through MGSVRouterUtils
 * with this component's group and component ids.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.adpaters.MGSVDisplayComponentImageTextAdapter;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@NBSInstrumented
public class MGSVDisplayComponentImageText extends MGSVBaseLinearLayoutWithDataSourceRequest {

    /**
     * Message codes shared by the network callbacks in changeData and by MyHandler.
     */
    private static final int HANDLER_FINSIH_SUCCESS = 1;
    private static final int HANDLER_FINSIH_FAIL = 2;
    private MGSVDisplayComponentImageTextAdapter adapter;
    private String compStyle;
    private String compType;
    private MyHandler handler;
    private Context mContext;
    MGSVDisplayCompBean mMGSVDisplayCompBean;
    private RecyclerView recyclerView;
    private String currentGroupId;
    private String currentCompId;
    /**
     * setData sets this to 1 and each request raises it first, so the first changeData call asks
     * for page 2.
     */
    private int pageIndex = 0;

    public MGSVDisplayComponentImageText(Context context, MGSVGroupItemComponentBean groupItemComponentBean, String groupId, String compId) {
        super(context);
        currentGroupId = groupId;
        currentCompId = compId;
        init(context, groupItemComponentBean);
    }

    /**
     * Returns the span count of a grid or staggered grid manager, or -1 for any other manager; the
     * item decoration treats -1 as a single column.
     */
    private int getSpanCount(RecyclerView recyclerView) {
        int spanCount = -1;
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        return spanCount;
    }

    private void init(Context context, MGSVGroupItemComponentBean groupItemComponentBean) {
        mContext = context;
        recyclerView = (RecyclerView) bindView(R.id.recycler_view);
        compStyle = groupItemComponentBean.getCompStyle();
        compType = groupItemComponentBean.getCompType();
        handler = new MyHandler(this);
        GridLayoutManager layoutManager = null;
        boolean showList = false;
        // The styles map to 2, 3 or 1 columns, and only the 3-column style sets showList for the
        // adapter. The first two checks tolerate a null style, but reaching the third calls equals
        // on the style, so it must be non-null there.
        if (MGSVDisplayKey.STYLE_TOP_IMG_BOTTOM_TXT_01.equals(groupItemComponentBean.getCompStyle())) {
            layoutManager = new GridLayoutManager(mContext, 2);
            showList = false;
        } else if (MGSVDisplayKey.STYLE_TOP_IMG_BOTTOM_TXT_02.equals(groupItemComponentBean.getCompStyle())) {
            layoutManager = new GridLayoutManager(mContext, 3);
            showList = true;
        } else if (groupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_STATIC_IMG_01) || groupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_STATIC_IMG_02) || groupItemComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_BIG_STATIC_IMG_03)) {
            layoutManager = new GridLayoutManager(mContext, 1);
            showList = false;
        }

        // other styles keep the RecyclerView's current layout manager
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                try {
                    // Every item gets an 8dp bottom gap, and in multi-column grids the column
                    // index splits a 2dp horizontal gap. For 3 columns, position 4 gives 4 % 3 =
                    // 1, a middle column, so both sides get 2dp. Position 3 is column 0 and gets
                    // only a right gap, and position 5 gets only a left gap.
                    rect.bottom = MGSVViewDisplayUtil.dp2px(mAppContext, 8.0f);
                    int spanCount = getSpanCount(recyclerView);
                    if (spanCount > 1) {
                        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                        int dp2px = MGSVViewDisplayUtil.dp2px(mAppContext, 2.0f);
                        int i = childAdapterPosition % spanCount;
                        if (i == 0) {
                            rect.right = dp2px;
                            rect.left = 0;
                        } else if (i == spanCount - 1) {
                            rect.right = 0;
                            rect.left = dp2px;
                        } else {
                            rect.right = dp2px;
                            rect.left = dp2px;
                        }
                    }
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                }
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
            }

        });

        adapter = new MGSVDisplayComponentImageTextAdapter(mContext, this, showList, false,groupItemComponentBean.getDisplayCount());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The error argument is not shown; the user always sees the same resource string as a toast.
     */
    private void setDataFail(String error) {
        MGSVViewDisplayUtil.ToastTips(mAppContext, mAppContext.getResources().getString(R.string.change_errr_tip), false);
    }

    private void setDataSuccess(String data) {
        // 解析数据
        MGSVDisplayCompBean compBean = MGSVParseTools.parseComp(data);
        if (compBean != null && mMGSVDisplayCompBean != null){
            // A fetched page at least as large as the current data replaces it, and a smaller page
            // is appended. With 6 items shown, a 6-item page replaces them, while a 4-item page
            // gives 10 items. If parsing returns null, the current data is kept and is still
            // reshuffled below.
            if ( compBean.getData().size()>=mMGSVDisplayCompBean.getData().size()){
                mMGSVDisplayCompBean = compBean;
            }else{
                for (int i = 0;i<compBean.getData().size();i++){
                    mMGSVDisplayCompBean.addCompData(compBean.getData().get(i));
                }
            }
        }
        if (mMGSVDisplayCompBean != null){
            // Shuffles by moving a randomly picked item from the old list into a fresh one until
            // the old list is empty, which leaves the old list object emptied. For 3 items, the
            // picks are made from 3, then 2, then 1 remaining.
            List<MGSVDisplayCompDataBean> tempData1 = mMGSVDisplayCompBean.getData();
            mMGSVDisplayCompBean.setData(new ArrayList<>());
            Random random = new Random();
            while (tempData1.size()>0){
                int temp = random.nextInt(tempData1.size());
                mMGSVDisplayCompBean.addCompData(tempData1.get(temp));
                tempData1.remove(temp);
            }
            adapter.updateItems(mMGSVDisplayCompBean.getData(), compStyle);
        } else {
            // Reached whenever no bean is stored, even if the fetched page parsed, because the
            // merge above needs existing data.
            setDataFail("解析数据错误");
        }
    }

    /**
     * The three ids are sent with the incremented pageIndex. The callbacks only post messages, so
     * results are handled on the handler's thread and not on the network callback's thread.
     */
    public void changeData(String globalId, String groupId, String compID) {
        pageIndex++;
        MGSVServer.getMGSVServer(mContext).getDisplayLayoutComps(globalId, groupId, compID, pageIndex, new MGSVNetHandler() {
            @Override
            public void onSuccess(String data) {
                Message message = handler.obtainMessage();
                message.what = HANDLER_FINSIH_SUCCESS;
                message.obj = data;
                message.sendToTarget();
            }

            @Override
            public void onFail(String error) {
                Message message = handler.obtainMessage();
                message.what = HANDLER_FINSIH_FAIL;
                message.obj = error;
                message.sendToTarget();
            }
        });
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_display_component_image_text;
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The tag is expected to be an item bean. A view with no tag is ignored, and a tag of
        // another type would fail the cast.
        MGSVDisplayCompDataBean tag = (MGSVDisplayCompDataBean) view.getTag();
        if (tag != null) {
            MGSVRouterUtils.doAction(mContext, tag, "","1", currentGroupId, currentCompId, "");
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void setData(MGSVDisplayCompBean data) {
        // The bean is stored even when it is null or empty, and later fetches merge against it.
        // The page counter restarts at 1 either way.
        this.mMGSVDisplayCompBean = data;
        pageIndex = 1;
        if (data!=null&& !data.getData().isEmpty()){
            // 大图单页
            if (compType.equals(MGSVDisplayKey.TYPE_BIG_STATIC_IMG)){
                List<MGSVDisplayCompDataBean> compDataBeans = new ArrayList<>();
                compDataBeans.add(mMGSVDisplayCompBean.getData().get(0));
                adapter.updateItems(compDataBeans,compStyle);
            }else{
                adapter.updateItems(mMGSVDisplayCompBean.getData(), compStyle);
            }
        }
    }

    /**
     * Holds the view weakly, so a pending message does not keep it alive. Once the view has been
     * collected, its messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MGSVDisplayComponentImageText> mMGSVDisplayComponentImageTexts;

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            MGSVDisplayComponentImageText fragment = mMGSVDisplayComponentImageTexts.get();
            if (fragment != null) {
                int i = message.what;
                if (i == HANDLER_FINSIH_SUCCESS) {
                    fragment.setDataSuccess(message.obj.toString());
                } else if (i == HANDLER_FINSIH_FAIL) {
                    fragment.setDataFail(message.obj.toString());
                }
            }
        }

        private MyHandler(MGSVDisplayComponentImageText mgsvDisplayComponentImageText) {
            mMGSVDisplayComponentImageTexts = new WeakReference<>(mgsvDisplayComponentImageText);
        }

    }
}
