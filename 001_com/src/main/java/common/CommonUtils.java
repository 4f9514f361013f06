package common;

import com.chinamobile.ots.saga.upload.bean.UploadFile2;
import com.chinamobile.ots.util.jcommon.Zip4jUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log.LogManager;
import app.util.StringUtils2;
import app.util.ZipUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The report upload's side of its server protocol: the upload code request (the JSON or XML form,
 * posted through the protocol's cipher), the upload of the archives as a multipart form, the
 * values of the answers, and the files it works on.
 */
public final class CommonUtils {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

    public static void writeLog(String message) {
        LogManager.log("", message);
    }

    public static String encodeUrl(String url) {
        return StringUtils2.encryptUrl(url);
    }

    public static String encryptBody(String url, String body) {
        return StringUtils2.encryptBody(url, body);
    }

    public static String decryptResponse(String url, String response) {
        return StringUtils2.decrypt(url, response);
    }

    /**
     * Posts the body; the answer, "-1" when the server answered with an error status, or the
     * exception's text when the request could not be made.
     */
    public static String postRequest(String url, String body) {
        try {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), body == null ? "" : body)).build();
            Response response = client.newCall(request).execute();
            try {
                return response.isSuccessful() ? response.body().string() : "-1";
            } finally {
                response.close();
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    /** Posts the files as a multipart form, each under its own field name; the answer as postRequest. */
    public static String postFiles(String url, ArrayList<UploadFile2> files) {
        try {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (UploadFile2 file : files) {
                form.addFormDataPart(file.getName(), file.getFile().getName(),
                        RequestBody.create(MediaType.parse("application/zip"), file.getFile()));
            }
            Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute();
            try {
                String text = response.body().string();
                return response.isSuccessful() ? text : "upload failed: " + response.code() + " " + text;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            return e.toString();
        }
    }

    /** A value of a JSON object as text; "" when the text is no object or has no such key. */
    public static String getJsonValue(String json, String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** The text of the first element tag inside the element root; "" when there is none. */
    public static String getXmlValue(String xml, String root, String tag) {
        Matcher outer = Pattern.compile("<" + root + "[^>]*>(.*?)</" + root + ">", Pattern.DOTALL).matcher(xml == null ? "" : xml);
        if (!outer.find()) {
            return "";
        }
        Matcher inner = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(outer.group(1));
        return inner.find() ? inner.group(1).trim() : "";
    }

    /** The upload code request of upload types 4 and 5: user name, password, file type and sign. */
    public static String buildApplyJson(String[] codes, String version, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", codes[0]);
            json.put("password", codes[1]);
            json.put("filetype", codes[2]);
            json.put("sign", codes[3]);
            json.put("version", version);
            json.put("extra", extra);
        } catch (Exception e) {
            writeLog("CommonUtils-->apply json-->" + e.getMessage());
        }
        return json.toString();
    }

    public static String buildApplyXml(String[] codes) {
        return xml(codes, "UserName", "Password", "FileType", "Sign");
    }

    /** The signed request: file type, client id, type, version, device id, password (or upload id) and sign. */
    public static String buildSignedApplyXml(String[] codes) {
        return xml(codes, "FileType", "ClientId", "ClientType", "ClientVersion", "DeviceId", "Password", "Sign");
    }

    private static String xml(String[] codes, String... tags) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><UploadApplyRequest>");
        for (int i = 0; i < tags.length; i++) {
            String value = codes[i] == null ? "" : codes[i].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            xml.append('<').append(tags[i]).append('>').append(value).append("</").append(tags[i]).append('>');
        }
        return xml.append("</UploadApplyRequest>").toString();
    }

    /** The first length bytes of the buffer, up to its first zero byte. */
    public static byte[] convertBytes(byte[] buffer, int length) {
        int end = 0;
        while (end < Math.min(length, buffer.length) && buffer[end] != 0) {
            end++;
        }
        byte[] bytes = new byte[end];
        System.arraycopy(buffer, 0, bytes, 0, end);
        return bytes;
    }

    public static File[] listFiles(String dir) {
        File[] files = new File(dir).listFiles();
        return files == null ? new File[0] : files;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static void deleteDirectory(String path) {
        File dir = new File(path);
        for (File file : listFiles(path)) {
            if (file.isDirectory()) {
                deleteDirectory(file.getAbsolutePath());
            } else {
                file.delete();
            }
        }
        dir.delete();
    }

    /** Replaces the archive at zipPath by one of these files, under the password. */
    public static boolean compressFiles(List<String> paths, String password, String zipPath) {
        ArrayList<File> files = new ArrayList<File>();
        for (String path : paths) {
            files.add(new File(path));
        }
        new File(zipPath).delete();
        return ZipUtils.zipFiles(files, zipPath, Zip4jUtils.ENC_METHOD.ENC_METHOD_STANDARD, password, null, false);
    }
}
