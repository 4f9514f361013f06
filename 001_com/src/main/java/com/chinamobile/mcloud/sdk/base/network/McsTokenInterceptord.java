/*
 * Checks every HTTP 200 response passing through this OkHttp interceptor for one of the result
 * codes named in the class comment. On a match it clears stored user info and cache on a new
 * thread, then posts a login-expired dialog to the main thread. The body is buffered and read from
 * a clone, so the response is returned with its body still readable. Bodies with a
 * Content-Encoding other than identity, an unsupported charset or a non-plaintext prefix pass
 * through unchecked. mTokenDialog keeps at most one such dialog per interceptor instance.
 */
package com.chinamobile.mcloud.sdk.base.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chinamobile.mcloud.sdk.base.data.TokenBean;
import com.chinamobile.mcloud.sdk.base.data.TokenXmlBean;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkLifeCycleManager;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkDialog;
import com.okhttp3.Headers;
import com.okhttp3.Interceptor;
import com.okhttp3.MediaType;
import com.okhttp3.Response;
import com.okhttp3.ResponseBody;
import com.okio.Buffer;
import com.okio.BufferedSource;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

/**
 * 返回的resultCode为1809010036、1809111401、1809010032、1909011501(json)或200000413(xml)时视为Token失效，清理登录信息并提示重新登录。
 */
public class McsTokenInterceptord implements Interceptor {
  /**
   * Set when startSmsLoginActivity builds a dialog and reset only in its button handler. A second
   * expiry before the button is pressed therefore shows nothing new.
   */
  private CloudSdkDialog mTokenDialog;
  @Override
  public Response intercept(Chain chain) throws IOException {
    //发出请求并获取响应
    Response response = chain.proceed(chain.request());

    if (response.code() == 200) {
      ResponseBody responseBody = response.body();
      // A value of -1 means the length is unknown; it still passes the != 0 test below, so only a
      // body declared empty is skipped.
      long contentLength = responseBody.contentLength();

      // A body with any Content-Encoding other than identity, such as gzip, is passed through
      // without being read.
      if (!bodyEncoded(response.headers())) {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
          try {
            charset = contentType.charset(UTF8);
          } catch (UnsupportedCharsetException e) {
            // An unsupported charset returns the response as is, skipping the token check.
            return response;
          }
        }

        if (!isPlaintext(buffer)) {
          return response;
        }


        if (contentLength != 0) {
          // The clone keeps the buffered bytes in place for whoever reads the response next.
          String bodyString  = buffer.clone().readString(charset);
          Logger.i("拦截器", " response.url():" + response.request().url());
          TokenBean tokenBean = null;
          TokenXmlBean tokenXmlBean = null;
          // XML is tested first, so a body containing "<?xml" anywhere is parsed as XML even if it
          // starts with "{".
          if (isXml(bodyString)) {
            tokenXmlBean = XmlUtil.xml2Object(bodyString, TokenXmlBean.class);
          } else if (isJson(bodyString)) {
            tokenBean = JsonUtil.parseJsonObject(bodyString, TokenBean.class);
          }
          // The codes are compared as exact strings, so a resultCode with surrounding whitespace
          // does not match.
          if (tokenBean != null
                  && tokenBean.result != null
                  && tokenBean.result.resultCode != null
                  && (tokenBean.result.resultCode.equals("1809010036")
                  || tokenBean.result.resultCode.equals("1809111401")
                  || tokenBean.result.resultCode.equals("1809010032")
                  || "1909011501".equals(tokenBean.result.resultCode))) {
            Logger.i("拦截器-token失效", " resultCode:" + tokenBean.result.resultCode);
            // Login info is cleared on a new thread, and the dialog code is posted to the main
            // thread. The response is returned without waiting for it.
            new Thread() {
              @Override
              public void run() {
                clearLoginInfo();
                new Handler(Looper.getMainLooper()).post(() -> startSmsLoginActivity());
              }
            }.start();
          }
          // String.valueOf makes the comparison work whether resultCode holds text or a number; a
          // null becomes "null", which never matches.
          if (tokenXmlBean != null
                  && "200000413".equals(String.valueOf(tokenXmlBean.resultCode))) {
            Logger.i("拦截器-token失效", " resultCode:" + tokenXmlBean.resultCode);
            new Thread() {
              @Override
              public void run() {
                clearLoginInfo();
                new Handler(Looper.getMainLooper()).post(() -> startSmsLoginActivity());
              }
            }.start();
          }
        }
      }
    }
    return response;
  }

  /**
   * The fallback charset used when the response declares none.
   */
  private static final Charset UTF8 = Charset.forName("UTF-8");

  private boolean bodyEncoded(Headers headers) {
    String contentEncoding = headers.get("Content-Encoding");
    return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
  }

  /**
   * 判断为json
   *
   * @param str str
   * @return boolean
   */
  private boolean isJson(String str) {
    if (str.startsWith("{")) {
      return true;
    }
    return false;
  }

  /**
   * 判断为xml
   *
   * @param str str
   * @return boolean
   */
  private boolean isXml(String str) {
    if (str.contains("<?xml")) {
      return true;
    }
    return false;
  }

  /**
   * Decodes at most 16 code points from a copy of the first 64 bytes, leaving the original buffer
   * unread. Any ISO control character that is not whitespace marks the body as binary, so a body
   * beginning with a NUL byte fails while one beginning with "{" passes. A multi-byte character
   * cut at the 64-byte edge throws EOFException, which counts as not plaintext.
   */
  private static boolean isPlaintext(Buffer buffer) throws EOFException {
    try {
      Buffer prefix = new Buffer();
      long byteCount = buffer.size() < 64 ? buffer.size() : 64;
      buffer.copyTo(prefix, 0, byteCount);
      for (int i = 0; i < 16; i++) {
        if (prefix.exhausted()) {
          break;
        }
        int codePoint = prefix.readUtf8CodePoint();
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
          return false;
        }
      }
      return true;
    } catch (EOFException e) {
      return false; // Truncated UTF-8 sequence.
    }
  }

  /**
   * 清理信息
   */
  private void clearLoginInfo() {
    CloudSdkAccountManager.getUserInfo().clearUserInfo();
    CloudSdkAccountManager.getUserInfo().clearCache();

  }

  /**
   * Runs on the main thread through the Handler post. It does nothing when there is no top
   * activity, so no dialog appears then. The dialog cannot be dismissed by back or outside touch.
   * Its button finishes all SDK activities, opens the SMS login route and clears mTokenDialog.
   */
  public void startSmsLoginActivity() {
    Activity topActivity = CloudSdkLifeCycleManager.getInstance().getTopActivity();
    if (null != topActivity) {
      if (null == mTokenDialog) {
        mTokenDialog = new CloudSdkDialog.Builder(topActivity)
                .canBack(false)
                .setTouchOutside(false)
                .setTitle("提示")
                .setMessage("登录信息失效")
                .setRight("重新登录")
                .showLeft(false)
                .setOnRightClickListener(view -> {
                      CloudSdkLifeCycleManager.getInstance().clearAllSdkActivity();
                      ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkSmsLoginActivity");
                      mTokenDialog = null;
                    }
                ).setAutoDismiss(true)
                .setWidthScale(0.7f).create();
        mTokenDialog.show();
      }
    }
  }


}
