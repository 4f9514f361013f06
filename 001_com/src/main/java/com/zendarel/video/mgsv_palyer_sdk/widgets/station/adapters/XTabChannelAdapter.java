/*
 * Supplies one ViewPager page per live channel, with tab titles taken from the channel names.
 * setData replaces the channel list, the content list and pId, then refreshes the pager. Each page
 * is a new ChannelView built from its channel's VomsID and the shared pId. Item clicks on any page
 * are passed on to the single callback set on this adapter.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.station.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVViewClickCallbackInterface;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVTVDataBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.channel.ChannelView;

import java.util.List;

public class XTabChannelAdapter extends PagerAdapter {

    private IMGSVViewClickCallbackInterface mChannelPopViewInterface;

    private Context context;
    private List<MGSVTVDataBean.LiveListItem> channelDatas;
    private List<MGSVTVDataBean.DataListItem> channelContentDatas;
    private String pId;

    public XTabChannelAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置频道分类数据
     */
    public void setData(List<MGSVTVDataBean.LiveListItem> channelDatas,
                        List<MGSVTVDataBean.DataListItem> channelContentDatas, String pId) {
        this.channelContentDatas = channelContentDatas;
        this.channelDatas = channelDatas;
        this.pId = pId;
        notifyDataSetChanged();

    }

    public void setChannelDataCallBackInterface(IMGSVViewClickCallbackInterface channelInterface) {
        this.mChannelPopViewInterface = channelInterface;
    }

    @Override
    public int getCount() {

        // The page count follows the channel list only; a null or empty list gives no pages.
        if (channelDatas != null && channelDatas.size() > 0) {
            return channelDatas.size();
        } else {
            return 0;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        if (channelDatas != null && channelDatas.size() > 0) {
            title = channelDatas.get(position).getName();
        }
        return title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // A ChannelView is built only when the content list is non-empty, but the page itself is
        // chosen by its index into channelDatas.
        if (channelContentDatas != null && channelContentDatas.size() > 0) {
            ChannelView channelView = new ChannelView(context);
            channelView.initChannelListView(context, channelDatas.get(position).getVomsID(), pId);
            // The wrapper reads mChannelPopViewInterface at click time, so a callback set after
            // the page was created still receives its clicks.
            channelView.setChannelDataCallBackInterface(new IMGSVViewClickCallbackInterface() {
                @Override
                public void onItemClick(Object o, Object o2) {
                    if (mChannelPopViewInterface != null) {
                        mChannelPopViewInterface.onItemClick(o, o2);
                    }
                }
            });
            container.addView(channelView);
            view = channelView;
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container,int position, Object object) {
        // The object is the view returned from instantiateItem, which is why it can be cast and
        // removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem uses the page view itself as its key, so comparing identity is enough.
        return arg0 == arg1;
    }

}
