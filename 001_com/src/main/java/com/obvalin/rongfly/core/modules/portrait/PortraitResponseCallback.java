package com.obvalin.rongfly.core.modules.portrait;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;

import java.io.File;
import java.util.Map;

/**
 * The reply to a large portrait request: the picture is saved in the large portraits' folder under
 * the contact's portrait crc (where getContactHDPortraitPath looks for it).
 */
class PortraitResponseCallback extends PreMessageCallback {

    PortraitResponseCallback(RFPortraitMgr mgr, IPortraitCallBack callback, RFUriInfo uriInfo, RFContactMgr contactCore) {
        super(mgr, callback, uriInfo, contactCore);
    }

    @Override
    String save(Map<String, String> responseHeader, String body) throws Exception {
        String data = mgr.extractDataFromXml(body.getBytes("UTF-8"));
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        byte[] decode = Base64.decode(data.getBytes(), Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        String name = String.valueOf(uriInfo.getPortraitCrc());
        if (!BitmapUtils.saveImageToFile(image, new File(mgr.getHDPortraitPath()), name)) {
            return "";
        }
        mgr.addHDPortraitInfo(uriInfo, uriInfo);
        return mgr.getHDPortraitPath() + "/" + name + ".png";
    }
}
