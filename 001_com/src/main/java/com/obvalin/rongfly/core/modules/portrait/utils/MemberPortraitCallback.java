package com.obvalin.rongfly.core.modules.portrait.utils;

import android.graphics.Bitmap;

import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.utils.bitmap.avatar.BitmapBean;

import java.util.Map;

/** The portrait of a member of a group (member list), put into its place as MediaScanCompletedListener does. */
class MemberPortraitCallback extends MediaScanCompletedListener {
    MemberPortraitCallback(SDKAvatarCombileUtils owner, BitmapBean bean, Map<String, Bitmap> mapBitmap, String uri, RFGroupListBean groupItem) {
        super(owner, bean, mapBitmap, uri, groupItem);
    }
}
