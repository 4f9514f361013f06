/*
 * Builds a tab strip linked to a ViewPager of pages, driven by a menu list parsed from the
 * component's extra data. Both constructors go through initNavBarView. That method binds the
 * views, fills the pager adapter and links the tabs to the pager. It then applies the first menu's
 * text colours and background. A tab-selected listener re-applies colours and background from the
 * chosen menu and moves the pager to that page. The context must be an AppCompatActivity, because
 * its support FragmentManager backs the adapter.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.zendarel.video.components.R;
import com.zendarel.video.components.widgets.adpaters.MGSVDisplayNarBarPagePagerAdapter;
import com.zendarel.video.components.widgets.bean.display.MGSVDisplayComponentNavBarOneExtraDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MGSVDisplayNavBarPage extends MGSVBaseLinearLayout {

    private XTabLayout mXTabLayout;
    private ViewPager mViewPager;
    private MGSVDisplayNarBarPagePagerAdapter mViewPagerAdapter;
    private MGSVGroupItemComponentBean mGroupItemComponentBean;
    private MGSVDisplayComponentNavBarOneExtraDataBean extraDataBean = null;

    public MGSVDisplayNavBarPage(Context context, MGSVGroupItemComponentBean navBarItemComponentBean) {
        super(context);
        // Passing -1 sets the pager height to LayoutParams.MATCH_PARENT, which has the value -1.
        initNavBarView(navBarItemComponentBean,-1);
    }
    
    public MGSVDisplayNavBarPage(Context context, MGSVGroupItemComponentBean navBarItemComponentBean,int index) {
        super(context);
        initNavBarView(navBarItemComponentBean,index);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_display_component_nav_bar_one;
    }

    /**
     * 滚动视图布局
     */
    private void initNavBarView(MGSVGroupItemComponentBean navBarItemComponentBean,int model) {
        // A null bean returns before any view is bound, leaving the layout with no adapter and no
        // tabs.
        if (navBarItemComponentBean == null) {
            return;
        }
        mGroupItemComponentBean = navBarItemComponentBean;
        extraDataBean = MGSVParseTools.parseNavBarOneExtraDataBean(mGroupItemComponentBean.getExtraDataNew());

        mXTabLayout = (XTabLayout) bindView(R.id.nav_bar_01_tab_layout);
        mViewPager = (ViewPager) bindView(R.id.nav_bar_01_viewpager);
        mViewPager.getLayoutParams().height = model;
        mViewPagerAdapter = new MGSVDisplayNarBarPagePagerAdapter(((AppCompatActivity) getContext()).getSupportFragmentManager());
        if (extraDataBean != null && extraDataBean.getMenus() != null) {
            mViewPagerAdapter.setData(extraDataBean.getMenus());
            // The tab strip is told how many tabs to lay out, taken from the number of menus.
            mXTabLayout.setxTabDisplayNum(extraDataBean.getMenus().size());
        }
        // An indicator height of 0 hides the underline, so the selected tab is shown only by text
        // colour.
        mXTabLayout.setSelectedTabIndicatorHeight(0);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Linking happens even with no menus, so the pager and tabs are connected whatever data
        // arrived.
        mXTabLayout.setupWithViewPager(mViewPager);
        // With no menus, the method stops here: no colours are applied and no selection listener
        // is added.
        if (extraDataBean == null || extraDataBean.getMenus() == null || extraDataBean.getMenus().isEmpty()) {
            return;
        }

        MGSVDisplayComponentNavBarOneExtraDataBean.MenusBean dataBean = extraDataBean.getMenus().get(0);

        // The default pair (#333333 normal, #D60419 selected) is used only when both colours are
        // empty. Otherwise both strings are parsed as colours.
        if (TextUtils.isEmpty(dataBean.getDefaultTextColor()) && TextUtils.isEmpty(dataBean.getActivatedTextColor())) {
            mXTabLayout.setTabTextColors(Color.parseColor("#333333"),
                    Color.parseColor("#D60419"));
        } else {
            mXTabLayout.setTabTextColors(Color.parseColor(dataBean.getDefaultTextColor()), Color.parseColor(dataBean.getActivatedTextColor()));
        }
        // The background image field is parsed as a colour string, and an empty value falls back
        // to white.
        if (TextUtils.isEmpty(dataBean.getBackgroundImg())) {
            mXTabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            mXTabLayout.setBackgroundColor(Color.parseColor(dataBean.getBackgroundImg()));
        }
        mXTabLayout.updateTabViews();

        mXTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                int position = tab.getPosition();
                // The tab position indexes the menu list directly, so the tabs and menus must stay
                // in the same order and count.
                MGSVDisplayComponentNavBarOneExtraDataBean.MenusBean optimizedData = extraDataBean.getMenus().get(position);
                if (TextUtils.isEmpty(optimizedData.getDefaultTextColor()) && TextUtils.isEmpty(optimizedData.getActivatedTextColor())) {
                    mXTabLayout.setTabTextColors(Color.parseColor("#333333"),
                            Color.parseColor("#D60419"));
                } else {
                    mXTabLayout.setTabTextColors(Color.parseColor(optimizedData.getDefaultTextColor()), Color.parseColor(optimizedData.getActivatedTextColor()));
                }
                if (TextUtils.isEmpty(optimizedData.getBackgroundImg())) {
                    mXTabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    mXTabLayout.setBackgroundColor(Color.parseColor(optimizedData.getBackgroundImg()));
                }
                mXTabLayout.updateTabViews();
                // Moves the pager to the tapped tab so the page matches the recoloured strip.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
