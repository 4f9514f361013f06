package com.obvalin.rongfly.core.modules.portrait.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;

import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.portrait.RFPortraitMgr;
import com.obvalin.rongfly.utils.bitmap.avatar.BitmapBean;

import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One member's portrait for a group portrait that is being combined: the member's bitmap (the
 * default contact portrait when the member has none, and the group's portrait is then marked
 * failed, 3) goes into the member's place, and the combining thread waiting for it is woken.
 */
class MediaScanCompletedListener implements RFPortraitMgr.PortraitDownloadListener {
    private final Context context;
    private final ReentrantLock lock;
    private final Condition condition;
    private final BitmapBean bean;
    private final Map<String, Bitmap> mapBitmap;
    private final String uri;
    private final RFGroupListBean groupItem;

    MediaScanCompletedListener(AvatarCombileUtils owner, BitmapBean bean, Map<String, Bitmap> mapBitmap,
                               String uri, RFGroupListBean groupItem) {
        this(owner.context, owner.lock, owner.condition, bean, mapBitmap, uri, groupItem);
    }

    MediaScanCompletedListener(SDKAvatarCombileUtils owner, BitmapBean bean, Map<String, Bitmap> mapBitmap,
                               String uri, RFGroupListBean groupItem) {
        this(owner.context, owner.portraitLock, owner.portraitReady, bean, mapBitmap, uri, groupItem);
    }

    private MediaScanCompletedListener(Context context, ReentrantLock lock, Condition condition, BitmapBean bean,
                                       Map<String, Bitmap> mapBitmap, String uri, RFGroupListBean groupItem) {
        this.context = context;
        this.lock = lock;
        this.condition = condition;
        this.bean = bean;
        this.mapBitmap = mapBitmap;
        this.uri = uri;
        this.groupItem = groupItem;
    }

    @Override
    public void onGetPortraitSuccess(String path, Bitmap bitmap) {
        bean.setIsSuccess(true);
        put(bitmap);
    }

    @Override
    public void onGetPortraitFailure() {
        if (groupItem != null) {
            groupItem.setPortraitFlag(3);
        }
        put(BitmapFactory.decodeResource(context.getResources(), RFCoreUtils.getUiMgr().getDefaultPortraitContactId()));
    }

    private void put(Bitmap bitmap) {
        int side = Math.max(1, (int) bean.getWidth());
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
        }
        mapBitmap.put(uri, ThumbnailUtils.extractThumbnail(bitmap, side, side));
        try {
            lock.lock();
            condition.signal();
        } finally {
            lock.unlock();
        }
    }
}
