/*
 * Binds each Province row with its name and the uppercased first letter that PinyinUtils derives
 * from that name, grouping rows under letter headers.
 */
package com.cmic.cmlife.ui.city.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.PinyinUtils;
import com.cmic.cmlife.model.city.Province;
import com.cylalix.wicity.china.R;

import java.util.Locale;

public class ProvinceListAdapter extends BaseQuickAdapter<Province, BaseViewHolder> {

    public ProvinceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Province province) {
        String letter = PinyinUtils.getLetter(province.getName());
        // The tv_letter flag is true on row 0 and where this letter compares greater than the
        // previous row's; "a" after "a" gives false and "b" after "a" gives true, so only
        // letter-ordered data marks each group once.
        if(baseViewHolder.getAdapterPosition() > 0){
            Province lastProvince = getData().get(baseViewHolder.getAdapterPosition() - 1);
            String lastChoose = PinyinUtils.getLetter(lastProvince.getName());
            baseViewHolder.n(R.id.tv_letter, letter.compareTo(lastChoose) > 0);
        }else{
            baseViewHolder.n(R.id.tv_letter, true);
        }
        baseViewHolder.l(R.id.tv_city, province.getName())
                .l(R.id.tv_letter, letter.toUpperCase(Locale.ROOT));
    }
}
