/*
 * Shows the device's image folders so the user can pick albums, in one of two modes chosen by the
 * "FORM_IMAGE_BACKUP" intent extra. The folder list reaches the activity through a static field:
 * start() fills it before launching, and otherwise onCreate runs FolderTask, which scans in the
 * background, stores the result in that field and calls getImages, which builds the adapter. In
 * backup mode the confirm button is shown, taps toggle each folder's isChoose flag, and confirming
 * returns a ChooseAlbum holding the chosen folders under "ChooseAlbum". In the other mode a tap
 * returns that single folder under "key_intent". Both paths finish with RESULT_OK, and onDestroy
 * clears the static list.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureFolderBean;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.MediaUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.itemdecoration.Divider;
import com.chinamobile.mcloud.sdk.common.itemdecoration.LinearItemDecoration;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.trans.R;
import com.chinamobile.mcloud.sdk.trans.bean.ChooseAlbum;
import com.chinamobile.mcloud.sdk.trans.uploadui.adapter.ChoosePictureAlbumAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/mcsTrans/cloudSdk/CloudSdkChoosePictureAlbumActivity")
@NBSInstrumented
public class CloudSdkChoosePictureAlbumActivity extends CloudSdkBaseActivity {
    private RecyclerView recyclerView;
    private ChoosePictureAlbumAdapter adapter;
    private View mChooseOk;
    /**
     * Read from the intent in initIntent; it picks multi-select (true) or single-pick (false).
     */
    private boolean isFormImageBackup = false;
    /**
     * Stays null outside backup mode; it is handed to the adapter constructor as the preselected
     * paths.
     */
    private List<String> mChooseAlbumList;
    /**
     * Shared between start(), FolderTask and onCreate because the list is not put in the intent;
     * reset to null in onDestroy.
     */
    private static List<PictureFolderBean> mPictureFolderList;
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_local_album);
        // Must run before the confirm button's visibility is set and before initData, since both
        // read isFormImageBackup.
        initIntent();
        CloudSdkTitleBar cloudSdkTitleBar = findViewById(R.id.titleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.resizeTitleBar(cloudSdkTitleBar);
        SystemUtil.refreshStatusBarTextColor(this, true);
        cloudSdkTitleBar.setBackClickListener(view -> finish());

        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.addItemDecoration(
                new LinearItemDecoration(
                        new Divider.Builder().color(Color.parseColor("#00000000")).sizeInPx(SystemUtil.dip2px(this, 2.0F)).build()));

        // Clicks on this id are debounced by the base class and delivered to onClickNoDouble.
        setOnNoDoubleClickListener(new int[]{R.id.ly_choose});
        mChooseOk = findViewById(R.id.ly_choose);
        mChooseOk.setVisibility(isFormImageBackup ? View.VISIBLE : View.GONE);
        // Null when the activity was opened without start(); the scan then runs asynchronously and
        // the adapter is only created once it completes.
        if (mPictureFolderList == null) {
            load();
        } else {
            initData();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onClickNoDouble(View v) {
        if (v.getId() == R.id.ly_choose) {
            CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.backup.mainpage.sel.click.Y");
            doCho0seAlbum();
        }
    }

    /**
     * Walks the adapter's current data in order and keeps each folder whose isChoose is set, then
     * returns them to the caller.
     */
    private void doCho0seAlbum() {
        ChooseAlbum chooseAlbum = new ChooseAlbum();
        List<PictureFolderBean> picChooseAlbumList = new ArrayList<>();
        List<PictureFolderBean> mList = adapter.getData();
        for (PictureFolderBean bean : mList) {
            if (bean.isChoose) {
                picChooseAlbumList.add(bean);
            }
        }
        chooseAlbum.setFolderBeanList(picChooseAlbumList);

        Intent intent = new Intent();
        intent.putExtra("ChooseAlbum", chooseAlbum);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Creates a new adapter on each call, passing the mode and the preselected path list, and
     * fills it from the static folder list.
     */
    private void initData() {
        adapter = new ChoosePictureAlbumAdapter(isFormImageBackup, mChooseAlbumList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) -> onItemClickListener(position));
        adapter.setData(mPictureFolderList);
        adapter.notifyDataSetChanged();
    }

    private void initIntent() {
        isFormImageBackup = getIntent().getBooleanExtra("FORM_IMAGE_BACKUP", false);
        if (isFormImageBackup) {
            mChooseAlbumList = getIntent().getStringArrayListExtra("PIC_LOCAL_PATH_LIST");
        }
    }

    /**
     * In backup mode a tap flips isChoose, but the last chosen folder cannot be cleared: with
     * chooseCount 1 and the tapped folder chosen, a toast is shown and nothing changes; with
     * chooseCount 1 and an unchosen folder, the count becomes 2.
     */
    private void onItemClickListener(int position) {
        if (isFormImageBackup) {
            int chooseCount = adapter.getChooseCount();
            PictureFolderBean bean = adapter.getItem(position);
            if (chooseCount == 1 && bean.isChoose) {
                showToast("请至少选择一个相册");
                return;
            }
            bean.isChoose = !bean.isChoose;
            adapter.notifyDataSetChanged();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("key_intent", adapter.getItem(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void load() {
        new FolderTask(this).execute();
    }

    /**
     * Called by FolderTask once the scan result is stored in the static field.
     */
    public void getImages() {
        initData();
    }

    /**
     * Nothing is sent to this handler, so it is left empty.
     */
    @Override
    protected void handleMessage(Message msg) {

    }


    /**
     * Passes the list through the static field rather than the intent, and sets no
     * "FORM_IMAGE_BACKUP" extra, so this entry opens in single-pick mode; the result arrives in
     * the caller's onActivityResult with requestCode.
     */
    public static void start(Activity context, List<PictureFolderBean> imageFolderList,  int requestCode) {
        CloudSdkChoosePictureAlbumActivity.mPictureFolderList = imageFolderList;
        Intent intent = new Intent(context, CloudSdkChoosePictureAlbumActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that a later launch without start() rescans instead of reusing this list.
        mPictureFolderList = null;
    }

    /**
     * This override and the lifecycle ones below only wrap the super call in instrumentation
     * begin/end hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Scans image folders off the main thread. It holds the activity weakly so the running task
     * does not keep it alive, and each callback checks that the activity is still reachable.
     */
    static class FolderTask extends AsyncTask<Void, Void, List<PictureFolderBean>> {

        private final String LOG_TAG = getClass().getSimpleName();
        private WeakReference<CloudSdkChoosePictureAlbumActivity> mActivity;

        FolderTask(CloudSdkChoosePictureAlbumActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            Logger.i(LOG_TAG, "开始扫描");
            if (mActivity != null && mActivity.get() != null) {
                mActivity.get().showProgress();
            }
        }

        @Override
        protected List<PictureFolderBean> doInBackground(Void... params) {
            if (mActivity != null && mActivity.get() != null) {
                // Returns null when the activity has been collected, which onPostExecute logs as 0
                // folders.
                return MediaUtil.getImages(mActivity.get());
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<PictureFolderBean> imageFolderList) {
            Logger.i(LOG_TAG, "扫描完成,发现" + (imageFolderList == null ? 0 : imageFolderList.size()) + "个图片文件夹");
            if (mActivity != null && mActivity.get() != null) {
                mActivity.get().hideProgress();
            }
            if (mActivity != null && mActivity.get() != null) {
                // The static field must be written before getImages, because initData reads it.
                CloudSdkChoosePictureAlbumActivity.mPictureFolderList = imageFolderList;
                mActivity.get().getImages();
            }
        }
    }
}
