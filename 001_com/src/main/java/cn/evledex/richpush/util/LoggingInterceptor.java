/*
 * An OkHttp interceptor that writes request and response traffic to a java.util.logging Logger
 * named by the constructor tag. LogLevel sets the detail: NONE logs nothing, BASIC logs the
 * request line and the status line with timing, HEADERS adds headers, and BODY adds textual
 * bodies. A logged response body is read into memory and replaced with an equivalent body, so
 * callers can still consume it. setLevel fixes the java.util.logging level at which each line is
 * written.
 */
package cn.evledex.richpush.util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum LogLevel {
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * volatile, so a level set from one thread is seen by later intercept calls running on OkHttp
     * threads.
     */
    private volatile LogLevel logLevel = LogLevel.NONE;

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    /**
     * Passed to Logger.log for every line; it gets no default here, and HttpHelper sets INFO.
     */
    private Level level;
    private Logger logger;

    public LoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // NONE skips both the request logging and the timing.
        if (logLevel == LogLevel.NONE) {
            return chain.proceed(request);
        }

        logRequest(request, chain.connection());

        // The timer spans chain.proceed, so the time includes later interceptors as well as the
        // network.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // The failure is logged and the same exception rethrown, so callers still receive it.
            log("<-- HTTP FAILED: " + e);
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        return logResponse(response, tookMs);
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void log(String line) {
        logger.log(level, line);
    }

    private void logRequest(Request request, Connection connection) throws IOException {

        boolean logBody = logLevel == LogLevel.BODY;
        boolean logHeaders = logBody || logLevel == LogLevel.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = (requestBody != null);

        // Application interceptors get a null connection, and HTTP/1.1 is then printed as the
        // protocol.
        Protocol protocol = (connection != null ? connection.protocol() : Protocol.HTTP_1_1);

        try {
            log("--> " + request.method() + " " + request.url() + " " + protocol);

            if (logHeaders) {
                Headers headers = request.headers();
                for (int i = 0, count = headers.size(); i < count; i++) {
                    log("\t" + headers.name(i) + ": " + headers.value(i));
                }
                log(" ");
                if (logBody && hasRequestBody) {
                    //非文本参数(文件等二进制数据)
                    if (!isPrintableBody(requestBody.contentType())) {
                        // Binary bodies such as file parts are not printed.
                        log("\tbody: maybe [file part] , too large too print , ignored!");
                    } else {
                        logRequestBody(request);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The END marker is logged even when header or body logging throws.
            log("--> END " + request.method());
        }
    }

    private Response logResponse(Response response, long tookMs) {

        // The copy shares the same body; it is used for the status line, the headers and the
        // printability check.
        Response repb = response.newBuilder().build();
        ResponseBody responseBody = repb.body();

        boolean logBody = logLevel == LogLevel.BODY;
        boolean logHeaders = logBody || logLevel == LogLevel.HEADERS;

        try {
            log("<-- " + repb.code() + " " + repb.message() + " " + repb.request().url() + " (" + tookMs + "ms）");
            // BASIC stops after the status line.
            if (!logHeaders) {
                return response;
            }

            Headers headers = repb.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                log("\t" + headers.name(i) + ": " + headers.value(i));
            }
            log(" ");
            // Bodies are logged only at BODY level and when HttpHeaders.hasBody says the response
            // has content, so not for a HEAD reply or a 204.
            if (!logBody || !HttpHeaders.hasBody(repb)) {
                return response;
            }

            if (!isPrintableBody(responseBody.contentType())) {
                log("\tbody: maybe [file part] , too large too print , ignored!");
                return response;
            }

            String bodyString;
            // Reads the whole body, which consumes the original stream.
            byte[] data = StreamUtils.toByteArray(responseBody.byteStream());
            MediaType contentType = responseBody.contentType();
            // A charset in Content-Type wins; otherwise UTF-8 is assumed.
            Charset charset = contentType != null ? contentType.charset(Charset.forName("utf-8")) : Charset.defaultCharset();
            bodyString = new String(data, charset);
            log("\tbody:" + bodyString);

            // The consumed body is replaced by a new one holding the same bytes and content type,
            // so the returned response can still be read downstream.
            responseBody = ResponseBody.create(responseBody.contentType(), data);
            return response.newBuilder().body(responseBody).build();
        } catch (Exception e) {
            // Errors while logging are printed, and the original response is returned.
            e.printStackTrace();
        } finally {
            log("<-- END HTTP");
        }
        return response;
    }

    //根据Content-Type来判断是否是可读的文本
    private static boolean isPrintableBody(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        if (null != mediaType.type() && mediaType.type().equals("text")) {
            return true;
        }
        String subtype = mediaType.subtype();
        if (subtype != null) {
            subtype = subtype.toLowerCase();
            if (subtype.contains("x-www-form-urlencoded") ||
                    subtype.contains("json") ||
                    subtype.contains("xml") ||
                    subtype.contains("html")
                    ) {
                return true;
            }
        }

        return false;
    }

    private void logRequestBody(Request request) {
        try {
            Request copy = request.newBuilder().build();
            // The body is written into an in-memory Buffer and decoded with the Content-Type
            // charset, defaulting to UTF-8.
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = copy.body().contentType();
            charset = contentType != null ? contentType.charset(charset) : charset;
            String entity = buffer.readString(charset);
            log("\tbody:" + entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
