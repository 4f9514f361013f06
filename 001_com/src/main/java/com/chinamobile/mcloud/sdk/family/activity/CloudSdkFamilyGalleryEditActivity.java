/*
 * Shows one family album's name and lets the user rename it, or delete it (owner) or leave it
 * (anyone else). initData reads the album from FamilyCommonUtil when opened with IS_FORM_DETAIL,
 * then picks the button text by comparing the current account with the album's account. Renaming
 * goes through CloudSdkFamilyGalleryCreateActivity and comes back in onActivityResult. Deleting or
 * leaving goes through a confirm dialog. Both end in FamilyGalleryEditPresenter, whose callbacks
 * post messages to mHandler so all view updates happen in handleMessage. Each way out finishes
 * with RESULT_OK: goBack returns ALBUM_INFO, and a successful delete returns IS_EXIT_ALBUM.
 */
package com.chinamobile.mcloud.sdk.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.common.activity.CloudSdkBaseActivity1;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.bean.FamilyMainDataEvent;
import com.chinamobile.mcloud.sdk.family.presenter.FamilyGalleryEditPresenter;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.view.IFamilyGalleryEditView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑相册
 */
@NBSInstrumented
public class CloudSdkFamilyGalleryEditActivity extends CloudSdkBaseActivity1 implements IFamilyGalleryEditView {

    /**
     * Request code for the rename screen; it is checked only in onActivityResult, so it never
     * clashes with the handler message ids below.
     */
    public static final int CODE_MODIFY_ALBUM_NAME = 5;//修改相册名称

    private static final int MSG_QUERY_SHOW_PROGRESS = 1;
    private static final int MSG_QUERY_HIDE_PROGRESS = 2;

    private static final int MSG_DELETE_CLOUD_PHOTO_FAIL = 3;
    private static final int MSG_DELETE_CLOUD_PHOTO = 4;

    /**
     * Message ids share one switch in handleMessage, so 1 to 4, 6 and 7 must stay distinct from
     * each other.
     */
    public static final int MSG_MODIFY_ALBUM_NAME_FAILED = 6;//修改相册名称失败返回
    public static final int MSG_MODIFY_ALBUM_NAME = 7;//修改相册名称成功返回

    public NBSTraceUnit _nbs_trace;
    Map data;

    private TextView mTitleTv;
    private TextView mEditTv;
    private TextView mDeleteTv;

    //从相册详情过来的
    private boolean isFormDetail = false;
    //悬着的家庭相册对象
    private CloudPhoto mCloudPhoto;
    //是否是管理员：true：是
    private boolean isPhotoManager = false;
    private FamilyGalleryEditPresenter mPresenter;

    /**
     * Current album name shown on mEditTv; mTemName holds a requested new name until the server
     * accepts it.
     */
    private String mPhotoName = "";
    private String mTemName = "";

    @Override
    public void showLoading(String tip) {
        mHandler.obtainMessage(MSG_QUERY_SHOW_PROGRESS, tip).sendToTarget();
    }

    @Override
    public void hideLoading() {
        mHandler.obtainMessage(MSG_QUERY_HIDE_PROGRESS).sendToTarget();
    }

    @Override
    public void showNetError() {
        showToast("网络异常，请先检测当前网络环境");
    }

    @Override
    public int getLayoutId() {
        return R.layout.cloud_sdk_family_gallery_edit_activity;
    }

    @Override
    public void initView() {
        super.initView();
        mTitleTv = findViewById(R.id.tvTitle);
        mEditTv = findViewById(R.id.tvEdit);
        mDeleteTv = findViewById(R.id.tvDelete);

        // Back, edit and delete are the only clickable views; their clicks arrive in
        // onClickNoDouble.
        setOnNoDoubleClickListener(new int[]{R.id.ivBack,R.id.tvEdit,R.id.tvDelete});
    }

    @Override
    public void initData() {
        super.initData();
        data = (Map)getIntent().getSerializableExtra("data");
        isFormDetail = getIntent().getBooleanExtra("IS_FORM_DETAIL",false);
        initDefaultProgress();
        // Without IS_FORM_DETAIL, mCloudPhoto stays null and isPhotoManager stays false, so delete
        // shows the failure toast and the dialog would use the leave wording.
        if(isFormDetail) {
            //从详情页进来的
            mCloudPhoto = FamilyCommonUtil.getCurrentCloudPhoto();
            mTitleTv.setText("编辑相册");
            // mPhotoName is set before setPhotoNameEdit, because that method displays the field,
            // not its argument.
            mPhotoName = mCloudPhoto.getPhotoName();
            setPhotoNameEdit(mPhotoName);
            //判断是不是管理员
            if(chekcPhotoManager()){
                mDeleteTv.setText("删除相册");
            }else {
                mDeleteTv.setText("退出相册");
                //noinspection deprecation
                Drawable drawable = getResources().getDrawable(R.color.fa_transparent);
                drawable.setBounds(0, 0, 40, 0);
                mEditTv.setCompoundDrawables(null, null, drawable, null);
                mEditTv.setEnabled(false);
            }
        }
        // The presenter is built last; clicks and onActivityResult use it, so they must not run
        // before initData.
        mPresenter = new FamilyGalleryEditPresenter(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_MODIFY_ALBUM_NAME) {
            //修改相册名称
            mTemName = data.getStringExtra("MODIFY_NAME_KEY");
            // Renaming needs the album's cloud id and photo id, so a missing album shows the
            // edit-failed toast without a request.
            if (null != mCloudPhoto) {
                mPresenter.modifyCloudPhoto(mCloudPhoto.getCloudID(), mCloudPhoto.getPhotoID(), mTemName);
            } else {
                showToast(ResourcesUtil.getString(R.string.txt_family_edit_album_fail));
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Presenter callbacks only post these ids; each case here does the toast, dialog or finish
        // for one result.
        Object obj = msg.obj;
        switch (msg.what) {
            case MSG_QUERY_SHOW_PROGRESS:
                showProgress(String.valueOf(obj));
                break;
            case MSG_QUERY_HIDE_PROGRESS:
                hideProgress();
                break;
            case MSG_MODIFY_ALBUM_NAME_FAILED:
                modifyCloudFail(String.valueOf(obj));
                break;
            case MSG_MODIFY_ALBUM_NAME:
                modifyCloudSuccess();
                break;
            case MSG_DELETE_CLOUD_PHOTO_FAIL:
                deleteCloudFail();
                break;
            case MSG_DELETE_CLOUD_PHOTO:
                deleteCloudPhoto();
                break;
            default:
                break;
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // The system back press and the top-left back arrow both return the album through goBack.
        goBack();
    }

    @Override
    public void onClickNoDouble(View view) {
        super.onClickNoDouble(view);
        int id = view.getId();
        if (id == R.id.ivBack) {
            goBack();
        } else if (id == R.id.tvEdit){
            //修改相册名称
            goEditActivity();
        } else if (id == R.id.tvDelete){
            //删除相册
            doDeleteGallery();
        }
    }

    @Override
    public void modifyCloudPhotoSuccess() {
        // No view work here; the message is handled in handleMessage.
        mHandler.obtainMessage(MSG_MODIFY_ALBUM_NAME).sendToTarget();
    }

    @Override
    public void modifyCloudPhotoFailed(String errorCode) {
        mHandler.obtainMessage(MSG_MODIFY_ALBUM_NAME_FAILED, errorCode).sendToTarget();
    }

    @Override
    public void deleteCloudPhotoSuccess() {
        mHandler.obtainMessage(MSG_DELETE_CLOUD_PHOTO).sendToTarget();
    }

    @Override
    public void deleteCloudPhotoFailed() {
        mHandler.obtainMessage(MSG_DELETE_CLOUD_PHOTO_FAIL).sendToTarget();
    }

    /**
     * 检测是不是管理员
     * @return true：是管理员
     */
    private boolean chekcPhotoManager(){
        // The user counts as manager only when their account string matches the album's account.
        // The flag is only ever set to true, so a later call can't clear it.
        if(FamilyCommonUtil.getCommonAccountInfo().account.equals(mCloudPhoto.getCommonAccountInfo().account)){
            isPhotoManager = true;
        }
        return isPhotoManager;
    }

    /**
     * 编辑相册名称
     */
    private void goEditActivity(){
        // Opens the create screen in edit mode with the current name prefilled; its result comes
        // back under CODE_MODIFY_ALBUM_NAME.
        CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.album.edit.click.name");
        Intent intent = new Intent();
        intent.setClass(this,CloudSdkFamilyGalleryCreateActivity.class);
        intent.putExtra("isEdit",true);
        intent.putExtra("cloud_photo_name",mPhotoName);
        startActivityForResult(intent, CODE_MODIFY_ALBUM_NAME);
    }

    /**
     * 删除相册／退出相册
     */
    private void doDeleteGallery(){
        // Owner and member share this path: both confirm and both call deleteCloudPhoto, and only
        // the dialog text differs through isPhotoManager.
        if(null != mCloudPhoto){
            CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.album.edit.click.del");
            CloudSdkConfirmDialog dialog = new CloudSdkConfirmDialog(this);
            dialog.setTitle(getDialogTitle()).setMessage(getDialogMsg()).setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    //确认删除
                    mPresenter.deleteCloudPhoto(mCloudPhoto.getCloudID(), mCloudPhoto.getPhotoID());
                }

                @Override
                public void onNegtiveClick() {

                }
            }).show();
        } else {
            showToast("删除失败，请稍后再试");
        }
    }

    /**
     * The owner sees the delete title; anyone else sees the second, leave-album title.
     */
    private String getDialogTitle(){
        return isPhotoManager ? ResourcesUtil.getString(R.string.txt_family_modify_photo_delete_title) : ResourcesUtil.getString(R.string.txt_family_modify_photo_delete_title2);

    }

    private String getDialogMsg(){
        return isPhotoManager ? ResourcesUtil.getString(R.string.txt_family_modify_photo_delete_notice) : ResourcesUtil.getString(R.string.txt_family_modify_photo_delete_notice2);
    }

    //删除相册成功
    private void deleteCloudPhoto(){
        // Handles success for both delete and leave. It posts FamilyMainDataEvent(1) for other
        // screens and returns IS_EXIT_ALBUM true to the caller, so the caller knows this album is
        // gone.
        showToast(ResourcesUtil.getString(R.string.txt_family_photo_delete_album_success));
        //通知状态更细改变
        EventBus.getDefault().post(new FamilyMainDataEvent(1));
        //有更改需要刷新上级页面
        Intent intent = new Intent();
        intent.putExtra("IS_EXIT_ALBUM",true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //删除相册失败
    private void deleteCloudFail(){
        // The failure wording follows the same owner check as the dialog.
        if(isPhotoManager){
            showToast("删除失败，请稍后再试");
        }else{
            showToast("退出失败，请稍后再试");
        }
    }


    //修改相册名称成功
    private void modifyCloudSuccess(){
        // mCloudPhoto is non-null here, because a rename request is sent only when it exists. The
        // name is copied into the shared album object, and FamilyMainDataEvent(2) tells listeners
        // about the rename.
        mPhotoName = mTemName;
        setPhotoNameEdit(mPhotoName);
        mCloudPhoto.setPhotoName(mPhotoName);
        showToast("修改成功");
        EventBus.getDefault().post(new FamilyMainDataEvent(2));
    }

    //修改相册名称失败
    private void modifyCloudFail(String errCode){
        // "9470" and "1809012000" both get the sensitive-word toast, and "1809010001" gets the
        // special-characters text. Any other code, including null, gets the generic edit-failed
        // text.
        if("9470".equals(errCode) || "1809012000".equals(errCode)){
            showToast("检测到敏感词，换个名字试试吧～");
        } else {
            if("1809010001".equals(errCode)){
                showToast(ResourcesUtil.getString(R.string.txt_family_album_input_word_special_characters));
            }else{
                showToast(ResourcesUtil.getString(R.string.txt_family_edit_album_fail));
            }
        }
    }

    /**
     * Shows mPhotoName, whatever name is passed, so callers update the field first.
     */
    private void setPhotoNameEdit(String name) {
        mEditTv.setText(mPhotoName);
    }

    private void showProgress(String tip) {
        // The tip is applied only once initDefaultProgress has created the dialog; before that,
        // the call is ignored.
        if (mProgressDialog != null) {
            mProgressDialog.setProgressTip(tip);
            showProgress();
        }
    }

    /**
     * Returns the album object, which after a rename carries the new name, so the previous screen
     * can refresh without a query. It may be null when the screen did not come from the album
     * detail.
     */
    private void goBack(){
        Intent intent = new Intent();
        intent.putExtra("ALBUM_INFO",mCloudPhoto);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back is consumed here and sent to goBack, instead of going to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below wrap each super call in NBS trace begin and end calls and add
     * no behaviour of their own.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
