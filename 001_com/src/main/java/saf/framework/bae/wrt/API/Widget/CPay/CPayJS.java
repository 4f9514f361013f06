package saf.framework.bae.wrt.API.Widget.CPay;

import com.brinofen.b2c.api.core.IPOSUtils;

/**
 * The light app's payment interface: the IPOS payment a page started, which the light-app
 * activity lets go when it closes (none until a page pays).
 */
public class CPayJS {

    private static IPOSUtils mIpostUtil = null;

    /** Made by the page's bridge, which the light-app activity keeps. */
    public CPayJS(Object jsBridge) {
    }

    public static IPOSUtils getMIpostUtil() {
        return mIpostUtil;
    }
}
