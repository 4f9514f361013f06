package com.obvalin.rongfly.ui.select.picker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import com.chinamobile.mcloud.PhoneMedia;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.service.RFImageService;
import com.obvalin.rongfly.ui.ImScreens;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures from a chat: the chat's image entry opens the picker's grid over the device's pictures
 * (the media store's rows), a tap opens the preview, the picture chosen there is processed by the
 * image service and comes back to the chat as an attachment; nine at most are chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {
    private final File[] pictures = new File[10];
    /** What the chat started for the picture (request 1). */
    private Intent pick;

    @Before
    public void setUp() throws Exception {
        ImScreens.start();
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
        folder.mkdirs();
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = new File(folder, "p" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(pictures[i]);
            out.write(("picture " + i).getBytes());
            out.close();
        }
        PhoneMedia.start().add(pictures); // the device's media store lists them
    }

    /** The chat's "+" and its picture tile, then the grid that it opens (request 1), with the pictures shown. */
    private ImageGridActivity openFromChat(RFChatMainActivity chat) throws Exception {
        ImScreens.tapTile(chat, "图片");
        ShadowActivity.IntentForResult next = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(1, next.requestCode);
        assertEquals(ImageGridActivity.class.getName(), next.intent.getComponent().getClassName());
        pick = next.intent;
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, next.intent).setup().get();
        GridView gridView = grid.findViewById(R.id.gridview);
        ImCoreStart.await(() -> gridView.getAdapter() != null && gridView.getAdapter().getCount() == pictures.length + 1);
        gridView.measure(0, 0);
        gridView.layout(0, 0, 1080, 20000);
        return grid;
    }

    private RFChatMainActivity chat() {
        Intent intent = new Intent().putExtra("session_current_type", RFConfig.SESSION_CURRENT_SINGLE)
                .putExtra("uriInfo", RFUriInfo.parse("tel:+8613800000061"));
        return Robolectric.buildActivity(RFChatMainActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aPictureChosenInThePreviewComesBackToTheChatWhichSendsIt() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        RFChatMainActivity chat = chat();
        ImageGridActivity grid = openFromChat(chat);
        GridView gridView = grid.findViewById(R.id.gridview);
        gridView.getChildAt(3).performClick();
        ShadowActivity.IntentForResult next = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(ImagePreviewActivity.class.getName(), next.intent.getComponent().getClassName());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, next.intent).setup().get();
        preview.findViewById(R.id.cb_check).performClick();
        assertEquals(grid.getString(R.string.select_complete, 1, 9), ((Button) preview.findViewById(R.id.btn_ok)).getText().toString());

        preview.findViewById(R.id.btn_ok).performClick();
        java.util.List<Intent> started = shadowOf(app).getAllStartedServices();
        Intent work = started.get(started.size() - 1);
        assertEquals(RFImageService.class.getName(), work.getComponent().getClassName());
        Robolectric.buildService(RFImageService.class, work).create().startCommand(0, 1);
        ImCoreStart.await(preview::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        Intent result = shadowOf(preview).getResultIntent();
        ArrayList<Attachment> images = (ArrayList<Attachment>) result.getSerializableExtra("Extra_Select_Image_Result");
        assertEquals(1, images.size());
        assertTrue(images.get(0).localCompressUri, new File(images.get(0).localCompressUri).exists());
        shadowOf(grid).receiveResult(next.intent, Activity.RESULT_OK, result);
        assertTrue(grid.isFinishing());
        assertEquals(result, shadowOf(grid).getResultIntent());

        // the chat sends it: a picture message with the original that the image service kept
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, result);
        List<RFBaseMessage> messages = RFSessionMgr.getInstance().getUISession().getMsgList();
        RFImageMessage sent = (RFImageMessage) messages.get(messages.size() - 1);
        assertEquals(images.get(0).localAttachmentUri, sent.srcimgpath);
        assertTrue(new File(sent.srcimgpath).exists());
    }

    @Test
    public void nineAtMost() throws Exception {
        ImageGridActivity grid = openFromChat(chat());
        GridView gridView = grid.findViewById(R.id.gridview);
        for (int i = 1; i <= pictures.length; i++) {
            CheckBox check = gridView.getChildAt(i).findViewById(R.id.cb_check);
            check.performClick();
        }
        assertEquals(grid.getString(R.string.select_limit, 9), ShadowToast.getTextOfLatestToast());
        assertEquals(grid.getString(R.string.select_complete, 9, 9), ((Button) grid.findViewById(R.id.btn_ok)).getText().toString());
        assertEquals(false, ((CheckBox) gridView.getChildAt(10).findViewById(R.id.cb_check)).isChecked());
    }
}
