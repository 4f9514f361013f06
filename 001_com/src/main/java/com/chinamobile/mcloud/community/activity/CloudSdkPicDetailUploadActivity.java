/*
 * Activity that shows a swipeable full-screen preview of local pictures, lets the user mark or
 * unmark each one, and sends the marked set to a cloud target. Setup is deferred. onCreate only
 * inflates the layout and registers with EventBus, and the sticky
 * PicDetailUploadActivityParamEvent then delivers the pictures, the start position, the current
 * selection and the target, which delayInit turns into views in a fixed order. Selection state
 * lives in both mSelectedCount and mSelectedList, and each toggle is broadcast as a
 * PictureSelectEvent. The upload target can be replaced later by a ChooseFilePathEvent, and the
 * upload button hands the selection to UploadEvent or to a description screen, depending on
 * mCloudType.
 */
package com.chinamobile.mcloud.community.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.community.adapter.PicDetailAdapter;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureInfoBean;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.activity.file.CloudSdkChooseFilePathActivity;
import com.chinamobile.mcloud.sdk.common.activity.sharegroup.CloudSdkChooseGroupFilePathActivity;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.event.ChooseFilePathEvent;
import com.chinamobile.mcloud.sdk.common.event.CloseUploadWindowEvent;
import com.chinamobile.mcloud.sdk.common.event.PicDetailUploadActivityParamEvent;
import com.chinamobile.mcloud.sdk.common.event.PictureFinishEvent;
import com.chinamobile.mcloud.sdk.common.event.PictureSelectEvent;
import com.chinamobile.mcloud.sdk.common.util.DataCacheCenter;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.trans.upload.UploadEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/mcsCommunity/cloudSdk/CloudSdkPicDetailUploadActivity")
@NBSInstrumented
public class CloudSdkPicDetailUploadActivity extends CloudSdkBaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Passed to startActivityForResult when opening either path chooser from the directory row.
     */
    private final int REQUEST_CODE = 1;
    private final int REQUEST_CHOOSE_PATH = 2;

    private View mLayoutBottom;
    private View mBottomFamilyPathLayout;
    private TextView mTvDirPath;
    private TextView mTvUpload;
    private CloudSdkTitleBar mTitleBar;
    private ViewPager mViewPager;
    private PicDetailAdapter mAdapter;

    private List<PictureInfoBean> mList;
    private int mPosition;
    private int mSelectedCount;
    private List<PictureInfoBean> mSelectedList;

    /**
     * Drives the tap-to-toggle of the title and bottom bars: false means they are shown now, so
     * the next tap hides them.
     */
    private boolean mClickState = false;

    private int mCloudType = 0; //0 代表个人云，1代表共享群相册，2代表家庭云
    /**
     * Default target catalog, used when the upload parameters carry no catalog id;
     * initTargetPathInfo labels exactly this id with the mobile-photo string.
     */
    private String mCatalogId = "00019700101000000043";
    private String mCatalogName;

    /**
     * Current folder path, passed to the path chooser so it can open at the current location;
     * replaced whenever a new path is chosen.
     */
    private ArrayList<McsCatalogInfo> mPathCatalogList;

    private String mGroupId = "";
    private String mGroupName = "";
    private String mGroupPath = "";

    private String mFilePath = "";
    /**
     * Preference value read in initData and written back unchanged just before opening the family
     * description screen.
     */
    private boolean mIsFromAlBumDetail;

    String mRootCatalogName = null;

    /**
     * Runs once the sticky parameter event arrives and needs views that setContentView has already
     * inflated. Order matters: initView assigns mTvUpload before setButtonState uses it, and
     * initViewPage creates mAdapter before initTitleBar reads from it. A null event or an empty
     * picture list closes the screen before any view is touched.
     */
    private void delayInit(PicDetailUploadActivityParamEvent event) {
        if (event == null) {
            finish();
            return;
        }
        initData(event);
        if (mList == null || mList.isEmpty()) {
            finish();
            return;
        }
        initView();
        setButtonState();
        initUploadView();
        initViewPage();
        initTitleBar();
        initTargetPathInfo(event);
    }

    /**
     * Copies the event's fields by reference, so toggling items later changes the same
     * PictureInfoBean objects the sender holds. The full path goes to mGroupPath for cloud type 1
     * and to mFilePath otherwise; an empty catalogId keeps the default mCatalogId.
     */
    private void initData(PicDetailUploadActivityParamEvent event) {
        mList = event.pictureInfoBeanList;
        mPosition = event.currentPosition;
        mSelectedCount = event.selectCount;
        mSelectedList = event.selectedList;
        UploadFileParam uploadFileParam = event.mUploadFileParam;

        if (uploadFileParam != null) {
            mGroupId = uploadFileParam.groupId;
            mCatalogName = uploadFileParam.catalogName;
            mGroupName = uploadFileParam.groupName;
            mCloudType = uploadFileParam.cloudType;
            if (mCloudType == 1) {
                mGroupPath = uploadFileParam.fullCatalogIdPath;
            } else {
                mFilePath = uploadFileParam.fullCatalogIdPath;
            }
            mPathCatalogList = uploadFileParam.catalogPathList;
            String catalogId = uploadFileParam.catalogId;
            if (!TextUtils.isEmpty(catalogId)) {
                mCatalogId = catalogId;
            }
        }

        mIsFromAlBumDetail = SharePreferencesUtil.getBoolean("is_from_photo_in", false);
    }

    /**
     * Picks the initial label of the target row. Type 1 shows the catalog name, falling back to
     * the drive string when it is empty. Type 2 swaps in the family bottom bar instead. Other
     * types map the default id to the photo string and any id containing the second constant to
     * the drive string, and otherwise show the name.
     */
    private void initTargetPathInfo(PicDetailUploadActivityParamEvent event) {

        if (mCloudType == 1) {
            if (TextUtils.isEmpty(mCatalogName)) {
                mTvDirPath.setText(getString(R.string.my_network_drive));
            } else {
                mTvDirPath.setText(mCatalogName);
            }
            mRootCatalogName = mCatalogName;
        } else if (mCloudType == 2) {
            mLayoutBottom.setVisibility(View.GONE);
            mBottomFamilyPathLayout.setVisibility(View.VISIBLE);
        } else {
            if (mCatalogId.equals("00019700101000000043")) {
                mTvDirPath.setText(getString(R.string.main_text_mobile_photo));
            } else if (mCatalogId.indexOf("00019700101000000001") != -1) {
                mTvDirPath.setText(getString(R.string.my_network_drive));
            } else {
                mTvDirPath.setText(mCatalogName);
            }
            mRootCatalogName = getString(R.string.my_network_drive);
        }

        // A path already chosen before this screen opened overrides everything set above. Both
        // path fields get the same value, so the upload uses it whichever cloud type is active.
        ChooseFilePathEvent chooseFilePathEvent = event.chooseFilePathEvent;
        if (chooseFilePathEvent != null) {
            mPathCatalogList = chooseFilePathEvent.catalogPathList;
            mFilePath = chooseFilePathEvent.catalogPathIdParam;
            mGroupPath = chooseFilePathEvent.catalogPathIdParam;
            mCatalogId = chooseFilePathEvent.categoryId;
            mCatalogName = chooseFilePathEvent.catalogName;
            mTvDirPath.setText(mCatalogName);
        }
    }

    private void initTitleBar() {
        SystemUtil.translucentStatusBar(this);
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.refreshStatusBarTextColor(this, false);

        // Clamps the start position to the adapter range; for example, mPosition 7 with 5
        // pictures, or -1, opens page 0.
        int index;
        if (mPosition >= 0 && mPosition < mAdapter.getCount()) {
            index = mPosition;
        } else {
            index = 0;
        }
        mViewPager.setCurrentItem(index);
        PictureInfoBean pictureInfoBean = mAdapter.getItem(index);
        mTitleBar.setTitle(pictureInfoBean != null && pictureInfoBean.name != null ? pictureInfoBean.name : "");
        mTitleBar.setRightThirdImgResources(pictureInfoBean != null && pictureInfoBean.isSelected ? com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_blue : com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_false);
        // The third title icon toggles the picture on the current page. It flips isSelected on the
        // shared bean, syncs mSelectedList and the count, refreshes the button, and tells other
        // listeners which position changed.
        mTitleBar.setRightThirdIconClickListener(v -> {
            int currentItem = mViewPager.getCurrentItem();
            PictureInfoBean item = mAdapter.getItem(currentItem);
            // No null check here, unlike the initial title setup above.
            item.isSelected = !item.isSelected;
            resetSelect(item);
            mTitleBar.setRightThirdImgResources(!item.isSelected ? com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_false : com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_blue);
            if (item.isSelected) {
                mSelectedCount++;
            } else {
                mSelectedCount--;
            }
            setButtonState();

            PictureSelectEvent pictureSelectEvent = new PictureSelectEvent();
            pictureSelectEvent.isSelected = item.isSelected;
            pictureSelectEvent.position = currentItem;
            pictureSelectEvent.date = item.date;
            pictureSelectEvent.name = item.name;
            EventBus.getDefault().post(pictureSelectEvent);
        });
    }

    private void initUploadView() {
        // Checks the network first, then does nothing if there is no selection. Type 0 queues an
        // upload into mCatalogId, and type 1 queues one into the group and group path. Type 2 only
        // stores the pictures in DataCacheCenter and opens the description screen, returning
        // without closing this one. Any other type skips straight to the close events.
        mTvUpload.setOnClickListener(v -> {
            if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
                Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mSelectedList == null || mSelectedList.isEmpty()) {
                return;
            }
            if (mCloudType == 0) {
                UploadEvent.getInstance().startPictureMcsUpload(mSelectedList, mCatalogId);
            } else if (mCloudType == 1) {
                UploadEvent.getInstance().startPictureGroupUpload(mSelectedList, mGroupId, mGroupPath);
            } else if (mCloudType == 2) {
                Map<String, Object> param = new HashMap<>();
                param.put("CLOUD_ID", mGroupId);
                param.put("PHOTO_ID", mCatalogId);
                param.put("mimeType", 1);
                DataCacheCenter.addUploadPictureToPhotoDesc(mSelectedList);
                SharePreferencesUtil.putBoolean("is_from_photo_in", mIsFromAlBumDetail);
                ActivityUtil.startActivity("/mcsFamily/cloudSdk/UploadPhotoDescriptionActivity", param);
                return;
            }
            // Closes the upload window and, through onPictureFinishEvent, also this activity,
            // since it is itself a registered subscriber of PictureFinishEvent.
            EventBus.getDefault().post(new CloseUploadWindowEvent());
            EventBus.getDefault().post(new PictureFinishEvent());
            Toast.makeText(this, "已添加至上传列表", Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    private void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setBackClickListener(v -> finish());
        mViewPager = findViewById(R.id.viewPage);
        mLayoutBottom = findViewById(R.id.layout_bottom_view);
        mBottomFamilyPathLayout = findViewById(R.id.layout_family_bottom);
        mTvDirPath = findViewById(R.id.tv_dir_path);
        // Family cloud uses its own bottom bar, so the upload button is taken from that layout
        // instead.
        if (mCloudType == 2) {
            mTvUpload = findViewById(R.id.tv_family_upload);
        } else {
            mTvUpload = findViewById(R.id.tv_upload);

        }
        View dirPathLayout = findViewById(R.id.layout_dir_path);
        // Opens the personal or group folder chooser, seeded with the current catalog and path
        // list. Tapping the row does nothing for cloud type 2.
        dirPathLayout.setOnClickListener(v -> {
            if (mCloudType == 0) {
                Intent intent = new Intent(CloudSdkPicDetailUploadActivity.this, CloudSdkChooseFilePathActivity.class);
                intent.putExtra("INTENT_CATALOG_ID", mCatalogId);
                intent.putExtra("INTENT_CATALOG_PATH_LIST", mPathCatalogList);
                startActivityForResult(intent, REQUEST_CHOOSE_PATH);
            } else if (mCloudType == 1) {
                Intent intent = new Intent(this, CloudSdkChooseGroupFilePathActivity.class);
                intent.putExtra("INTENT_GROUP_ID", mGroupId);
                intent.putExtra("INTENT_GROUP_NAME", mGroupName);
                intent.putExtra("INTENT_TITLE", mCatalogName);
                intent.putExtra("INTENT_CATALOG_ID", mCatalogId);
                intent.putExtra("INTENT_CATALOG_PATH_LIST", mPathCatalogList);
                startActivityForResult(intent, REQUEST_CHOOSE_PATH);
            }
        });
    }


    private void initViewPage() {
        mAdapter = new PicDetailAdapter();
        // Each tap on a picture shows or hides the title bar and whichever bottom bar is in use
        // for this cloud type. With mClickState false the first tap hides them, then the flag
        // flips so the next tap shows them again.
        mAdapter.setOnItemClickListener((position, event) -> {
            mTitleBar.setVisibility(mClickState ? View.VISIBLE : View.GONE);

            if (mCloudType == 2) {
                mBottomFamilyPathLayout.setVisibility(mClickState ? View.VISIBLE : View.GONE);
            } else {
                mLayoutBottom.setVisibility(mClickState ? View.VISIBLE : View.GONE);
            }

            mClickState = !mClickState;
        });
        mAdapter.setData(mList);
        // Keeps two pages on each side of the current one alive while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                PictureInfoBean item = mAdapter.getItem(position);
                mTitleBar.setTitle(item.name != null ? item.name : "");
                mTitleBar.setRightThirdImgResources(!item.isSelected ? com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_false : com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_blue);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called after isSelected has been flipped. A deselected bean removes only the first list
     * entry whose id matches by ==, and a selected bean is appended. A null list is created first,
     * so toggling works even when the event carried no selection.
     */
    private void resetSelect(PictureInfoBean pictureInfoBean) {
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        if (!pictureInfoBean.isSelected) {
            for (int i = 0; i < mSelectedList.size(); i++) {
                PictureInfoBean pictureInfoBeen = mSelectedList.get(i);
                if (pictureInfoBeen.id == pictureInfoBean.id) {
                    mSelectedList.remove(i);
                    break;
                }
            }
            return;
        }
        mSelectedList.add(pictureInfoBean);
    }

    /**
     * A count of 3 gives an enabled button labelled "上传(3)"; zero or a negative count disables it
     * and shows "上传" alone.
     */
    private void setButtonState() {
        mTvUpload.setEnabled(mSelectedCount > 0);
        mTvUpload.setText(mTvUpload.isEnabled() ? String.format("上传(%1$s)", mSelectedCount) : "上传");
    }

    /**
     * Replaces the target folder when a path is chosen while this screen is open, mirroring the
     * override in initTargetPathInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void choosePersonalFilePathEvent(ChooseFilePathEvent event) {
        mPathCatalogList = event.catalogPathList;
        mFilePath = event.catalogPathIdParam;
        mGroupPath = event.catalogPathIdParam;
        mCatalogId = event.categoryId;
        mCatalogName = event.catalogName;
        mTvDirPath.setText(mCatalogName);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The content view is inflated before registering, because registering delivers the sticky
        // parameter event right away and delayInit looks up views.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        setContentView(R.layout.activity_pic_detail_upload);
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Unregisters so that events posted after the screen is gone do not reach it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureFinishEvent(PictureFinishEvent pictureFinishEvent) {
        EventBus.getDefault().post(new CloseUploadWindowEvent());
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void picDetailUploadActivityParamEvent(PicDetailUploadActivityParamEvent event) {
        delayInit(event);
    }

    @Override
    protected void handleMessage(Message msg) {

    }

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
}
