package saf.framework.bae.wrt.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.brinofen.b2c.api.IRemoteService;
import com.brinofen.b2c.api.IRemoteServiceCallback;
import com.cylalix.activity.bae.AppBAEActivity;
import com.evledex.scanlib.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import saf.framework.bae.appmanager.common.util.SignUtil;
import saf.framework.bae.wrt.LightApps;

/**
 * A light app's page calls the runtime's plug-ins (res/xml/config.xml) through cordova.exec and
 * gets their answers in its callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class LightAppPluginsTest {

    private LightApps lightApps;
    private AppBAEActivity activity;
    private BAEWebView page;

    @Before
    public void setUp() throws Exception {
        lightApps = new LightApps();
        activity = lightApps.open("plugins-1", "bae.Device", "bae.Messaging");
        page = activity.getBAEWebView();
    }

    @After
    public void tearDown() {
        lightApps.close();
    }

    private String answer() {
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void pageScriptsReachTheDevicePlugin() throws Exception {
        // the installed page loads cordova.js, which hands its calls to the web view
        String folder = new File(shadowOf(page).getLastLoadedUrl().substring("file://".length())).getParent();
        String html = new String(Files.readAllBytes(new File(folder, "index.html").toPath()), "UTF-8");
        assertTrue(html, html.contains("src=\"cordova.js\""));
        String cordova = new String(Files.readAllBytes(new File(folder, "cordova.js").toPath()), "UTF-8");
        assertTrue(cordova.contains("_cordovaNative.exec(service, action, id"));

        LightApps.exec(page, "Device", "getOSVersion", "[]");
        assertEquals("javascript:cordova.callbackFromNative(\"Device0\",true,[\"" + Build.VERSION.SDK_INT + "\"])",
                answer());
    }

    @Test
    public void messagingOpensTheMessageScreenWithTheText() throws Exception {
        LightApps.exec(page, "Messaging", "sendMessage",
                "[{\"destinationAddress\":[\"13800000000\",\"13900000000\"],\"body\":\"hello\"}]");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000000,13900000000", sms.getDataString());
        assertEquals("hello", sms.getStringExtra("sms_body"));
    }

    @Test
    public void launchApplicationStartsTheDialerWithTheNumber() throws Exception {
        LightApps.exec(page, "Device", "launchApplication", "[\"PHONECALL\",\"10086\"]");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void unknownServicesAndActionsAnswerTheErrorCallback() throws Exception {
        LightApps.exec(page, "Nothing", "go", "[]");
        assertEquals("javascript:cordova.callbackFromNative(\"Nothing0\",false,[\"Class not found: Nothing\"])",
                answer());
        LightApps.exec(page, "Device", "fly", "[]");
        assertTrue(answer(), answer().contains("\"Device0\",false,[\"Invalid action: fly\"]"));
    }

    @Test
    public void gpsOffsetTurnsCommonPointsIntoTheMapsOwn() throws Exception {
        LightApps.exec(page, "GPSOffSet", "offsetquery",
                "[{\"lat\":\"31.186364\",\"lng\":\"121.449026\"},{\"lat\":39.9,\"lng\":116.4}]");
        String url = answer();
        assertTrue(url, url.startsWith("javascript:cordova.callbackFromNative(\"GPSOffSet0\",true,[\""));
        String[] values = url.substring(url.indexOf("[\"") + 2, url.indexOf("\"]")).split(",");
        assertEquals(4, values.length);
        // Baidu's system lies about 0.006 degrees north and 0.0065 east of the common one here
        assertEquals(31.1924, Double.parseDouble(values[0]), 0.0005);
        assertEquals(121.4556, Double.parseDouble(values[1]), 0.0005);
        assertEquals(39.906, Double.parseDouble(values[2]), 0.0005);
        assertEquals(116.4064, Double.parseDouble(values[3]), 0.0005);
    }

    @Test
    public void gpsOffsetOfNoPointsAnswersAnEmptyList() throws Exception {
        LightApps.exec(page, "GPSOffSet", "offsetquery", "[]");
        assertEquals("javascript:cordova.callbackFromNative(\"GPSOffSet0\",true,[\"\"])", answer());
    }

    @Test
    public void speechWithoutAnEngineAnswersThePageWithTheError() throws Exception {
        LightApps.exec(page, "CMSpeech", "setRecognizerParameters", "[\"vad_eos\",\"1800\"]");
        LightApps.exec(page, "CMSpeech", "startRecognize", "[]");
        assertTrue(answer(), answer().contains("Widget.CMSpeech.onError('1',"));
        LightApps.exec(page, "CMSpeech", "startSynthesize", "[\"你好\"]");
        assertTrue(answer(), answer().contains("Widget.CMSpeech.onError('1',"));
    }

    @Test
    public void speechRecognizerParametersAnswerNoError() throws Exception {
        String before = answer();
        LightApps.exec(page, "CMSpeech", "setRecognizerParameters", "[\"caller.appid\",\"12345678\"]");
        LightApps.exec(page, "CMSpeech", "setRecognizerParameters", "[\"rst\",\"json\"]");
        LightApps.exec(page, "CMSpeech", "setRecognizerParameters", "[\"nlp_version\",\"2.0\"]");
        assertEquals(before, answer());
    }

    @Test
    public void cmPayGoesThroughTheIposAppsService() throws Exception {
        // the IPOS payment app, as this test installs it: it answers the pay string it got unpaid
        final String[] paid = new String[1];
        shadowOf(lightApps.app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(IRemoteService.class.getName()).setPackage("com.brinofen.ipos2"),
                new ComponentName("com.brinofen.ipos2", "IPOSService"), new IRemoteService.Stub() {
                    public String IPay(String payStr) {
                        paid[0] = payStr;
                        return "<rsp>unpaid</rsp>";
                    }

                    public void registerCallback(IRemoteServiceCallback callback) {
                    }

                    public void unregisterCallback(IRemoteServiceCallback callback) {
                    }
                });
        LightApps.call(page, "JilCPay", "cmPay", "<order>42</order>");
        for (int i = 0; i < 100 && !answer().contains("cmPayCallback"); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("<order>42</order>", paid[0]);
        assertEquals("javascript:Widget.CPay.CMPay.cmPayCallback(\"<rsp>unpaid<\\/rsp>\")", answer());
    }

    @Test
    public void cmPayWithoutTheIposAppTakesItsProgressDown() throws Exception {
        shadowOf(lightApps.app).declareActionUnbindable(IRemoteService.class.getName());
        LightApps.call(page, "JilCPay", "cmPay", "<order>42</order>");
        Dialog progress = null;
        for (int i = 0; i < 100 && (progress == null || progress.isShowing()); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            progress = ShadowDialog.getLatestDialog() instanceof ProgressDialog ? ShadowDialog.getLatestDialog() : null;
        }
        assertNotNull(progress);
        assertFalse(progress.isShowing());
    }

    @Test
    public void aScanHandsItsTextBackToThePage() throws Exception {
        LightApps.call(page, "JilWidget", "binaryScan", "onScan");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // the camera's frame decoded, as the screen's decode loop hands it on
        capture.onDecodeComplete(new Result("6901234567892", null, null, BarcodeFormat.EAN_13), new Bundle());
        assertTrue(capture.isFinishing());
        shadowOf(activity).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("javascript:onScan('6901234567892')", answer());
    }

    @Test
    public void theRuntimesLicenceHoldsUntilItExpires() {
        assertTrue(SignUtil.check());
    }
}
