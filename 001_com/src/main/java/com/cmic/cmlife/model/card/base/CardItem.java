package com.cmic.cmlife.model.card.base;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.model.main.column.bean.ColumnData;

/**
 * 卡片数据项基类
 */
public abstract class CardItem implements com.chad.library.adapter.base.entity.MultiItemEntity
{
    /**
     * Stored exactly as passed, with no null check. getData returns this same reference.
     */
    private ColumnData data;

    /**
     * 创建卡片数据项
     *
     * @param data 栏目数据
     */
    public CardItem(ColumnData data) {
        this.data = data;
    }

    /**
     * 获取绑定的栏目数据
     *
     * @return 栏目数据
     */
    public ColumnData getData() {
        return data;
    }

    /**
     * 绑定卡片类
     *
     * @param baseViewHolder 卡片视图持有者
     */
    public abstract void bind(BaseViewHolder baseViewHolder);

    /**
     * 可见性改变通知
     *
     * @param visible 是否可见
     */
    public void onVisibilityChanged(boolean visible) {
        //子类实现
    }
}
