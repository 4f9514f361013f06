package com.cmcc.nqweather.http;

import com.cmcc.nqweather.util.WeatherQueryUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts weather requests as JSON ({"header":{...},"body":...}) to the server that RequestHeader
 * names, on OkHttp's threads.
 */
public class OkHttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpHelper instance = new OkHttpHelper();

    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpHelper getInstance() {
        return instance;
    }

    public void sendRequest(Object body, String phone, final HttpCallback callback) {
        Map<String, Object> header = new LinkedHashMap<String, Object>();
        header.put("pkName", WeatherQueryUtil.pkName);
        header.put("token", WeatherQueryUtil.mToken);
        header.put("phone", phone == null ? "" : phone);
        header.put("timestamp", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("header", header);
        message.put("body", body);
        Request request = new Request.Builder().url(RequestHeader.serverUrl)
                .post(RequestBody.create(JSON, new Gson().toJson(message))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.error(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    callback.success(text);
                } else {
                    callback.error("HTTP " + response.code());
                }
            }
        });
    }
}
