/*
 * Bundles a list of items to check with the item now playing into one request body, and both
 * references are fixed at construction.
 */
package com.zendarel.music.entity.listen;

import java.io.Serializable;
import java.util.List;

public class CanListenRequestBodyBean implements Serializable {

    public final List<CanListenRequestBean> canListenItemList;
    public final CanListenRequestBean curPlayItem;

    public CanListenRequestBodyBean(List<CanListenRequestBean> canListenItemList
            , CanListenRequestBean curPlayItem) {
        // Stores the caller's list reference as is, so later changes the caller makes to that list
        // show through here.
        this.canListenItemList = canListenItemList;
        this.curPlayItem = curPlayItem;
    }

    @Override
    public String toString() {
        return "CanListenRequestBodyBean{" +
                "canListenItemList=" + canListenItemList +
                ", curPlayItem=" + curPlayItem +
                '}';
    }
}
