/*
 * Holds the BannerGroupThreeView that a BannerGroupBinder for UIGroup data works on; the
 * constructor only stores the view.
 */
package app.ui.holder;

import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.vrbt.ui.card.view.BannerGroupThreeView;

import binder.BannerGroupBinder;

public class BannerGroupHolder implements BannerGroupBinder<UIGroup> {

    public BannerGroupThreeView bannerView;

    public BannerGroupHolder(BannerGroupThreeView bannerView) {
        this.bannerView = bannerView;
    }

}
