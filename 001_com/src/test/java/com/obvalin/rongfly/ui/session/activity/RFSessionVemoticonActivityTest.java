package com.obvalin.rongfly.ui.session.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.session.model.VemoticonBean;
import com.obvalin.rongfly.ui.ImScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The emoticon preview, opened as a chat's emoticon message opens it ("open_current_index" into
 * the open session's messages): a sticker not kept on the phone offers its download.
 */
@RunWith(RobolectricTestRunner.class)
public class RFSessionVemoticonActivityTest {

    @Test
    public void stickerNotKeptOffersDownload() {
        ImScreens.start();
        RFSessionMgr sessions = RFSessionMgr.getInstance();
        RFSessionContact session = sessions.openSessionContact(RFUriInfo.parse("tel:+8613800000077"));
        session.addMsg(session.buildTextMessage("你好", false, null));
        VemoticonBean bean = new VemoticonBean();
        bean.eid = "e-17";
        bean.suitID = "s-3";
        bean.imgpath = "/sdcard/none/e-17.gif";
        session.addMsg(session.buildVemoticonMessage(bean));
        sessions.setUISession(session);

        RFSessionVemoticonActivity preview = Robolectric.buildActivity(RFSessionVemoticonActivity.class,
                new Intent().putExtra("open_current_index", session.getMsgList().size() - 1)).setup().get();
        assertEquals("下载", ((TextView) preview.findViewById(R.id.bt_image_store_preview)).getText().toString());
    }
}
