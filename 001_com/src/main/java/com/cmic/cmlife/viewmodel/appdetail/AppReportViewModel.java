/*
 * Submits a user's report about an app through AppDetailApiImpl and publishes the server's reply
 * in reportResult. Each submitReport call posts one IndexedValue when its request finishes: the
 * reply on success, or a null payload tagged with 2 on any error.
 */
package com.cmic.cmlife.viewmodel.appdetail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.model.appdetail.AppDetailApiImpl;
import com.cmic.cmlife.model.appdetail.bean.AppReportResData;
import com.cmic.cmlife.model.common.IndexedValue;

import io.reactivex.functions.Consumer;

public class AppReportViewModel extends AndroidViewModel {

    private AppDetailApiImpl repository;
    private MutableLiveData<IndexedValue<AppReportResData>> reportResult;

    public LiveData<IndexedValue<AppReportResData>> getReportResult() {
        return reportResult;
    }

    public AppReportViewModel(@NonNull Application application) {
        super(application);
        repository = new AppDetailApiImpl();
        reportResult = new MutableLiveData<>();
    }

    /**
     * All six arguments go to reportApp unchanged, with no checks here, so empty or null values
     * reach the repository as given. Several submissions in flight each post their own result, and
     * the last one posted wins.
     */
    public void submitReport(String appId, String appName, String category, String reason, String email, String suggestion) {
        repository.reportApp(appId, appName, category, reason, email, suggestion).subscribe(new Consumer<AppReportResData>() {
            @Override
            public void accept(AppReportResData appReportResData) throws Exception {
                reportResult.postValue(new IndexedValue<>(appReportResData));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                reportResult.postValue(new IndexedValue<AppReportResData>(null, 2));
            }
        });
    }
}
