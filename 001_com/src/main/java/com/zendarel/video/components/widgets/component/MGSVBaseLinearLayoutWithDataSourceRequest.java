/*
 * Fills a component view either directly or after fetching extra display data from the server.
 * Callers use the two-argument setData. When the first data source request's type is in the white
 * list, the server fetch runs first and its parsed list is written into the bean. In every path
 * the subclass's abstract setData receives the bean, and on the network paths that call is posted
 * to the view's UI thread.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentDataSourceRequestBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;

import java.util.Arrays;
import java.util.List;

public abstract class MGSVBaseLinearLayoutWithDataSourceRequest extends MGSVBaseLinearLayout {
    /**
     * Only the data source type of the first request in a group item's list is compared with these
     * values.
     */
    private static final String[] whiteList = {"GUESS_YOU_LIKE","PER_RECOMMAND"};

    /**
     * The fetch is keyed on the component id. Success and failure both hand the same bean to
     * setData on the UI thread, so a failed request still shows the component, just without server
     * data.
     */
    private void  getDisplayCompDataList(final MGSVGroupItemComponentDataSourceRequestBean dataSource, final MGSVDisplayCompBean data){
        MGSVServer.getMGSVServer(mAppContext).getDisplayCompDataList(dataSource,data.getId(),-1,new MGSVNetHandler2(){
            @Override
            public void onFail(String msg, Exception exception) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setData(data);
                    }
                });

            }

            @Override
            public void onSuccess(String msg) {
                // A null parse result leaves the bean's existing data untouched rather than
                // clearing it.
                List<MGSVDisplayCompDataBean> datas = MGSVParseTools.parseDisplayCompDataList(msg);
                if (datas != null){
                    data.setData(datas);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        setData(data);
                    }
                });
            }
        });
    }


    /**
     * Each link of the chain is checked, so a null item, a null or empty list, or a null first
     * entry counts as not whitelisted instead of throwing.
     */
    private boolean isInWhiteList(MGSVGroupItemComponentBean data) {
        if (data != null
                &&data.getDataSourceRequestList() != null
                && !data.getDataSourceRequestList().isEmpty()
                && data.getDataSourceRequestList().get(0) != null
                && Arrays.asList(whiteList).contains(data.getDataSourceRequestList().get(0).getDataSourceType())
                ){
            return true;
        }
        return  false;
    }
    public void  setData(MGSVDisplayCompBean data,MGSVGroupItemComponentBean  groupItem){
        if (isInWhiteList(groupItem)) {
            getDisplayCompDataList(groupItem.getDataSourceRequestList().get(0), data);
            // Clearing the request list makes later calls with the same group item fail the
            // white-list check and go straight to setData, so the fetch starts at most once per
            // item.
            groupItem.setDataSourceRequestList(null);
        }else {
            setData(data);
        }
    }
    abstract void setData(MGSVDisplayCompBean data);
    public MGSVBaseLinearLayoutWithDataSourceRequest(Context context) {
        super(context);
    }

    public MGSVBaseLinearLayoutWithDataSourceRequest(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MGSVBaseLinearLayoutWithDataSourceRequest(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
