package com.cylalix;

import com.cylalix.bean.back.AdListBack;
import com.cylalix.bean.back.AdjumpBack;
import com.cylalix.bean.back.AoiBack;
import com.cylalix.bean.back.AuthCodeBack;
import com.cylalix.bean.back.EXPandCoinBack;
import com.cylalix.bean.back.ExpDetailBack;
import com.cylalix.bean.back.ExpFormatBack;
import com.cylalix.bean.back.FlowExchangeBack;
import com.cylalix.bean.back.GoldDetailsBack;
import com.cylalix.bean.back.GoldTaskBack;
import com.cylalix.bean.back.HotBack;
import com.cylalix.bean.back.H5LoginBack;
import com.cylalix.bean.back.MailnumBack;
import com.cylalix.bean.back.MMNewsBack;
import com.cylalix.bean.back.MessageNumBack;
import com.cylalix.bean.back.MidPosBack;
import com.cylalix.bean.back.ParamlistBack;
import com.cylalix.bean.back.RankListBack;
import com.cylalix.bean.back.SearchBack;
import com.cylalix.bean.back.SideBack;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.wicity.china.R;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The wicity client's JSON interface (Retrofit): each request is a ZteBody, whose root names the
 * message, posted to the client server; its address is the setting wicity_api_url (the system
 * property wicity.api.url, when set, instead).
 */
public class ApiClient {

    public interface Service {
        @POST("service/json")
        Call<MailnumBack> queryMailnum(@Body ZteBody body);

        @POST("service/json")
        Call<AoiBack> uploadToken(@Body ZteBody body);

        @POST("service/json")
        Call<MessageNumBack> queryMessageNum(@Body ZteBody body);

        @POST("service/json")
        Call<AdListBack> getAdList(@Body ZteBody body);

        @POST("service/json")
        Call<H5LoginBack> h5Login(@Body ZteBody body);

        @POST("service/json")
        Call<AdjumpBack> adJump(@Body ZteBody body);

        @POST("service/json")
        Call<AuthCodeBack> getAuthCode(@Body ZteBody body);

        @POST("service/json")
        Call<SearchBack> searchNew(@Body ZteBody body);

        @POST("service/json")
        Call<SideBack> getSideInfo(@Body ZteBody body);

        @POST("service/json")
        Call<MidPosBack> getMidPos(@Body ZteBody body);

        @POST("service/json")
        Call<HotBack> getHotRecommend(@Body ZteBody body);

        @POST("service/json")
        Call<MMNewsBack> getMMNews(@Body ZteBody body);

        @POST("service/json")
        Call<ParamlistBack> getParamList(@Body ZteBody body);

        @POST("service/json")
        Call<FlowExchangeBack> getExchangeList(@Body ZteBody body);

        @POST("service/json")
        Call<GoldTaskBack> getTaskList(@Body ZteBody body);

        @POST("service/json")
        Call<EXPandCoinBack> getMemberInfo(@Body ZteBody body);

        @POST("service/json")
        Call<GoldDetailsBack> getPointRecord(@Body ZteBody body);

        @POST("service/json")
        Call<ExpFormatBack> getLevelFormat(@Body ZteBody body);

        @POST("service/json")
        Call<ExpDetailBack> getExpDetail(@Body ZteBody body);

        @POST("service/json")
        Call<RankListBack> getMemberRank(@Body ZteBody body);
    }

    private static Service service;
    private static String serviceUrl;

    /** The screens' callbacks touch their views: they run on the main thread, as Retrofit does on Android. */
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /** The client server: the setting wicity_api_url, or the system property wicity.api.url when set. */
    private static String baseUrl() {
        return System.getProperty("wicity.api.url", WicityApplication.getInstance().getString(R.string.wicity_api_url));
    }

    public static synchronized Service getInstance() {
        if (service == null || !baseUrl().equals(serviceUrl)) {
            serviceUrl = baseUrl();
            service = new Retrofit.Builder()
                    .baseUrl(serviceUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build()
                    .create(Service.class);
        }
        return service;
    }

    /** A service whose requests carry the signature, the access code and the message name. */
    public static Service createService(final String sign, final String accessCode, final String messageName) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder().header("sign", sign)
                        .header("accesscode", accessCode).header("msgname", messageName).build());
            }
        }).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build()
                .create(Service.class);
    }

    public static Service getService() {
        return getInstance();
    }

    public static Service getService(String sign, String accessCode, String messageName) {
        return createService(sign, accessCode, messageName);
    }
}
