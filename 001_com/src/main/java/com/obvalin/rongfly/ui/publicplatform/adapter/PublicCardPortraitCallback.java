/*
 * Portrait-lookup callback for a card message row: on success it loads the returned photo path
 * into the row's card icon.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import com.obvalin.rongfly.core.modules.portrait.IPortraitCallBack;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;

class PublicCardPortraitCallback implements IPortraitCallBack {
    final PublicChatViewBuilder.ViewHolder viewHolder;
    final PublicChatViewBuilder builder;

    PublicCardPortraitCallback(final PublicChatViewBuilder builder, final PublicChatViewBuilder.ViewHolder viewHolder) {
        this.builder = builder;
        this.viewHolder = viewHolder;
    }


    @Override
    public void onGetPortraitSuccess(String photoUrl) {
        // photoUrl is treated as a local path and wrapped with the FILE scheme before Fresco loads
        // it.
        FrescoUtils.setImageUrl(viewHolder.mCardIcon, Scheme.FILE.wrap(photoUrl));
    }

    /**
     * On failure the card icon is left as it was.
     */
    @Override
    public void onGetPortraitFailure(int status) {

    }
}
