/*
 * Keeps the BlankView for a BlankBinder over UICard data and does nothing beyond storing it.
 */
package app.ui.holder;

import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.vrbt.ui.card.view.BlankView;

import binder.BlankBinder;

public class BlankHolder implements BlankBinder<UICard> {

    public BlankView blankView;

    public BlankHolder(BlankView blankView) {
        this.blankView = blankView;
    }
}
