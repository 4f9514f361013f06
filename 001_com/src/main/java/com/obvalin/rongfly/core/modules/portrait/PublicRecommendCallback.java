package com.obvalin.rongfly.core.modules.portrait;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a group member's portrait from the address that the group gives, saves it as
 * number.png in the portraits' folder and keeps the address on the member's cached entry (so
 * that the same address is not fetched again).
 */
class PublicRecommendCallback extends Thread {
    private final RFPortraitMgr mgr;
    private final String path;
    private final RFUriInfo uriInfo;
    private final RFPortraitMgr.PortraitDownloadListener listener;

    PublicRecommendCallback(RFPortraitMgr mgr, String path, RFUriInfo uriInfo, RFPortraitMgr.PortraitDownloadListener listener) {
        this.mgr = mgr;
        this.path = path;
        this.uriInfo = uriInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = new URL(path).openStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogObvalin.e(PreMessageCallback.TAG, "download portrait " + path, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        if (bitmap == null || !BitmapUtils.saveImageToFile(bitmap, new File(mgr.getPortraitPath()), uriInfo.getTel())) {
            listener.onGetPortraitFailure();
            return;
        }
        uriInfo.setPortrait(path);
        RFUriInfo cached = RFContactMgr.getInstance().getPortraitInfo(uriInfo);
        if (cached != null) {
            cached.setPortrait(path);
        }
        listener.onGetPortraitSuccess(mgr.getPortraitPath() + "/" + uriInfo.getTel() + ".png", bitmap);
    }
}
