package saf.framework.bae.wrt;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import com.cylalix.activity.bae.AppBAEActivity;
import com.cylalix.activity.bae.BAEManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import saf.framework.bae.appmanager.WidgetManager;
import saf.framework.bae.appmanager.common.entity.WidgetApplication;
import saf.framework.bae.wrt.view.BAEWebView;

/**
 * For the plug-in tests: a light app installed through the widget manager and opened in the
 * light-app screen as the home screen opens it, and the calls its page script makes.
 */
public class LightApps {

    public final Application app = RuntimeEnvironment.getApplication();
    private final Activity host;
    private final BAEManager manager;
    private volatile int result;

    public LightApps() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        manager = BAEManager.getInstance(host);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result = intent.getIntExtra("result_app_manager", -1);
            }
        }, new IntentFilter("action.app.manager.broadcast"));
    }

    /** Installs an app of this id asking for these features, and opens it. */
    public AppBAEActivity open(String id, String... features) throws Exception {
        StringBuilder config = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><widget id=\"" + id
                + "\" version=\"1.0\" versioncode=\"1\">\n<name>" + id + "</name>\n<icon src=\"icon.png\"/>\n"
                + "<content src=\"index.html\"/>\n");
        for (String feature : features) {
            config.append("<feature name=\"").append(feature).append("\"/>\n");
        }
        config.append("</widget>");
        File file = new File(app.getCacheDir(), id + ".wgt");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry("config.xml"));
        zip.write(config.toString().getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("index.html"));
        zip.write("<html><body>app</body></html>".getBytes("UTF-8"));
        zip.close();
        WidgetApplication widget = new WidgetApplication();
        widget.setFilePath(file.getPath());
        result = 0;
        WidgetManager.getInstance().installWidget(widget);
        for (int i = 0; i < 200 && result == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WidgetManager.getInstance().launchWidget(manager.getWgtEntity(app, id));
        // an app that asks for a dangerous feature opens once the user agrees to it
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        if (consent != null && consent.isShowing()) {
            consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AppBAEActivity.class, started).setup().get();
    }

    /** A call of the page's script on one of its objects; what the page's thread then runs. */
    public static Object call(BAEWebView page, String object, String method, Object... args) throws Exception {
        Object target = shadowOf(page).getJavascriptInterface(object);
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                Object answer = m.invoke(target, args);
                shadowOf(Looper.getMainLooper()).idle();
                return answer;
            }
        }
        throw new NoSuchMethodException(object + "." + method);
    }

    /** cordova.exec(success, fail, service, action, args) of the page, as cordova.js makes it. */
    public static void exec(BAEWebView page, String service, String action, String args) throws Exception {
        call(page, "_cordovaNative", "exec", service, action, service + "0", args);
    }

    public void close() {
        manager.unInit(app);
    }
}
