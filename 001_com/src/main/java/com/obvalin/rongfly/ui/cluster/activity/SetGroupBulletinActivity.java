/*
 * Shows a group's bulletin taken from the intent's RFGroupInfo and lets an admin, isAdmin 1, edit
 * and save it through RFClusterMgr.setGroupBulletin. Non-admins get a field that cannot take focus
 * and no save text in the title bar. Saving shows a loading dialog until an EBCluster event
 * reports the outcome. On success the text goes back to the caller with result code 200 under
 * "BulletinStr", and the screen closes.
 */
package com.obvalin.rongfly.ui.cluster.activity;

import android.view.inputmethod.InputMethodManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.util.ToastUtil;

/**
 * set group bulletin
 */
public class SetGroupBulletinActivity extends BaseActivity {

    private RFGroupInfo groupInfo;

    private RFClusterMgr clusterMgr;

    EditText bulletinEdit;

    /**
     * Read from the intent with default 0; only the value 1 enables editing.
     */
    private int isAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_group_set_bulletin_layout);
        initAll();
    }

    private void initAll() {
        initViews();
        initData();
    }

    private void initViews() {
        bulletinEdit = (EditText) findViewById(R.id.et_bulletin);
        mTitleRightTextView.setOnClickListener(this);
    }

    private void initData() {
        showWindowMiddleTitle("群公告");
        groupInfo = (RFGroupInfo) getIntent().getSerializableExtra("GroupInfo");
        isAdmin = getIntent().getIntExtra("isAdmin",0);
        // The "GroupInfo" extra must be present, since getBulletin is called on it without a null
        // check.
        bulletinEdit.setText(groupInfo.getBulletin());
        if(isAdmin == 1) {
            if(!TextUtils.isEmpty(groupInfo.getBulletin())) {
                // Places the caret after the existing text, e.g. "abc" gives selection index 3.
                bulletinEdit.setSelection(groupInfo.getBulletin().length());
            } else {
                bulletinEdit.setHint("编辑群公告");
            }
            // Focus and keyboard are requested 200 ms later, after onCreate has returned, rather
            // than while the layout is still being set up.
            new Handler().postDelayed(new BulletinFocusTask(this), 200);
            showWindowRightTextView(R.string.rf_str_contact_save);
        } else {
            // Without focus the field cannot be edited and the keyboard does not open for it.
            bulletinEdit.setFocusable(false);
        }
        clusterMgr = RFClusterMgr.getInstance();
        enableEventBus();
    }

    @Override
    public void onNoDoubleClick(View v) {
        String bulletin = "";
        // Whitespace-only text is saved as "", e.g. "   " becomes "". Any other text, such as " a
        // ", is sent untrimmed, and an empty field also sends "".
        if(!TextUtils.isEmpty(bulletinEdit.getText().toString())&&TextUtils.isEmpty(bulletinEdit.getText().toString().trim())) {
            bulletin = "";
        } else {
            bulletin = bulletinEdit.getText().toString();
        }
        clusterMgr.setGroupBulletin(groupInfo.getUri(),bulletin);
        showBaseLoadingDialog(R.string.rf_str_contact_loading);
    }

    public void onEventMainThread(EBCluster event) {
        switch (event.getEvent()) {
            case UpdateGroupBulletinSuccess:
                dismissBaseLoadingDialog();
                ToastUtil.show(this, "修改群公告成功");
                Intent data = new Intent();
                // The result carries the value sent. After "   " was saved
                // as "", "" is returned with result code 200.
                String text = bulletinEdit.getText().toString();
                data.putExtra("BulletinStr", TextUtils.isEmpty(text.trim()) ? "" : text);
                setResult(200,data);
                finish();
                break;
            case UpdateGroupBulletinFail:
                dismissBaseLoadingDialog();
                ToastUtil.show(this, "修改群公告失败");
                break;
        }
    }

    /** The admin's bulletin gets the focus and the keyboard. */
    static class BulletinFocusTask implements Runnable {
        final SetGroupBulletinActivity activity;

        BulletinFocusTask(SetGroupBulletinActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Focus comes first because showSoftInput opens the keyboard for the view that has
            // focus; the null check skips it if no input service is returned.
            activity.bulletinEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(activity.bulletinEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
