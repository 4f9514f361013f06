/*
 * Click handler for the avatar of a message in a public-account chat. When the message is not the
 * user's own, it opens RFPublicAccountDetailActivity for the builder's current session.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Intent;
import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.ui.publicplatform.activity.RFPublicAccountDetailActivity;

class PublicAvatarClickListener implements View.OnClickListener
{
    final RFBaseMessage msg;
    final PublicChatViewBuilder builder;

    PublicAvatarClickListener(final PublicChatViewBuilder builder, final RFBaseMessage msg){
        this.builder = builder;
        this.msg = msg;
    }
    @Override
    public void onClick(View v) {
        if (!msg.isOwen())
        {
            Intent intent = new Intent(builder.mActivity, RFPublicAccountDetailActivity.class);
            // The "PaUid" extra holds the session URI, not anything read from the clicked message,
            // so every non-own message in the session opens the same detail page.
            intent.putExtra("PaUid", builder.mSession.getUri());
            builder.mActivity.startActivity(intent);
        }
    }
}
