/*
 * Sends XML requests as HTTP POSTs on a shared cached thread pool and reports each outcome through
 * an ObleNixImpl.RcsResponse callback. post returns at once. The worker builds the client and adds
 * identity and token headers taken from ObleNixFactory, and for URLs containing "https" it swaps
 * in a TLS socket factory backed by the platform's default trust managers. A 200 reply is parsed
 * as XML, and its generalinfo element supplies the result code and description; other statuses and
 * exceptions map to fixed ResultCode values. Each request's connection manager is shut down when
 * it finishes.
 */
package com.oblenix.api;

import android.util.Log;

import com.oblenix.api.bean.GeneralInfo;
import com.oblenix.api.bean.ResultCode;
import com.oblenix.api.tools.GeneralinfoBuilder;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RcsHttpClient {
    private static RcsHttpClient instance;
    /**
     * Cached pool that creates threads as requests arrive and reuses idle ones, so concurrent
     * posts run in parallel with no fixed limit.
     */
    private ThreadPoolExecutor threadPool;

    public static RcsHttpClient getInstance() {
        if (instance == null) {
            instance = new RcsHttpClient();
        }
        return instance;
    }
    RcsHttpClient(){
        threadPool= (ThreadPoolExecutor)Executors.newCachedThreadPool();
    }

    /**
     * msgname is only logged, and the request body is xml exactly as given. The callback runs on a
     * pool thread, not the caller's thread, so callers must hand results to their own thread
     * themselves.
     */
    public void post(final String url, String msgname, final String xml, final ObleNixImpl.RcsResponse rcsResponse) {
        Log.i("RF_Public_RcsHttpClient", url + ";msgname = " + msgname);
        Log.i("RF_Public_RcsHttpClient", xml);
        threadPool.submit(
                new Runnable() {
                    public void run() {

                        // Default client for plain HTTP; it is replaced below when a TLS factory
                        // was built.
                        HttpClient httpClient = new DefaultHttpClient();
                        HttpPost httppost = new HttpPost(url);
                        //判断http头
                        SSLSocketFactory sslSocketFactory = null;
                        if (url.contains("https")) {
                            try {
                                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                                // Loading with null yields an empty keystore that is handed to the
                                // superclass, but the overridden createSocket methods take their
                                // sockets from MySSLSocketFactory's own context instead.
                                trustStore.load(null, null);
                                sslSocketFactory = new MySSLSocketFactory(trustStore);
                                // Browser-compatible verification lets a wildcard certificate name
                                // match more than one subdomain level.
                                sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                            } catch (KeyStoreException e) {
                                // On any of these failures sslSocketFactory stays null, so the
                                // request goes ahead with the default client built above.
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (CertificateException e) {
                                e.printStackTrace();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (UnrecoverableKeyException e) {
                                e.printStackTrace();
                            } catch (KeyManagementException e) {
                                e.printStackTrace();
                            }
                        }
                        httppost.addHeader("Accept-Encoding", "gzip");
                        httppost.addHeader("Content-Type", "text/xml");
                        httppost.addHeader("version", "1.0.0");
                        // Reads the factory's singleton field directly, so ObleNixFactory.init
                        // must have run before post is called.
                        httppost.addHeader("X-3GPP-Intended-Identity", ObleNixFactory.instance.getIdentity());
                        httppost.addHeader("Authorization", ObleNixFactory.instance.getToken());
                        HttpParams httpParameters = new BasicHttpParams();
                        //设置连接超时和 Socket 超时
                        int timeoutConnection = 15 * 1000;
                        // Connect timeout is 15 000 ms; the socket timeout set next allows 30 000
                        // ms of inactivity between reads.
                        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                        int timeoutSocket = 30 * 1000;
                        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                        // Timeouts are attached to the request, and the TLS branch also passes
                        // them to the replacement client and its connection manager.
                        httppost.setParams(httpParameters);
                        if (sslSocketFactory != null) {
                            SchemeRegistry schemeRegistry = new SchemeRegistry();
                            // Plain http stays available on port 80 alongside https on 443 through
                            // the custom factory.
                            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                            schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
                            ThreadSafeClientConnManager tsccm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
                            // Replaces the default client; only this one knows the TLS scheme, and
                            // its connection manager is the one shut down in finally.
                            httpClient = new DefaultHttpClient(tsccm, httpParameters);
                        }
                        HttpResponse response;
                        try {
                            //添加请求内容
                            httppost.setEntity(new StringEntity(xml, "UTF-8"));
                        } catch (Exception e) {
                            // A failed entity is only logged; execution continues and the POST is
                            // sent without a body.
                            e.printStackTrace();
                        }
                        try {
                            response = httpClient.execute(httppost);
                            int code = response.getStatusLine().getStatusCode();
                            // Only 200 is parsed. 403 and 400 both map to _301006 with different
                            // descriptions, and every other status maps to _100000, each with an
                            // empty body string.
                            switch (code) {
                                case 200:
                                    String jsonmsg = EntityUtils.toString(response.getEntity(), "UTF-8");
                                    // Newlines are stripped before parsing, and the callback
                                    // receives this stripped text, not the raw body.
                                    jsonmsg = jsonmsg.replaceAll("\n", "");
                                    StringReader sr = new StringReader(jsonmsg);
                                    InputSource is = new InputSource(sr);
                                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                    DocumentBuilder builder = factory.newDocumentBuilder();
                                    Document document = builder.parse(is);
                                    Element root = document.getDocumentElement();
                                    // 获取根节点下的generalinfo节点
                                    NodeList response_list = root.getElementsByTagName("generalinfo");
                                    // Only the first generalinfo element under the root, in
                                    // document order, is used.
                                    Node response_generalinfo = response_list.item(0);
                                    GeneralinfoBuilder generalinfoBuilder = new GeneralinfoBuilder();
                                    GeneralInfo generalInfo = generalinfoBuilder.builder(response_generalinfo);
                                    // XML parse failures throw into the catch below and are
                                    // reported as _100001.
                                    rcsResponse.rcsResponse(generalInfo.getResult(), generalInfo.getDesc(), jsonmsg);
                                    break;
                                case 403:
                                    rcsResponse.rcsResponse(ResultCode._301006, "校验验证码失败", "");
                                    break;
                                case 400:
                                    rcsResponse.rcsResponse(ResultCode._301006, "校验验证码失败，参数错误", "");
                                    break;
                                default:
                                    rcsResponse.rcsResponse(ResultCode._100000, "未知错误", "");
                                    break;
                            }
                        } catch (Exception e) {
                            // Comparisons use exact classes, so a subclass of a listed exception
                            // falls through to the generic _100001 branch. For example,
                            // HttpHostConnectException and UnknownHostException both give _100003,
                            // a read timeout gives _100002, and a connect timeout gives _100001.
                            if (e.getClass() == HttpHostConnectException.class) {
                                rcsResponse.rcsResponse(ResultCode._100003, "网络连接异常", "");
                            } else if (e.getClass() == SocketTimeoutException.class) {
                                rcsResponse.rcsResponse(ResultCode._100002, "操作超时", "");
                            } else if (e.getClass() == ClientProtocolException.class ||
                                    e.getClass() == ConnectTimeoutException.class ||
                                    e.getClass() == ConnectionPoolTimeoutException.class) {
                                rcsResponse.rcsResponse(ResultCode._100001, "系统忙", "");
                            } else if (e.getClass() == UnknownHostException.class) {
                                rcsResponse.rcsResponse(ResultCode._100003, "网络连接异常", "");
                            }else {
                                e.printStackTrace();
                                rcsResponse.rcsResponse(ResultCode._100001, "系统忙", "");
                            }
                        } finally {
                            // Runs on success and failure alike, releasing the connections of
                            // whichever client was used.
                            httpClient.getConnectionManager().shutdown();
                        }
                    }


                }
        );
    }

    class HttpsSSLSocketFactory implements LayeredSocketFactory, SocketFactory {

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {
            return null;
        }

        @Override
        public Socket connectSocket(Socket socket, String host, int port,
                                    InetAddress localAddress, int localPort, HttpParams params)
                throws IOException, UnknownHostException,
                ConnectTimeoutException {
            return null;
        }

        @Override
        public Socket createSocket() throws IOException {
            return null;
        }

        @Override
        public boolean isSecure(Socket socket) throws IllegalArgumentException {
            return false;
        }

    }


    /**
     * Scans from the last character backward and returns true when every character is a digit,
     * including for an empty string. For "12", i goes 1, 0, -1 and the method returns true; for
     * "1a", charAt(1) is 'a', so it returns false. A null argument throws.
     */
    private boolean isNumeric(String str) {
        int i = str.length();
        do {
            if (--i < 0)
                return true;
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /**
     * TLS factory whose sockets come from its own SSLContext, initialized with the default system
     * trust managers and no client keys.
     */
    private static class MySSLSocketFactory extends SSLSocketFactory {
        /**
         * Field initializers run after super(truststore) returns, so this context exists but stays
         * uninitialized until the init call in the constructor body.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
                KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);
            // 使用系统默认的证书信任管理
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null keystore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
                throws IOException, UnknownHostException {
            // Layers TLS over an already connected socket.
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected TLS socket, which the superclass's connectSocket then binds
            // and connects.
            return sslContext.getSocketFactory().createSocket();
        }
    }

}
