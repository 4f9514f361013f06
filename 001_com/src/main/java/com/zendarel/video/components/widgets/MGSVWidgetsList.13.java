package com.zendarel.video.components.widgets;

import android.os.Handler;
import android.os.Message;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerView;
import com.zendarel.video.components.widgets.adpaters.MGSVWidgetAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class MGSVWidgetsList extends MGSVBaseLinearLayout {
    private LRecyclerView mRecyclerViewContainer;
    private boolean mIsFresh = false;
    private int recommendFeedIndex = -1;
    private int compsFeedIndex = -1;
    private MGSVWidgetAdapter mWidgetsListAdapter;

    /**
     * Static nested class holding the list only through a WeakReference, so queued messages do not
     * keep the view alive.
     */
    private static class MyHandler extends android.os.Handler {
        private final WeakReference<MGSVWidgetsList> mMGSVWidgetsLists;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MGSVWidgetsList widgetsListThis = mMGSVWidgetsLists.get();
            // If the list has already been collected, the message is dropped.
            if (widgetsListThis != null) {
                switch (msg.what) {
                    case 1:
                        // A null payload is passed on as an empty string rather than null; cases 2
                        // and 6 do the same.
                        widgetsListThis.setDataSuccess(msg.obj != null ? msg.obj.toString() : "");
                        break;
                    case 2:
                        widgetsListThis.setDataFail(msg.obj != null ? msg.obj.toString() : "");
                        break;
                    case 3:
                        // Acts only during a refresh, and clearing the flag makes a repeated
                        // message 3 do nothing.
                        if (widgetsListThis.mIsFresh) {
                            widgetsListThis.mWidgetsListAdapter.clearData();
                            widgetsListThis.mRecyclerViewContainer.refreshComplete(3);
                            widgetsListThis.mIsFresh = false;
                        }
                        break;
                    case 4:
                        widgetsListThis.startRequestGroup(msg.obj, msg.arg2);
                        break;
                    case 5:
                        widgetsListThis.finishRequestGroup(msg.obj, msg.arg1, msg.arg2);
                        break;
                    case 6:
                        widgetsListThis.getUserPseudoCode(msg.obj != null ? msg.obj.toString() : "");
                        break;
                    case 7:
                        // 先判断个性化和普通feed的位置
                        if (widgetsListThis.recommendFeedIndex >= 0 && widgetsListThis.compsFeedIndex >= 0) {
                            if (widgetsListThis.compsFeedIndex > widgetsListThis.recommendFeedIndex) {
                                widgetsListThis.getCompsFeedData();
                            } else {
                                widgetsListThis.getFeedData();
                            }
                        }

                        // 马上获取feed信息
                        if (widgetsListThis.recommendFeedIndex >= 0) {
                            widgetsListThis.getFeedData();
                        }
                        if (widgetsListThis.compsFeedIndex >= 0) {
                            widgetsListThis.getCompsFeedData();
                        }
                        break;
                    case 8:
                        widgetsListThis.getFeedDataSuccess(msg.obj);
                        break;
                    case 10:
                        widgetsListThis.showCustomErrView(msg.obj);
                        break;
                    case 11:
                        widgetsListThis.getShortWithLongSuccess(msg.obj);
                        break;
                    case 12:
                        // Null check because this message can arrive before the recycler view
                        // exists.
                        if (widgetsListThis.mRecyclerViewContainer != null) {
                            widgetsListThis.mRecyclerViewContainer.setNoMore(true);
                        }
                        break;
                    // Unlisted codes, including 9, are ignored.
                    default:
                        break;
                }
            }
        }

        private MyHandler(MGSVWidgetsList widgetsList) {
            mMGSVWidgetsLists = new WeakReference<>(widgetsList);
        }
    }

    /**
     * Each constant carries the list type string returned by getListType, either "NORMAL" or
     * "VIDEO_LIST".
     */
    public enum MGSVListType {
        MGSV_LIST_NORMAL("NORMAL"),
        MGSV_LIST_VIDEO("VIDEO_LIST");

        private String listType;

        MGSVListType(String listType) {
            this.listType = listType;
        }

        public String getListType() {
            return listType;
        }
    }
}
