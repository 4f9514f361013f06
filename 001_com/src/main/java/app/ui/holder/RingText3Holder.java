/*
 * Wraps a RingText3View in a holder; the constructor only stores the view.
 */
package app.ui.holder;

import com.zendarel.vrbt.ui.card.view.RingText3View;

public class RingText3Holder {

    public RingText3View ringText3View;

    public RingText3Holder(RingText3View ringText3View) {
        this.ringText3View = ringText3View;
    }

}
