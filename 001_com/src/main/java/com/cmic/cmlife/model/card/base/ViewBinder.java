package com.cmic.cmlife.model.card.base;

import android.view.View;

/**
 * 卡片视图绑定器
 */
public interface ViewBinder
{
    /**
     * 绑定卡片视图
     *
     * @param view 卡片视图
     */
    void bindView(View view);
}
