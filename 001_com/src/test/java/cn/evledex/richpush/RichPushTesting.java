package cn.evledex.richpush;

import android.app.Application;

import cn.evledex.richpush.contentprovider.ContentProviderHelp;
import cn.evledex.richpush.util.AesCipher;
import cn.evledex.richpush.util.RichPrefs;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Starts RichPush afresh for each test, as the host app does, with the privacy policy granted. */
final class RichPushTesting {
    private RichPushTesting() {
    }

    static Application start() throws Exception {
        clear(RichPushManager.class, "application");
        clear(RichPushManager.class, "instance");
        clear(ContentProviderHelp.class, "xdbHelper");
        RichPushManager.listener = null;
        Application app = RuntimeEnvironment.getApplication();
        // the app's own start (App) starts services of its own (the IM's)
        org.robolectric.Shadows.shadowOf(app).clearStartedServices();
        RichPrefs.putString2(app, Constant.IS_GRANT, "true");
        RichPushManager.getInstance().initialize2(app);
        return app;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** A push server reply: the JSON wrapped as the SDK's encrypted envelope. */
    static MockResponse reply(String json) throws Exception {
        return new MockResponse().setBody(new JSONObject().put("encryptData", new AesCipher().encrypt(json)).toString());
    }

    /** The parameters a request carried, decrypted. */
    static JSONObject params(RecordedRequest request) throws Exception {
        String body = request.getBody().readUtf8();
        return new JSONObject(new AesCipher().decrypt(new JSONObject(body).getString("encryptData")));
    }
}
