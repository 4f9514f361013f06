/*
 * Drives a search screen. It tracks the text of a bound input field, keeps a local search history
 * capped at ten words, and sends keyword searches to a network API. History, results, loading
 * state and status are published through LiveData. bindSearchInput should run before search so the
 * hint fallback is set, and initHistory must run before the view model is cleared, because
 * onCleared disposes the set it creates. Database work runs through ThreadUtil.execute, and every
 * LiveData update uses postValue, so updates can come from those workers or from the network
 * callback.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.cmlife.common.util.DatabaseProvider;
import com.cmic.cmlife.model.search.SearchApi;
import com.cmic.cmlife.model.search.SearchItem;
import com.cmic.cmlife.model.search.bean.request.SearchRequestBody;
import com.cmic.cmlife.model.search.bean.response.SearchResponse;
import com.cmic.cmlife.model.search.db.SearchHistoryEntity;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.common.tool.data.android.ThreadUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchMainViewModel extends DownloadViewModel {

    private MutableLiveData<SearchItem> statusData;

    private MutableLiveData<String[]> historyData;
    /**
     * Holds one of two shapes, which observers must tell apart by element type. It is either a
     * one-element String array with an error message, or the pair page + 1 and the response body.
     */
    private MutableLiveData<Object[]> resultData;
    private MutableLiveData<Boolean> loadingData;

    private String hint;
    private String keyword;
    /**
     * Set when a request starts. It is cleared by a failed request, by resetSearching, or by
     * emptying the text field, which also posts status 2.
     */
    private boolean searching = false;

    private CompositeDisposable disposables;
    private String[] historyWords;

    public SearchMainViewModel(@NonNull Application application) {
        super(application);
        statusData = new MutableLiveData<>();
        historyData = new MutableLiveData<>();
        resultData = new MutableLiveData<>();
        loadingData = new MutableLiveData<>();
    }

    public MutableLiveData<SearchItem> getSearchStatus() {
        return statusData;
    }

    public MutableLiveData<String[]> getHistoryData() {
        return historyData;
    }

    public MutableLiveData<Object[]> getResultData() {
        return resultData;
    }

    public MutableLiveData<Boolean> getLoadingData() {
        return loadingData;
    }

    public void bindSearchInput(EditText inputView) {
        // getHint() is read without a null check, so the field needs a hint. The hint becomes the
        // keyword when search runs with empty input.
        hint = inputView.getHint().toString();
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                // Only the first clear after a search posts status 2. Clearing again while not
                // searching posts nothing.
                if (TextUtils.isEmpty(keyword) && searching) {
                    postStatus(new SearchItem(2));
                    searching = false;
                }
            }
        });
    }

    public void initHistory() {
        disposables = new CompositeDisposable();
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                loadHistory();
            }
        });
    }

    private void loadHistory() {
        List<SearchHistoryEntity> history = DatabaseProvider.getDatabase().getSearchHistoryDao().getAll();
        if (history != null && history.size() > 0) {
            // Reversing puts the rows that come last from getAll first, so those rows survive the
            // ten-word cap.
            Collections.reverse(history);

            List<String> ls = keepRecentWords(history);
            historyWords = new String[ls.size()];
            ls.toArray(historyWords);
            historyData.postValue(historyWords);
        } else historyData.postValue(null);
    }

    public void clearHistory() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Reloading after deleteAll posts null to historyData, which clears the shown
                // history.
                DatabaseProvider.getDatabase().getSearchHistoryDao().deleteAll();
                loadHistory();
            }
        });
    }

    /**
     * Runs on the worker thread together with loadHistory. It returns the first ten words and
     * deletes every later row from the database. For 12 rows, indices 0 to 9 are returned and rows
     * 10 and 11 are deleted.
     */
    private List<String> keepRecentWords(List<SearchHistoryEntity> source) {
        List<String> keeps = new ArrayList<>();
        SearchHistoryEntity entity;
        for (int i = 0; i < source.size(); i++) {
            if (i < 10) keeps.add(source.get(i).getWord());
            else {// 删数据库
                entity = source.get(i);
                DatabaseProvider.getDatabase().getSearchHistoryDao().delete(entity);
            }
        }
        return keeps;
    }

    public void search(Activity activity, String referer, final int page) {
        // A network failure is reported through resultData as a one-element String array, and
        // loading and searching are left unchanged.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            resultData.postValue(new String[]{"网络连接失败，请检查网络"});
            return;
        }
        // With no typed text, the hint becomes the keyword. That value stays for later calls until
        // the text watcher overwrites it.
        if (TextUtils.isEmpty(keyword)) {
            if (TextUtils.isEmpty(hint)) {
                return;
            }
            keyword = hint;
        }
        // A keyword made only of spaces, such as "   ", stops here. Tabs and other whitespace are
        // not stripped by this check.
        if (keyword.replaceAll(" ", "").length() == 0) return;
        SystemUtil.hideActivitySoftInput(activity);

        loadingData.postValue(true);
        searching = true;
        // Copied to a final local because keyword can be changed by the text watcher while the
        // worker runs.
        final String word = keyword;

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // 保存历史
                SearchHistoryEntity entity = DatabaseProvider.getDatabase().getSearchHistoryDao().findByWord(word);
                // An existing word is deleted and inserted again rather than updated, so it is
                // stored as a new row. loadHistory then reloads the list and trims it to ten.
                if (entity == null) {
                    entity = new SearchHistoryEntity();
                    entity.setWord(word);
                } else {
                    DatabaseProvider.getDatabase().getSearchHistoryDao().delete(entity);
                }
                DatabaseProvider.getDatabase().getSearchHistoryDao().insert(entity);
                loadHistory();
            }
        });

        // The body receives page + 1, and the same value is posted with the result. For page 0,
        // both carry 1.
        SearchRequestBody body = new SearchRequestBody(keyword, page + 1, 20, referer);
        HttpCacheManager.getInstance().getSecondaryCache().create(SearchApi.class)
                .searchKeyword(RequestHeaders.createSingleParam("003"), body).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                loadingData.postValue(false);
                // Any HTTP response is posted here, including error statuses. For those,
                // Retrofit's body() returns null, so observers see a null second element.
                // searching stays true on this path.
                if (response != null) {
                    Object[] data = new Object[]{page + 1, response.body()};
                    resultData.postValue(data);
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                t.printStackTrace();
                loadingData.postValue(false);
                resultData.postValue(new String[]{"搜索失败，请稍后再试"});
                // Only the failure path clears searching. A response leaves it set until the field
                // is emptied or resetSearching is called.
                searching = false;
            }
        });
    }

    private void postStatus(SearchItem status) {
        statusData.postValue(status);
    }

    public void resetSearching() {
        searching = false;
    }

    public boolean isSearching() {
        return searching;
    }

    @Override
    protected void onCleared() {
        // disposables is created only in initHistory. Without that call, this line throws a
        // NullPointerException.
        disposables.dispose();
    }

    public String getKeyword() {
        return keyword;
    }
}
