package com.cmcc.nqweather.parser;

import com.cmcc.nqweather.model.WeatherEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather server's messages: the request body, and the reply
 * {"header":{"respCode","respDesc"},"body":{"weatherDatas":[...]}}.
 */
public class WeatherParser {

    private final Response response = new Response();

    public WeatherParser(JSONObject json) {
        JSONObject header = json.optJSONObject("header");
        if (header != null) {
            response.mHeader.respCode = header.optString("respCode");
            response.mHeader.respDesc = header.optString("respDesc");
        }
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            ResultDataObject result = new ResultDataObject();
            JSONArray datas = body.optJSONArray("weatherDatas");
            if (datas != null) {
                result.weatherDatas = new ArrayList<WeatherEntity>();
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject d = datas.optJSONObject(i);
                    WeatherEntity entity = new WeatherEntity();
                    entity.date = d.optString("date");
                    entity.weather = d.optString("weather");
                    entity.minTemp = d.optString("minTemp");
                    entity.maxTemp = d.optString("maxTemp");
                    entity.wind = d.optString("wind");
                    result.weatherDatas.add(entity);
                }
            }
            response.mBody = result;
        }
    }

    public Response getResponse() {
        return response;
    }

    public static class Response {
        public final Header mHeader = new Header();
        public Object mBody;
    }

    public static class Header {
        public String respCode;
        public String respDesc;
    }

    public static class ResultDataObject {
        public List<WeatherEntity> weatherDatas;
    }

    /** The body of a weather request. */
    public static class MyRequestBody {

        private Parameter parameter;

        public void setParameter(Parameter parameter) {
            this.parameter = parameter;
        }

        public class Parameter {
            public String regionName;
            public String phoneNumber;
            public String channel;
        }
    }
}
