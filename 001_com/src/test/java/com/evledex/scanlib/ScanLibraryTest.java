package com.evledex.scanlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evledex.scanlib.callback.ScanInfoProvider;
import com.evledex.scanlib.callback.scan.ScanCallback;
import com.evledex.scanlib.data.bean.CodeStyle;
import com.evledex.scanlib.data.bean.ContactInfo;
import com.evledex.scanlib.data.bean.ScanInfoBean;
import com.evledex.scanlib.data.bean.VCardInfo;
import com.evledex.scanlib.manager.ScanManager;
import com.evledex.scanlib.module.vcard.ChooseVCardFieldActivity;
import com.evledex.scanlib.module.vcard.CreateVCardActivity;
import com.evledex.scanlib.module.vcard.ShowAndEditVCardActivity;
import com.evledex.scanlib.module.vcard.VCardField;
import com.evledex.scanlib.module.web.WebActivity;
import com.evledex.scanlib.util.ImageUtils;
import com.evledex.scanlib.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanLibraryTest {
    private final RecordingCallback callback = new RecordingCallback();

    static class RecordingCallback implements ScanCallback {
        String result;
        boolean take;
        boolean closed;

        @Override
        public boolean onResult(String text) {
            result = text;
            return take;
        }

        @Override
        public void onClose() {
            closed = true;
        }

        @Override
        public void onMessage(String toastMessage) {
        }
    }

    /** The system gallery: one picture, at the path given. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, path, 300, 300});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
    }

    private CaptureActivity startScan() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScanManager.getInstance(host).initScan();
        ScanManager.getInstance(host).startScan(host, new ScanInfoProvider() {
            @Override
            public ScanInfoBean getScanInfo() {
                return ScanInfoBean.create(null, null);
            }

            @Override
            public boolean isUserLogin() {
                return false;
            }
        }, callback);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    private static VCardInfo card() {
        VCardInfo info = new VCardInfo();
        info.setName("Han Meimei");
        info.setFirstTel("13800000001");
        info.setCompany("Example Co");
        return info;
    }

    @Test
    public void aCodeFromAnAlbumPictureGoesToTheHost() throws Exception {
        CaptureActivity capture = startScan();
        assertTrue(capture.getCameraManager() != null);

        Bitmap qr = ImageUtils.createQrCode(capture, card(), 300, 300, 0xff000000, 0xffffffff, null);
        File file = new File(capture.getCacheDir(), "qr.png");
        FileOutputStream out = new FileOutputStream(file);
        qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Gallery.path = file.getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");

        callback.take = true;
        capture.findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(callback.result, callback.result.startsWith("BEGIN:VCARD"));
        assertTrue(callback.result.contains("FN:Han Meimei"));
        assertTrue(capture.isFinishing());
    }

    @Test
    public void codesTheHostLeavesOpenTheContactOrAskForTheLink() {
        CaptureActivity capture = startScan();

        capture.onDecodeComplete(new Result("https://www.example.com/a", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals("https://www.example.com/a", callback.result);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://www.example.com/a", shadowOf(dialog).getMessage().toString());

        capture.onDecodeComplete(new Result("BEGIN:VCARD\nVERSION:3.0\nFN:Li Lei\nTEL;TYPE=CELL:139\nORG:Acme;Sales\nEND:VCARD",
                null, null, BarcodeFormat.QR_CODE), null);
        Intent contact = shadowOf(capture).getNextStartedActivity();
        assertEquals(ShowAndEditVCardActivity.class.getName(), contact.getComponent().getClassName());
        ContactInfo info = contact.getParcelableExtra("ContactInfo");
        assertEquals("Li Lei", info.getName());
        assertEquals("139", info.getPhones().get(0).getValue());
        assertEquals("Acme", info.getCompany());
    }

    @Test
    public void aFieldPickedInTheChooserJoinsTheContact() {
        ContactInfo contact = new ContactInfo();
        contact.setName("Li Lei");
        contact.setPhones(Collections.singletonList(new ContactInfo.ItemModel("电话", "139")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowAndEditVCardActivity.class).putExtra("ContactInfo", contact);
        ShowAndEditVCardActivity edit = Robolectric.buildActivity(ShowAndEditVCardActivity.class, intent).setup().get();
        RecyclerView list = edit.findViewById(R.id.rw_contact);
        assertEquals(3, list.getAdapter().getItemCount());

        TextView initial = (TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_name_first_char);
        assertEquals("L", initial.getText().toString());
        list.getLayoutManager().findViewByPosition(2).performClick();
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        Intent choose = request.intent;
        ArrayList<VCardField> offered = choose.getParcelableArrayListExtra("field");
        assertEquals(5, offered.size());

        ChooseVCardFieldActivity chooser = Robolectric.buildActivity(ChooseVCardFieldActivity.class, choose).setup().get();
        RecyclerView fields = chooser.findViewById(R.id.rw_fields);
        fields.getLayoutManager().findViewByPosition(1).performClick();
        assertTrue(chooser.isFinishing());
        Intent picked = shadowOf(chooser).getResultIntent();
        assertEquals(VCardField.TYPE_EMAIL, ((VCardField) picked.getParcelableExtra("field")).getType());

        shadowOf(edit).receiveResult(choose, Activity.RESULT_OK, picked);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void aContactCardShowsItsFieldsAndItsQrCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateVCardActivity.class)
                .putExtra("VCardInfo", card()).putExtra("CodeStyle", new CodeStyle());
        CreateVCardActivity activity = Robolectric.buildActivity(CreateVCardActivity.class, intent).setup().get();

        assertEquals("H", ((TextView) activity.findViewById(R.id.tv_name_first_char)).getText().toString());
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_tel_first)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tel_second).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_email_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lly_department_container).getVisibility());
        ImageView code = activity.findViewById(R.id.img_code);
        for (int i = 0; i < 200 && code.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        File file = new File(activity.getCacheDir(), "card.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String text = ImageUtils.decodeScanResult(file.getPath(), 400, 400).getText();
        assertTrue(text, text.contains("FN:Han Meimei\nTEL:13800000001"));
        assertTrue(text, text.contains("ORG:Example Co"));
    }

    @Test
    public void theResultPageLoadsTheLinkAndCanScanAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("URL", "https://www.example.com/r");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("https://www.example.com/r", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.updateProgress(100);
        assertEquals(View.GONE, web.findViewById(R.id.pb_progressbar).getVisibility());

        web.rescanQRCode();
        assertEquals(CaptureActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }
}
