package page;

import java.util.Map;

import app.helper.CommonUtils;

/**
 * The parameters of a card page's request: the device and client headers of the ring module
 * (CommonUtils.getDeviceHeaders) for the page's screen.
 */
public class PageParams {
    public final Map<String, String> headers;

    public PageParams(PageLoader<?> loader) {
        headers = CommonUtils.getDeviceHeaders(loader.activity);
    }
}
