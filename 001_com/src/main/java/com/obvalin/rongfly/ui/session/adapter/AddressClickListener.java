/*
 * Click handler for a location message in the chat list: it opens RFLocatioShowActivity and hands
 * over the whole RFAddressMessage as an intent extra.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.Intent;
import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFAddressMessage;
import com.obvalin.rongfly.ui.session.activity.RFLocatioShowActivity;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

class AddressClickListener extends NoDoubleClickListener
{
    final ChatViewBuilder builder;
    final RFAddressMessage message;

    AddressClickListener(ChatViewBuilder chatviewbuilder, RFAddressMessage rfaddressmessage)
    {
        super();
        builder = chatviewbuilder;
        message = rfaddressmessage;
    }

    public void onNoDoubleClick(View paramView)
    {
        Intent intent = new Intent(builder.mContext, RFLocatioShowActivity.class);
        // The message goes in under Extra_Session_Location_Msg, so it must be Serializable or
        // Parcelable for this putExtra overload to compile.
        intent.putExtra("Extra_Session_Location_Msg", message);
        builder.mContext.startActivity(intent);
    }
}
