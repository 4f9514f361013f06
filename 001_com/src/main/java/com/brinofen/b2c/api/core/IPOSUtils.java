package com.brinofen.b2c.api.core;

import android.content.Context;
import android.os.Handler;

import saf.framework.bae.wrt.API.Widget.CPay.CMPay.Core.IPOSBinder;

/**
 * A page's CMPay payment through the IPOS service: it binds the service to pay and lets it go when
 * the page closes.
 */
public class IPOSUtils {

    private final IPOSBinder binder;

    public IPOSUtils(Context context) {
        binder = new IPOSBinder(context);
    }

    /** Pays with the merchant's pay string; the IPOS app's answer goes to the handler as what. */
    public void pay(String payStr, int what, Handler callback) {
        binder.bindAndPay(payStr, what, callback);
    }

    public void onDestroy() {
        binder.unbind();
    }
}
