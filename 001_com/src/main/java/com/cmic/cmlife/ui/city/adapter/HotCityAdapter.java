/*
 * Binds each CitylistBean row of the hot-city list by passing its getCityname() value with the
 * city_name view id, using the item layout given to the constructor.
 */
package com.cmic.cmlife.ui.city.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.model.city.response.HotCityRsp;
import com.cylalix.wicity.china.R;

public class HotCityAdapter
        extends BaseQuickAdapter<HotCityRsp.RootBean.BodyBean.ArealistBean.CitylistBean, BaseViewHolder> {

    public HotCityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,
            HotCityRsp.RootBean.BodyBean.ArealistBean.CitylistBean citylistBean) {
        baseViewHolder.l(R.id.city_name,citylistBean.getCityname());
    }
}
