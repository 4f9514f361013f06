package session;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import analytics.AnalyticsManager;
import analytics.ResultCallback;

/**
 * The event log's sender: posts a log file (its device header line, then one JSON record a line) to
 * the collection server and answers the task with 0 when the server took it, 1 otherwise. The server
 * is the setting "analytics.collect.url" (a system property).
 */
public class SessionHelper implements AnalyticsManager.Sender {
    private static SessionHelper instance;

    public static synchronized SessionHelper getInstance() {
        if (instance == null) {
            instance = new SessionHelper();
        }
        return instance;
    }

    /** A full log file (past its size limit, or flushed). */
    @Override
    public void upload(String filePath, ResultCallback callback) {
        callback.onResult(post(filePath) ? 0 : 1, filePath);
    }

    /** A file of one record that is sent at once; kept for a later flush when the send fails. */
    @Override
    public void persist(String filePath, ResultCallback callback) {
        callback.onResult(post(filePath) ? 0 : 1, filePath);
    }

    private boolean post(String filePath) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(System.getProperty("analytics.collect.url", "http://localhost:8145/collect"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(new File(filePath));
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
