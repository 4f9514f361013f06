package com.cylalix.activity.capture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.SurfaceView;
import android.widget.TextView;

import com.cylalix.activity.WicityServer;
import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.activity.capture.camera.CameraManager;
import com.cylalix.wicity.china.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The code scanner: a frame of Robolectric's camera that shows a code is decoded through the QR
 * codec; a web address opens in the browser, other text on the result screen, whose phone number
 * dials.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityNewTest {

    /** Opens the scanner on its surface and shows the camera a frame of the code; the next screen. */
    private static Intent scan(String text) throws Exception {
        // a silent phone: the scanner vibrates without its beep (whose sound file the test's JVM
        // cannot hand to the media player)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivityNew scanner = Robolectric.buildActivity(CaptureActivityNew.class).setup().get();
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        Field driverField = CameraManager.class.getDeclaredField("driver");
        driverField.setAccessible(true);
        Object driver = driverField.get(CameraManager.get());
        Field cameraField = driver.getClass().getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(driver);
        Camera.Size size = camera.getParameters().getPreviewSize();

        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x < code.getWidth() && code.get(x, y);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        Intent[] next = new Intent[1];
        WicityServer.waitFor(() -> (next[0] = shadowOf(scanner).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aWebAddressOpensInTheBrowser() throws Exception {
        Intent next = scan("http://127.0.0.1/news");
        assertEquals(BrowserWapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news", next.getStringExtra("StartWidgetUUID"));
    }

    @Test
    public void otherTextShowsOnTheResultScreenWhereItsNumberDials() throws Exception {
        Intent next = scan("13800138000");
        assertEquals(ScanBarCodeActivityNew.class.getName(), next.getComponent().getClassName());

        ScanBarCodeActivityNew result = Robolectric.buildActivity(ScanBarCodeActivityNew.class, next).setup().get();
        TextView content = result.findViewById(R.id.scan_content);
        assertEquals("13800138000", content.getText().toString());
        ClickableSpan link = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0];
        link.onClick(content);
        Intent dial = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800138000"), dial.getData());
    }
}
