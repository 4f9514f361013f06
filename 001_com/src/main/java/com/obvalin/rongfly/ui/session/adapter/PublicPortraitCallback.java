/*
 * Portrait-loading callback for the card icon in a chat row. It shows the returned image URL in
 * viewHolder.mCardIcon through Fresco, and falls back to the default contact portrait drawable on
 * failure or on an empty URL.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.portrait.IPortraitCallBack;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;

class PublicPortraitCallback
        implements IPortraitCallBack
{
    final ChatViewBuilder builder;
    final ChatViewBuilder.ViewHolder viewHolder;

    PublicPortraitCallback(ChatViewBuilder chatviewbuilder, ChatViewBuilder.ViewHolder viewholder)
    {
        builder = chatviewbuilder;
        viewHolder = viewholder;
    }

    public void onGetPortraitFailure(int i)
    {
        LogObvalin.i(ChatViewBuilder.TAG, (new StringBuilder()).append("onGetPortraitFailure statusCode:").append(i).toString());
        FrescoUtils.setImageUrl(viewHolder.mCardIcon, (new StringBuilder()).append("res:///").append(R.drawable.rf_img_default_portrait_contact).toString());
    }

    public void onGetPortraitSuccess(String s)
    {
        if (TextUtils.isEmpty(s))
        {
            FrescoUtils.setImageUrl(viewHolder.mCardIcon, (new StringBuilder()).append("res:///").append(R.drawable.rf_img_default_portrait_contact).toString());
            return;
        } else
        {
            FrescoUtils.setImageUrl(viewHolder.mCardIcon, s);
            return;
        }
    }
}
