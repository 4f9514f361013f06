/*
 * Maps a column to a fragment: web-type columns get a WebFragment, and for other columns the head
 * style in extProps picks the fragment type. Tab or list fragments are chosen by whether the
 * column has multiple tabs.
 */
package com.cmic.cmlife.ui.main.fragment.factory;

import androidx.fragment.app.Fragment;

import com.cmic.cmlife.model.main.column.ColumnOperateHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnPropsInfo;
import com.cmic.cmlife.ui.main.CommonListFragment;
import com.cmic.cmlife.ui.main.GlobalColumnFragment;
import com.cmic.cmlife.ui.my.MyFragment;
import com.cmic.cmlife.ui.tab.CommonTabFragment;
import com.cmic.cmlife.ui.web.WebFragment;

/**
 * 默认栏目Fragment工厂
 */
public class DefaultFragmentFactory implements FragmentFactory {

    @Override
    public Fragment createFragment(ColumnData child) {
        // A missing extProps is replaced on the passed object itself, so the caller's column is
        // changed and getHeadStyle below has an object to read.
        if (child == null) return null;
        if (child.extProps == null) {
            child.extProps = new ColumnPropsInfo();
        }

        //H5类型，生成WebFragment
        if (child.isWebOpenType()) {
            // Passes true here, while ListOrWebFragmentFactory passes false for the same kind of
            // column.
            return WebFragment.newInstance(child, true);
        } else {
            int headStyle = child.extProps.getHeadStyle();

            // Styles 1 and 2 pass the style to a tab or list fragment; 3 builds a
            // GlobalColumnFragment with detail and apply URLs; 4 builds MyFragment with the apply
            // URL; any other value, such as 0, gives a tab or list fragment without a style.
            return headStyle == 1 ? (ColumnOperateHelper.hasMultipleTabs(child) ? CommonTabFragment.newInstance(child.columnId, 1) : CommonListFragment.newInstance(child.columnId, 1)) : headStyle == 2 ? (ColumnOperateHelper.hasMultipleTabs(child) ? CommonTabFragment.newInstance(child.columnId, 2) : CommonListFragment.newInstance(child.columnId, 2)) : headStyle == 3 ? GlobalColumnFragment.newInstance(child.columnId, child.getGlobalDetailUrl(), child.getGlobalApplyUrl()) : headStyle == 4 ? MyFragment.newInstance(child.columnId, child.getGlobalApplyUrl()) : (ColumnOperateHelper.hasMultipleTabs(child) ? CommonTabFragment.newInstance(child.columnId) : CommonListFragment.newInstance(child.columnId));
        }
    }
}
