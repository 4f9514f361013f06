/*
 * Base screen for contact backup that later subclasses fill in. onCreate inflates a shared layout
 * and binds the count labels, the tip text, the progress view and a permission-tips row that opens
 * ContactPermissionHelperActivity when tapped. A subclass may add a footer through footerViewId.
 * The protected setters update the counters and pass state strings to BackupProgressBaseView.
 * setBackupedCount stores mBackupedCount, and the setProgress and setTips variants reuse it, so it
 * should be set before them. Permission results are routed through EasyPermissions back to the
 * empty callbacks, which subclasses override.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.EasyPermissions;
import com.chinamobile.mcloud.sdk.backup.widget.sms.BackupProgressBaseView;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;

import java.util.List;

public class ContactBackupBasicActivity extends CloudSdkBaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Shown or hidden by showPermissionTips; tapping it opens the permission helper screen.
     */
    protected LinearLayout mLlPermissionTips;
    protected TextView mTvBackupedCount;
    protected TextView mTvUnBackupCount;
    protected TextView mTvTip;
    protected BackupProgressBaseView mProgressView;

    protected int mUnBackupCount;

    /**
     * Count last given to setBackupedCount; later used as the base shown by the setProgress and
     * setTips variants.
     */
    protected int mBackupedCount;


    /**
     * Taken from the runtime class, so log lines from a subclass carry the subclass name.
     */
    protected String TAG = this.getClass().getName();

    /**
     * Looks up ll_title_layout, so it only works after setContentView has inflated the layout, as
     * onCreate does.
     */
    public void initTitleBar() {
        SystemUtil.resizeTitleBar(findViewById(R.id.ll_title_layout));
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this,true);
    }

    /**
     * Relies on mProgressView, which is bound in onCreate; calling it earlier dereferences null.
     */
    public boolean isAnimating(){
        return mProgressView.isIsAnimating();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_backup_base);

        initTitleBar();

        mTvUnBackupCount = (TextView) findViewById(R.id.tv_local_unsync_contact_count);
        mTvBackupedCount = (TextView) findViewById(R.id.tv_synced_contact_count);
        mTvTip = (TextView) findViewById(R.id.tv_top_tips);
        mProgressView = findViewById(R.id.progressView);
        mLlPermissionTips = (LinearLayout) findViewById(R.id.ll_backup_contacts_permission_tips);
        mLlPermissionTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ContactBackupBasicActivity.this, ContactPermissionHelperActivity.class));
            }
        });

        // footerViewId returns 0 here, so no footer is added; a subclass returning a positive
        // layout id gets it inflated into fl_contact_footerLayout, with no parent passed to
        // inflate.
        int footView = footerViewId();
        if (footView > 0) {
            FrameLayout fl = (FrameLayout) findViewById(R.id.fl_contact_footerLayout);
            fl.addView(LayoutInflater.from(this).inflate(footView, null));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions, which reports back through onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void handleMessage(Message message) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 设置统计中的联系人数量
     *
     * @param count
     */
    public void setBackupedCount(int count) {
        // Logs the new value next to the previous stored one before overwriting it.
        Log.i(TAG, "setBackupedCount count: " + count + " mBackupedCount" + mBackupedCount);
        mBackupedCount = count;
        mTvBackupedCount.setText(String.valueOf(count));
    }

    protected void setFinish(String tips) {

        Log.i(TAG, "setFinish state: " + tips);
        mProgressView.setProgressFinish(tips);
    }

    protected void setFinishWithAnimate(String tips) {

        Log.i(TAG, "setFinishWithAnimate state: " + tips);
        mProgressView.setFinishWithAnimate(tips);
    }

    /**
     * Passes the fixed prefix "上次备份" and unit "个" with the tips to the progress view.
     */
    protected void setFinishWithStatus(String tips) {
        String preTtile = "上次备份";
        String pesTitle = "个";
        mProgressView.setFinishWithStatus(tips, preTtile, pesTitle);
    }


    protected void setOnlyState(String state){
        // Shows the state at text size 12 in the 70% black text color.
        mProgressView.setOnlyState(state,12,R.color.main_black_text_color_70);
    }

    /**
     * 0 + mBackupedCount is integer addition done before the string join, so the counter just
     * shows the stored count; with mBackupedCount 5 it displays "5". count and tips go to the
     * progress view.
     */
    protected void setProgress(int count, String tips) {
        Log.i(TAG, "setProgress  progress,  state sucessCount: " + 0 + " mBackupedCount:" + mBackupedCount);
        String countStr = 0 + mBackupedCount + "";
        mTvBackupedCount.setText(countStr);
        mProgressView.setProgressAndState(count, tips);
    }

    /**
     * Same pattern as setFinishWithStatus, but with the prefix "未备份".
     */
    protected void setProgressAndState(String state) {
        String preTtile = "未备份";
        String pesTitle = "个";
        mProgressView.setProgressAndState(state, preTtile, pesTitle);
    }

    /**
     * Adds sucessCount to the stored count before turning it into text. With sucessCount 3,
     * mBackupedCount 10 and total 8, the counter shows "13" and the tip reads that 3 are backed up
     * and 5 remain.
     */
    protected void setTips(int totalNeedBackupedCount, int sucessCount) {
        Log.i(TAG, "setTips backupedCount: " + sucessCount + " mBackupedCount" + mBackupedCount);
        String countStr = sucessCount + mBackupedCount + "";
        mTvBackupedCount.setText(countStr);
        String str = "已备份" + sucessCount + "个，剩余" + (totalNeedBackupedCount - sucessCount) + "个未备份";
        mTvTip.setText(str);
    }

    protected void setUnBackupCount(int count) {
        mUnBackupCount = count;
        mTvUnBackupCount.setText(String.valueOf(count));
    }

    protected void showPermissionTips(boolean isShow) {
        mLlPermissionTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Counter shows the stored count as in setProgress(int, String); the count string and tips are
     * sent with the unit "个".
     */
    protected void setProgress(String countStr, String tips) {
        Log.i(TAG, "setProgress count state sucessCount: " + 0 + " mBackupedCount:" + mBackupedCount);
        String count = 0 + mBackupedCount + "";
        mTvBackupedCount.setText(count);
        String unit = "个";
        mProgressView.setProgressAndState(countStr, tips, unit);

    }

    /**
     * Resets the progress view to zero with the given state, while the counter keeps showing the
     * stored count.
     */
    protected void setProgress(String state) {
        Log.i(TAG, "setProgress  state sucessCount: " + 0 + " mBackupedCount:" + mBackupedCount + " state:" + state);
        String count = 0 + mBackupedCount + "";
        mTvBackupedCount.setText(count);
        mProgressView.setZeroAndState(state);
    }


    protected void setTips(String text) {
        mTvTip.setText(text);
    }

    /**
     * Layout id of an optional footer; values of 0 or below mean no footer.
     */
    public int footerViewId() {
        return 0;
    }

}
