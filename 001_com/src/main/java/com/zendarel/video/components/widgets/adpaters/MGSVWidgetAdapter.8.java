package com.zendarel.video.components.widgets.adpaters;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataButtonBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentImageText;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentNavBarThree;
import com.zendarel.video.mgsv.sdk.player.AmberSDKManager;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVProgramClickEvent;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMBaseEvents;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMInfoConnection;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import org.json.JSONObject;

/**
 * Adapter for widget list items. Its holders build component views into a container and route
 * button clicks.
 */
@NBSInstrumented
public class MGSVWidgetAdapter extends MGSVBaseRecyclerViewAdapter<MGSVWidgetItemDataBean> {
    private String                       mProgramId;
    private MGSVSQMInfoConnection mSqmInfoConnection;

    @NBSInstrumented
    public class WidgetListViewHolder extends MGSVBaseRecyclerViewHolder {

        public LinearLayout mItemLayout;

        public WidgetListViewHolder(View view) {
            super(view);

            mItemLayout = (LinearLayout) getView(com.zendarel.video.components.R.id.widget_item_container);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == com.zendarel.video.components.R.id.button1) {
                // Both buttons are expected to carry their button bean as the view tag. That bean
                // supplies the action, group and title.
                MGSVGroupItemComponentExtraDataButtonBean btBean = (MGSVGroupItemComponentExtraDataButtonBean) v.getTag();

                // When checkChange returns true, the click only refreshed a component in place, so
                // the statistics and routing below are skipped.
                if (!checkChange(btBean)) {
                    // Statistics go through the SQM connection only when one is set. The Amber
                    // report and routing still run without it.
                    if (mSqmInfoConnection != null) {
                        mSqmInfoConnection.setProgramClickInfo(mProgramId, MGSVProgramClickEvent.MGSVClickType.MORE.getClickType(), mContext);
                        MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                    }
                    AmberSDKManager.Companion.amberProgramClick(mProgramId, MGSVProgramClickEvent.MGSVClickType.MORE.getClickType());
                    MGSVRouterUtils.doAction(mContext, btBean.getAction(), "", mProgramId, "1", btBean.getGroupId(), "", "1");
                }

            } else if (id == com.zendarel.video.components.R.id.button2) {
                MGSVGroupItemComponentExtraDataButtonBean btBean2 = (MGSVGroupItemComponentExtraDataButtonBean) v.getTag();

                if (!checkChange(btBean2)) {
                    // A second button whose action is not a refresh only shows its title as a
                    // toast.
                    MGSVViewDisplayUtil.ToastTips(mContext.getApplicationContext(), btBean2.getTitle(), false);
                }

            }
            NBSActionInstrumentation.onClickEventExit();
        }

        private boolean checkChange(MGSVGroupItemComponentExtraDataButtonBean bean) {
            boolean bool = false;

            try {
                if (bean != null) {
                    String actionStr = bean.getAction();
                    MGSVLogUtil.e("MGSVLogUtil", "actionStr=" + actionStr);

                    if (!TextUtils.isEmpty(actionStr)) {
                        // Malformed JSON, a missing "params" object, or a tagged view that is not
                        // an image-text component all throw inside this try. They land in the
                        // catch below, so checkChange returns false and the click falls through to
                        // the normal action.
                        JSONObject actionJSONObj = new JSONObject(actionStr);

                        String typeStr = actionJSONObj.optString("type");
                        JSONObject paramsJSONObj = actionJSONObj.optJSONObject("params");
                        String pathStr = paramsJSONObj.optString("path");

                        if (typeStr != null && typeStr.equals("REFRESH_COMPONENT")) {
                            if (pathStr != null) {
                                // The target component is found by a view tag equal to the
                                // action's path, searched only inside this item's container.
                                MGSVDisplayComponentImageText imageText = (MGSVDisplayComponentImageText) mItemLayout.findViewWithTag(pathStr);

                                if (imageText != null) {
                                    imageText.changeData(bean.getPageId(), bean.getGroupId(), pathStr);
                                    bool = true;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bool;
        }

        private void setDataSuccess(String response) {

        }

        private void setDataFail(String str) {

        }

        /**
         * Returns the incoming flag unchanged when compBean is null, so a true from an earlier
         * component is kept. Padding is applied to navBar even when it is not added.
         */
        private boolean isAddComponent(boolean isAddComp, MGSVGroupItemComponentBean itemBean, MGSVDisplayCompBean compBean, MGSVDisplayComponentNavBarThree navBar) {
            boolean rISAddComp = isAddComp;
            setCompPadding(navBar, MGSVDisplayKey.TYPE_NAV_BAR, itemBean.getCompStyle());
            if (compBean != null) {
                navBar.setData(compBean);
                LinearLayout.LayoutParams navBarLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mItemLayout.addView(navBar, navBarLineParams);
                rISAddComp = true;
            }
            return rISAddComp;
        }

    }

    private static class MyHandler extends MgHandler<WidgetListViewHolder> {
        public MyHandler(WidgetListViewHolder ownner) {
            super(ownner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WidgetListViewHolder owner = getRef();
            if (owner != null) {
                switch (msg.what) {
                    case 1: {
                        // Codes 1 and 2 call toString on msg.obj, so senders must attach a
                        // non-null object.
                        owner.setDataSuccess(msg.obj.toString());
                        break;
                    }

                    case 2: {
                        owner.setDataFail(msg.obj.toString());
                        break;
                    }
                }
            }
        }
    }

    /**
     * The owner is held through a WeakReference so pending messages do not keep a view holder
     * alive. Once it is collected, getRef returns null and later messages are ignored.
     */
    public static class MgHandler<T> extends Handler {
        protected WeakReference<T> ref;

        public MgHandler(T owner) {
            ref = new WeakReference<T>(owner);
        }

        public T getRef() {
            if (ref != null) {
                return ref.get();
            } else {
                return null;
            }
        }
    }

    private static class MyFeedHandler extends MgHandler<WidgetListFeedViewHolder> {
        public MyFeedHandler(WidgetListFeedViewHolder owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WidgetListFeedViewHolder owner = getRef();
            if (owner != null) {
                switch (msg.what) {
                    // Codes 3 and 7 are handled the same way: show the finish tip, stop playback,
                    // and notify the feed item if one is attached.
                    case 3:
                    case 7:{
                        owner.finishTipView.setVisibility(View.VISIBLE);
                        owner.playingWidget.stopPlayback();
                        // The instanceof test alone already excludes null.
                        if (msg.obj != null && msg.obj instanceof FeedItemInterface) {
                            FeedItemInterface feedItem = (FeedItemInterface) msg.obj;
                            feedItem.onCompletion();
                        }
                        break;
                    }

                    case 4: {
                        owner.setPauseAdDataSuccess(msg.obj);
                        break;
                    }

                    case 5: {
                        owner.setAdDataFail();
                        break;
                    }

                    case 6: {
                        owner.showPlayErrorCodeTips();
                        break;
                    }
                }
            }
        }
    }

    public interface FeedItemInterface {
        void onScreenLocked(boolean isLock);

        void onBackBtn();

        void onFullScreenEvent();

        void onCompletion();

        void onItemClick(View v);

        void onRetryItemClick(View v);

        void onAdPrepared(MGSVPlayingWidget playingWidget);

        void onInfo(MGSVPlayingWidget mVideoView,int what,int extra);

        void onMagnification(MGSVPlayingWidget mVideoView,float magnification);

        void onPrepared(MGSVPlayingWidget mVideoView);

        void onVolumeSwitchClick(View v);
    }

    public interface BigPlayImgsInterface {
        void onBackBtn();

        void onWindowDispatchKeyCodeBack();

        void onFullScreenEvent();

        void onGetBigPlayImgsContentView(LinearLayout linearLayout);

        void onGetVideoPlayState(int playState);
    }

}
