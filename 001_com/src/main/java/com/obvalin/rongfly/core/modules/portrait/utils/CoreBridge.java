package com.obvalin.rongfly.core.modules.portrait.utils;

import android.graphics.Bitmap;

import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.utils.bitmap.avatar.BitmapBean;

import java.util.Map;

/** The portrait of a member of a group list item, put into its place as MediaScanCompletedListener does. */
class CoreBridge extends MediaScanCompletedListener {
    CoreBridge(AvatarCombileUtils owner, BitmapBean bean, Map<String, Bitmap> mapBitmap, String uri, RFGroupListBean groupItem) {
        super(owner, bean, mapBitmap, uri, groupItem);
    }
}
