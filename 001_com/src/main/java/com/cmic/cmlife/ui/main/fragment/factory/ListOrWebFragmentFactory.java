/*
 * Ignores head style and tabs: web-type columns become a WebFragment and all others a
 * CommonListFragment for the column id, while null input yields null.
 */
package com.cmic.cmlife.ui.main.fragment.factory;

import androidx.fragment.app.Fragment;

import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.main.CommonListFragment;
import com.cmic.cmlife.ui.web.WebFragment;

/**
 * 只生成列表或Web页面的Fragment工厂
 */
public class ListOrWebFragmentFactory implements FragmentFactory {

    @Override
    public Fragment createFragment(ColumnData child) {
        if (child == null) return null;

        return child.isWebOpenType() ? WebFragment.newInstance(child, false) : CommonListFragment.newInstance(child.columnId);
    }
}
