/*
 * Builds a tab bar linked to a ViewPager whose pages come from the menus in the component bean's
 * extra data. Both constructors delegate to initNavBarView and differ only in the pager height
 * they pass. Menu parsing, adapter setup and tab wiring all happen once, at construction. The item
 * click callbacks have empty bodies.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.zendarel.video.components.R;
import com.zendarel.video.components.widgets.adpaters.MGSVDisplayComponentNarBarOneViewPagerAdapter;
import com.zendarel.video.components.widgets.bean.display.MGSVDisplayComponentNavBarOneExtraDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MGSVDisplayComponentNavBarOne extends MGSVBaseLinearLayout implements MGSVBaseRecyclerViewHolder.onItemCommonClickListener {
    private MGSVGroupItemComponentBean mGroupItemComponentBean;
    private MGSVDisplayComponentNavBarOneExtraDataBean extraDataBean;
    private XTabLayout mXTabLayout;
    private ViewPager mViewPager;
    private MGSVDisplayComponentNarBarOneViewPagerAdapter mViewPagerAdapter;

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_display_component_nav_bar_one;
    }

    public MGSVDisplayComponentNavBarOne(Context context, MGSVGroupItemComponentBean bean) {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so with this constructor the pager fills
        // its parent's height.
        super(context);
        initNavBarView(bean, -1);
    }

    /**
     * mPagerHeight is assigned directly to the pager's layout height, so it must be a pixel value
     * or a LayoutParams constant.
     */
    public MGSVDisplayComponentNavBarOne(Context context, MGSVGroupItemComponentBean bean, int mPagerHeight) {
        super(context);
        initNavBarView(bean, mPagerHeight);
    }

    private void initNavBarView(MGSVGroupItemComponentBean bean, int mPagerHeight) {
        if (bean == null) {
            return;
        }
        mGroupItemComponentBean = bean;
        // The menus are parsed from the bean's extra JSON. When parsing yields null, the pager
        // gets no pages and the tab display number is never set.
        extraDataBean = MGSVParseTools.parseNavBarOneExtraDataBean(bean.getExtraDataNew());
        mXTabLayout = (XTabLayout) bindView(R.id.nav_bar_01_tab_layout);
        mViewPager = (ViewPager) bindView(R.id.nav_bar_01_viewpager);
        mViewPager.getLayoutParams().height = mPagerHeight;
        mViewPagerAdapter = new MGSVDisplayComponentNarBarOneViewPagerAdapter(getContext());
        if (extraDataBean != null) {
            mViewPagerAdapter.setData(extraDataBean.getMenus());
            // The tab layout's display number is set to the menu count, for example 3 for three
            // menus.
            mXTabLayout.setxTabDisplayNum(extraDataBean.getMenus().size());
        }
        mViewPager.setAdapter(mViewPagerAdapter);
        // The adapter is attached before setupWithViewPager so the tab layout can build its tabs
        // from the adapter's pages.
        mXTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClickListener(View view, int position) {

    }

    @Override
    public void onItemLongClickListener(View view, int position) {

    }

}
