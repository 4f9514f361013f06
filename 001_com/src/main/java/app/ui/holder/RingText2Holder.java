/*
 * Wraps a RingText2View in a holder; the constructor only stores the view.
 */
package app.ui.holder;

import com.zendarel.vrbt.ui.card.view.RingText2View;

public class RingText2Holder {

    public RingText2View ringText2View;

    public RingText2Holder(RingText2View ringText2View) {
        this.ringText2View = ringText2View;
    }

}
