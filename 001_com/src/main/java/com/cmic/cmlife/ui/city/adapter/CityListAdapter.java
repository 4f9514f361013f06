package com.cmic.cmlife.ui.city.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.model.city.City;
import com.cylalix.wicity.china.R;

import java.util.Locale;

import citydata.CityBase;

/**
 * Only City items are bound. Any other CityBase item leaves its row unbound.
 */
public class CityListAdapter extends BaseQuickAdapter<CityBase, BaseViewHolder> {

    public CityListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CityBase city) {
        if (city instanceof City) {
            City city1 = (City) city;
            String letter = city1.getLetter();
            // The tv_letter flag is true for the first row, after a row that is not a City, and where
            // this letter sorts after the previous one. For example, "a" then "b" gives true, and "b" then "b" gives false. So
            // the data must be sorted by letter.
            if(baseViewHolder.getAdapterPosition() > 0
                    && getData().get(baseViewHolder.getAdapterPosition() - 1) instanceof City){
                City lastCity = (City) getData().get(baseViewHolder.getAdapterPosition() - 1);
                String lastChoose = lastCity.getLetter();
                baseViewHolder.n(R.id.tv_letter,letter.compareTo(lastChoose) > 0);
            }else{
                baseViewHolder.n(R.id.tv_letter,true);
            }
            baseViewHolder.l(R.id.tv_city, city1.getName())
                    .l(R.id.tv_letter, letter.toUpperCase(Locale.ROOT));
        }
    }
}
