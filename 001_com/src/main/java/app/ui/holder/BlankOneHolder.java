/*
 * Pairs a BlankOneView with the Activity it appears in, for a BlankOneBinder over UICard data; the
 * constructor stores both references and nothing else.
 */
package app.ui.holder;

import android.app.Activity;

import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.vrbt.ui.card.view.BlankOneView;

import binder.BlankOneBinder;

public class BlankOneHolder implements BlankOneBinder<UICard> {

    public BlankOneView view;
    public Activity context;

    public BlankOneHolder(BlankOneView blankOneView, Activity mActivity) {
        this.view = blankOneView;
        context = mActivity;
    }

}
