/*
 * Fetches a web resource over HTTP through a Retrofit WebResourceService built on CacheManager2's
 * main cache client. It wraps the status, headers, MIME type, charset and body in a
 * WebResourceResponse. Only URLs whose extension maps to a MIME type in the "mimetype.mapping"
 * table are fetched, and that table is loaded on the first call. Both public calls return null
 * below Lollipop, for unmapped extensions, before the user has accepted the terms preference, and
 * on any fetch or parsing failure.
 */
package app.webview;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import app.cache.CacheManager2;

import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.common.http.base.ClientType;
import com.cmic.common.tool.data.android.LogsUtil;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Response;

import app.api.WebResourceService;

import app.mime.MimeTypeMapping;

import app.network.HeaderBuilder;

public class WebResourceLoader {

    /**
     * Convert Headers to Map object conveniently
     * @param headers Headers
     * @return Headers Map object
     */
    private static Map<String, String> headersToMap(Headers headers) {
        // When a header name repeats, only its last value is kept.
        Map<String, String> headerMap = new HashMap<>();
        if(headers != null) {
            int size = headers.size();
            for(int i=0; i<size; i++) {
                headerMap.put(headers.name(i), headers.value(i));
            }
        }
        return headerMap;
    }

    /**
     * 获取资源的mimeType
     * @param url 资源请求路径
     * @return mimeType
     */
    private static String getMimeType(String url){
        String ext = getFileExtension(url);
        if(ext == null) return null;
        return MimeTypeMapping.getMimeType(ext);
    }

    /**
     * 获取资源
     * @param url 资源请求路径
     * @param mimeType 类型
     * @param headers 请求头
     * @return WebResourceResponse
     */
    private static WebResourceResponse fetchWebResource(String url, String mimeType, Map<String, String> headers) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        // Nothing is fetched until the "user_accept_terms" preference is true.
        if(!PreferenceUtil.getBoolean("user_accept_terms", false)){
            return null;
        }
        Call<Object> call;
        if(headers != null) {
            boolean hasCacheControl = false;
            for (Map.Entry<String, String> header: headers.entrySet()) {
                if(header != null && "Cache-Control".equalsIgnoreCase(header.getKey())) {
                    hasCacheControl = true;
                    break;
                }
            }
            // When the caller's own map has no Cache-Control header (matched case-insensitively),
            // max-age=0 is added to it. With null headers the request goes out without one.
            if(!hasCacheControl) {
                headers.put("Cache-Control" , "max-age=0");
            }
            HeaderBuilder headerBuilder = CacheManager2.getInstance().getMainCache();
            call = headerBuilder.create(WebResourceService.class, ClientType.firstCache).fetchWithHeaders(headers, url);
        } else {
            call = CacheManager2.getInstance().getMainCache().create(WebResourceService.class, ClientType.firstCache).fetch(url);
        }
        int responseCode;
        String message;
        String contentType;
        String encoding = null;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            Response<Object> response = call.execute();
            responseCode = response.code();
            message = response.message();
            // WebResourceResponse rejects an empty reason phrase, so "OK" is used when the server
            // sends none.
            if(TextUtils.isEmpty(message)) {
                message = "OK";
            }
            LogsUtil.d("getWebResourceData responseCode=" + responseCode + ", message=" + message + ", url=" + url);

            contentType = response.headers().get("Content-Type");
            if(TextUtils.isEmpty(contentType)) {
                contentType = mimeType;
            } else {
                // Example: "text/html; charset=\"UTF-8\"" gives the MIME type "text/html" and the
                // encoding UTF-8. Without a Content-Type header the mapped type is used and the
                // encoding stays null.
                String[] contentTypeParts = contentType.split(";");
                contentType = contentTypeParts[0].trim();
                for(int i=1; i<contentTypeParts.length; i++) {
                    String param = contentTypeParts[i].trim();
                    if(param.regionMatches(true, 0, "charset=", 0, 8)) {
                        encoding = param.substring(8).trim().replace("\"", "");
                    }
                }
            }
            // The body is expected to be a byte array; any other body type throws, and the method
            // returns null.
            byteArrayInputStream = new ByteArrayInputStream((byte[]) response.body());
            WebResourceResponse webResourceResponse =  new WebResourceResponse(contentType, encoding, responseCode, message, headersToMap(response.headers()), byteArrayInputStream);
            LogsUtil.d("getWebResourceData success, url=" + url);
            return webResourceResponse;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 获取资源文件后缀名
     *
     * @param input 输入文件名或者路径
     * @return 后缀名
     */
    private static String getFileExtension(String input) {
        String  result = null;
        try {
            // Example: a URL ending in /js/app.min.js?v=3 gives "js": take the last path segment,
            // drop the query, then keep the text after the last dot. A segment with no dot comes
            // back whole, so a URL ending in /page gives "page".
            String[] parts = input.split("/");
            String[] parts2 = parts[parts.length - 1].split("\\?");
            String[] parts3 = parts2[0].split("\\.");
            result = parts3[parts3.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        if(result != null) {
            return result;
        }
        // Reached only when the parsing above threw, for example on a last segment of only dots. A
        // dot at index 0, or no dot at all, gives null.
        int pointIdx = input.lastIndexOf(".");
        if (pointIdx < 1) return null;
        try {
            result = input.substring(pointIdx + 1);
        } catch (Exception e1) {
            result = null;
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * 获取资源对象
     * @param url 资源请求路径
     * @return WebResourceResponse
     */
    public static WebResourceResponse getWebResourceResponse(String url){
       return getWebResourceResponseWithHeaders(url, null);
    }


    /**
     * 获取资源对象
     * @param url 资源请求路径
     * @param headers 请求头
     * @return WebResourceResponse
     */
    public static WebResourceResponse getWebResourceResponseWithHeaders(String url, Map<String, String> headers){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return null;

        // The mapping table is read once and reused by later calls.
        if (!MimeTypeMapping.isLoaded())
            MimeTypeMapping.load("mimetype.mapping");

        String mimetype = getMimeType(url);
        if(mimetype != null)
            return fetchWebResource(url, mimetype, headers);
        return null;
    }

}
