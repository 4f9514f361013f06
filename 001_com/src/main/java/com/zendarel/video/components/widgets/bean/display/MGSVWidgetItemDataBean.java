package com.zendarel.video.components.widgets.bean.display;

import java.io.Serializable;

/** One row of the widgets list: a group with its components, or a feed item, or a short video with its long one. */
public class MGSVWidgetItemDataBean implements Serializable {
    private MGSVGroupItemBean mMGSVGroupItemBean;
    private MGSVGroupDataBean mMGSVGroupDataBean;
    private com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean mMGSVRecommendFeedBean;
    private com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean mMGSVShortVideoDataBean;

    public MGSVGroupItemBean getmMGSVGroupItemBean() {
        return mMGSVGroupItemBean;
    }

    public void setmMGSVGroupItemBean(MGSVGroupItemBean mMGSVGroupItemBean) {
        this.mMGSVGroupItemBean = mMGSVGroupItemBean;
    }

    public MGSVGroupDataBean getmMGSVGroupDataBean() {
        return mMGSVGroupDataBean;
    }

    public void setmMGSVGroupDataBean(MGSVGroupDataBean mMGSVGroupDataBean) {
        this.mMGSVGroupDataBean = mMGSVGroupDataBean;
    }

    public com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean getmMGSVRecommendFeedBean() {
        return mMGSVRecommendFeedBean;
    }

    public void setmMGSVRecommendFeedBean(com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean mMGSVRecommendFeedBean) {
        this.mMGSVRecommendFeedBean = mMGSVRecommendFeedBean;
    }

    public com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean getmMGSVShortVideoDataBean() {
        return mMGSVShortVideoDataBean;
    }

    public void setmMGSVShortVideoDataBean(com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean mMGSVShortVideoDataBean) {
        this.mMGSVShortVideoDataBean = mMGSVShortVideoDataBean;
    }
}
