package com.zendarel.video.components.widgets.component;

import android.content.Context;

import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;

/**
 * The nav bar of style 04: a row of entries like style 03's; its adapter draws the items by the
 * component's style.
 */
public class MGSVDisplayComponentNavBarFour extends MGSVDisplayComponentNavBarThree {

    public MGSVDisplayComponentNavBarFour(Context context, MGSVGroupItemComponentBean bean, String currentGroupId,
                                          String currentCompId) {
        super(context, bean, currentGroupId, currentCompId);
    }
}
