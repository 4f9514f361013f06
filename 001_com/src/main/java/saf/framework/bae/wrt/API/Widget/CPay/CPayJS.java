package saf.framework.bae.wrt.API.Widget.CPay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.brinofen.b2c.api.core.IPOSUtils;

import org.json.JSONObject;

import saf.framework.bae.wrt.bridge.JilApiJsBridge;

/**
 * The light app's payment interface ("JilCPay"): a page's CMPay payment goes through the IPOS
 * app's service, which the light-app activity lets go when it closes.
 */
public class CPayJS {

    private static IPOSUtils mIpostUtil = null;

    private final JilApiJsBridge jsBridge;

    /** Made by the page's bridge, which the light-app activity keeps. */
    public CPayJS(Object jsBridge) {
        this.jsBridge = (JilApiJsBridge) jsBridge;
    }

    public static IPOSUtils getMIpostUtil() {
        return mIpostUtil;
    }

    /**
     * Pays with the merchant's pay string through the IPOS app; its answer goes to the page's
     * Widget.CPay.CMPay.cmPayCallback(result).
     */
    @JavascriptInterface
    public void cmPay(final String payStr) {
        final Activity activity = jsBridge.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIpostUtil != null) {
                    mIpostUtil.onDestroy();
                }
                mIpostUtil = new IPOSUtils(activity);
                mIpostUtil.pay(payStr, 0, new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        jsBridge.sendMsgToWebView("javascript:Widget.CPay.CMPay.cmPayCallback("
                                + JSONObject.quote(String.valueOf(msg.obj)) + ")");
                    }
                });
            }
        });
    }
}
