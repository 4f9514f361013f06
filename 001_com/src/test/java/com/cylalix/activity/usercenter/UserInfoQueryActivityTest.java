package com.cylalix.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.WicityApplication;
import com.cylalix.activity.WicityServer;
import com.cylalix.activity.usercenter.gallery.CropImage;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The user's profile: its rows open the nickname binding, whose new nickname goes to the client
 * server for the user that the profile names, and the profile editor, whose saved sex goes to the
 * client server and opens the profile again; a picture picked for the avatar is cropped
 * and uploaded, and the address that the server gives is kept.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoQueryActivityTest {

    private WicityServer server;
    private UserInfoQueryActivity profile;

    @Before
    public void open() throws Exception {
        server = new WicityServer();
        // the avatar's upload names the client server by its placeholder host, as the RPC does
        System.setProperty("wicity.rpc.url", "http://127.0.0.1:" + System.getProperty("http.proxyPort"));
        CipherHelper cipher = CipherHelper.getInstance();
        server.replies.put("getuserinforeq", "<root><result>0</result><body><userinfo><userid>" + cipher.encrypt("U1001")
                + "</userid><username>" + cipher.encrypt("李明") + "</username><sex>" + cipher.encrypt("0")
                + "</sex><mobnum>" + cipher.encrypt("13800138000") + "</mobnum><areacode>440100</areacode></userinfo></body></root>");
        WicityApplication.getInstance().initModules(RuntimeEnvironment.getApplication());
        Preferences.getInstance().putBoolean("is_login", true);
        Preferences.getInstance().putString("usessionid", "s-1");
        profile = Robolectric.buildActivity(UserInfoQueryActivity.class).setup().get();
        WicityServer.waitFor(() -> "李明".equals(((TextView) profile.findViewById(R.id.nick_name)).getText().toString()));
    }

    @After
    public void close() {
        server.close();
        System.clearProperty("wicity.rpc.url");
        Preferences.getInstance().putBoolean("is_login", false);
    }

    @Test
    public void aNewNicknameGoesToTheServerForTheUser() throws Exception {
        server.replies.put("accountbindreq", "<root><result>0</result></root>");
        profile.findViewById(R.id.rl_nickname).performClick();
        Intent bind = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserInfoBindingUsernameActivity.class.getName(), bind.getComponent().getClassName());
        UserInfoBindingUsernameActivity nickname = Robolectric.buildActivity(UserInfoBindingUsernameActivity.class, bind).setup().get();
        ((TextView) nickname.findViewById(R.id.userinfo_bindusername_newname)).setText("小明同学");
        nickname.findViewById(R.id.submitBtn).performClick();
        WicityServer.waitFor(nickname::isFinishing);

        String request = server.requests.get("accountbindreq");
        assertTrue(request, request.contains("<userId>U1001</userId>") && request.contains("<bindaccount>小明同学</bindaccount>"));
        assertEquals("小明同学", Preferences.getInstance().getString("username", ""));
    }

    @Test
    public void theRowsOpenTheEditorsAndASavedSexGoesToTheServer() throws Exception {
        Intent edit = null;
        for (int row : new int[] {R.id.rl_birth, R.id.rl_city, R.id.rl_sex}) {
            profile.findViewById(row).performClick();
            edit = shadowOf(profile).getNextStartedActivity();
            assertEquals(UserInfoModifyActivity.class.getName(), edit.getComponent().getClassName());
        }

        server.replies.put("setuserinforeq", "<root><result>0</result></root>");
        UserInfoModifyActivity editor = Robolectric.buildActivity(UserInfoModifyActivity.class, edit).setup().get();
        editor.findViewById(R.id.radio_female).performClick();
        editor.findViewById(R.id.btn_ok).performClick();
        WicityServer.waitFor(editor::isFinishing);

        assertTrue(server.requests.get("setuserinforeq").contains("<sex>1</sex>"));
        assertEquals(UserInfoQueryActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void belowAndroid13TheProfileAndEditorTakeChangesFromTheAppAlone() throws Exception {
        profile.findViewById(R.id.rl_city).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        UserInfoModifyActivity editor;
        try {
            editor = Robolectric.buildActivity(UserInfoModifyActivity.class, edit).setup().get();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(profile.getPackageManager()).installPackage(other);

        UserInfo shanghai = new UserInfo();
        shanghai.setAreacode("310100");
        shanghai.setAreaName("上海");
        profile.sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_userinfo_city").putExtra("userInfo", shanghai));
        UserInfo elsewhere = new UserInfo();
        elsewhere.setAreacode("110100");
        elsewhere.setAreaName("北京");
        elsewhere.setUsername("别人");
        Context otherApp = profile.createPackageContext("com.example.other", 0);
        otherApp.sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_userinfo_city").putExtra("userInfo", elsewhere));
        otherApp.sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_userinfo_bindusername").putExtra("userInfo", elsewhere));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李明", ((TextView) profile.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("上海", ((TextView) editor.findViewById(R.id.city_name_value)).getText().toString());

        server.replies.put("setuserinforeq", "<root><result>0</result></root>");
        editor.findViewById(R.id.btn_ok).performClick();
        WicityServer.waitFor(editor::isFinishing);
        assertTrue(server.requests.get("setuserinforeq"), server.requests.get("setuserinforeq").contains("<areacode>310100</areacode>"));
    }

    @Test
    public void aPickedPictureIsUploadedAsTheAvatar() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage, where the picture is kept
        server.replies.put("setuserlogoreq", "<root><result>0</result><body><userlogourl>http://wicity.local/logo/U1001-1.jpg</userlogourl></body></root>");
        profile.findViewById(R.id.user_image).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) choices.findViewById(android.R.id.content);
        rows = (ViewGroup) rows.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (profile.getString(R.string.photo_album).equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).create().get();
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        WicityServer.waitFor(() -> Preferences.getInstance().getString("userlogourl", "").length() > 0);
        assertEquals("http://wicity.local/logo/U1001-1.jpg", Preferences.getInstance().getString("userlogourl", ""));
        String upload = server.requests.get("setuserlogoreq");
        assertTrue(upload.contains("<usessionid>s-1</usessionid>") && upload.contains("name=\"file\""));
    }

    @Test
    public void aRefusedUploadSaysSo() throws Exception {
        // no reply is set for setuserlogoreq, so the server answers the upload with 404
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        profile.findViewById(R.id.user_image).performClick();
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (profile.getString(R.string.photo_album).equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        Intent pick = shadowOf(profile).getNextStartedActivity();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "refused.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).create().get();
        ShadowToast.reset();
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        WicityServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
        Thread.sleep(200);
        WicityServer.waitFor(() -> true);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(profile.getString(R.string.httpErrorConnect), ShadowToast.getTextOfLatestToast());
    }
}
