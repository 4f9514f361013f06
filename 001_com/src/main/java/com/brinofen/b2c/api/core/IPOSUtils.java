package com.brinofen.b2c.api.core;

import android.content.Context;

/**
 * A page's CMPay payment through the IPOS service: it binds the service to pay and lets it go when
 * the page closes.
 */
public class IPOSUtils {

    private final IPOSBinder binder;

    public IPOSUtils(Context context) {
        binder = new IPOSBinder(context);
    }

    public void onDestroy() {
        binder.unbind();
    }
}
