/*
 * Contract for turning one column's data into the fragment that displays it.
 */
package com.cmic.cmlife.ui.main.fragment.factory;

import androidx.fragment.app.Fragment;

import com.cmic.cmlife.model.main.column.bean.ColumnData;

/**
 * 根据栏目数据创建Fragment的工厂
 */
public interface FragmentFactory {

    Fragment createFragment(ColumnData child);
}
