package com.obvalin.rongfly.ui.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.service.RFImageService;
import com.obvalin.rongfly.ui.ImScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * A chat's picture in the preview, opened as a tap on the picture opens it ("open_current_index"
 * into the open session's pictures): a long press shows the menu and has the image service read
 * the picture's QR code; its answer carries the code's text and closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class RFSessionImagePreviewActivityTest {

    private static File qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void longPressReadsThePicturesQrCode() throws Exception {
        Application app = ImScreens.start();
        File picture = qrPicture("http://127.0.0.1/group/qr?id=7");
        RFSessionMgr sessions = RFSessionMgr.getInstance();
        RFSessionContact session = sessions.openSessionContact(RFUriInfo.parse("tel:+8613800000062"));
        Attachment attachment = new Attachment();
        attachment.datauri = picture.getPath();
        attachment.width = 300;
        attachment.height = 300;
        session.getImageMsgList().add(session.buildImageMessage(attachment));
        sessions.setUISession(session);

        RFSessionImagePreviewActivity preview = Robolectric.buildActivity(RFSessionImagePreviewActivity.class,
                new Intent().putExtra("open_current_index", 0)).setup().get();
        View page = preview.findViewById(R.id.item_iv_image);
        page.performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertTrue(menu.findViewById(R.id.tv_image_parse).isShown());

        List<Intent> started = shadowOf(app).getAllStartedServices();
        Intent parse = started.get(started.size() - 1);
        assertEquals(RFImageService.class.getName(), parse.getComponent().getClassName());
        assertEquals(picture.getPath(), parse.getStringExtra("Extra_Parse_QRCode_ImagePath"));
        Robolectric.buildService(RFImageService.class, parse).create().startCommand(0, 1);
        ImCoreStart.await(() -> !menu.isShowing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals(RFImageService.PROCESS_PARSEIMAGE_ACTION, answer.getAction());
        assertEquals("http://127.0.0.1/group/qr?id=7", answer.getStringExtra("Extra_Parse_QRCode_Brocast_Result"));
        assertFalse(answer.hasExtra("Extra_Parse_QRCode_Brocast_Faliure"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressOnAPictureNoLongerKeptAnswersThatNoCodeWasRead() throws Exception {
        Application app = ImScreens.start();
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        RFSessionMgr sessions = RFSessionMgr.getInstance();
        RFSessionContact session = sessions.openSessionContact(RFUriInfo.parse("tel:+8613800000063"));
        Attachment attachment = new Attachment();
        attachment.datauri = gone.getPath();
        attachment.width = 300;
        attachment.height = 300;
        session.getImageMsgList().add(session.buildImageMessage(attachment));
        sessions.setUISession(session);

        RFSessionImagePreviewActivity preview = Robolectric.buildActivity(RFSessionImagePreviewActivity.class,
                new Intent().putExtra("open_current_index", 0)).setup().get();
        preview.findViewById(R.id.item_iv_image).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        List<Intent> started = shadowOf(app).getAllStartedServices();
        Robolectric.buildService(RFImageService.class, started.get(started.size() - 1)).create().startCommand(0, 1);
        ImCoreStart.await(() -> !menu.isShowing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals(RFImageService.PROCESS_PARSEIMAGE_ACTION, answer.getAction());
        assertTrue(answer.getBooleanExtra("Extra_Parse_QRCode_Brocast_Faliure", false));
    }
}
