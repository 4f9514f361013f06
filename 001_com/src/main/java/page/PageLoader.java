package page;

import android.app.Activity;

import com.google.gson.Gson;
import com.zendarel.bizz_v2.uicard.entity.UniversalPageResult;
import com.zendarel.cache.callback.SimpleCallBack;
import com.zendarel.cache.exception.ApiException;

import app.util.convert.Converter;

/**
 * Loads a card page: the server's reply is read as a page (UniversalPageResult), turned by the
 * page's converter into what its screen shows, and handed to the screen's callback.
 */
public class PageLoader<T> extends SimpleCallBack<String> {
    public final Activity activity;
    private final SimpleCallBack<T> callBack;
    private final Converter converter;

    public PageLoader(Activity activity, SimpleCallBack<T> callBack, Converter converter) {
        this.activity = activity;
        this.callBack = callBack;
        this.converter = converter;
    }

    @Override
    public void onStart() {
        callBack.onStart();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String body) {
        T page;
        try {
            page = (T) converter.convert(new Gson().fromJson(body, UniversalPageResult.class));
        } catch (RuntimeException e) {
            callBack.onError(new ApiException("the page can't be read", e));
            return;
        }
        callBack.onSuccess(page);
    }

    @Override
    public void onError(ApiException e) {
        callBack.onError(e);
    }

    @Override
    public void onFinished(boolean success) {
        callBack.onFinished(success);
    }
}
