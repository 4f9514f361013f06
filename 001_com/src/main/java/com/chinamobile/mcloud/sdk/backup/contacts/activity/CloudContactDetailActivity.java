/*
 * Shows one cloud contact's details. onCreate takes the ContactEntity passed in the
 * "cloud_contact" intent extra and binds the title bar, the name view and the row container. A
 * chain of builder methods then each append one CloudContactItemView row per value to that shared
 * container, so the call order in onCreate fixes the order of rows on screen. The key and
 * lifecycle overrides only wrap the superclass calls with tracing hooks.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.contacts.model.SysAccountMgr.ContactEntity;
import com.chinamobile.mcloud.sdk.backup.contacts.view.CloudContactItemView;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

@NBSInstrumented
public class CloudContactDetailActivity extends CloudSdkBaseActivity {
    /**
     * Public trace handle declared for the tracing instrumentation.
     */
    public NBSTraceUnit _nbs_trace;
    private TextView mTitle;
    private TextView mTvName;
    /**
     * The contact being shown; it is set once in onCreate from the intent extra and read by
     * setDisplayName and every row builder.
     */
    private ContactEntity mContactEntity;
    /**
     * Vertical container that all detail rows are appended to, in the order the builders run.
     */
    private LinearLayout mContainer;

    /**
     * Ignores every message, because this screen does not change once it is built.
     */
    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole creation, including layout inflation,
        // falls inside the traced span that activityCreateEndIns closes at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_contacts_detail_layout);
        Intent intent = this.getIntent();
        // Reads the contact serialized by the list screen under "cloud_contact"; the builders
        // below dereference it directly.
        mContactEntity = (ContactEntity) intent.getSerializableExtra("cloud_contact");
        // initView must run first, because the builders write into mTvName and mContainer, which
        // it looks up.
        initView();
        setDisplayName();
        // Each builder appends to the same container, so this sequence is the display order:
        // mobiles, then home, work and other numbers, then work, home and other mails, then
        // department.
        friendMobile();
        homeTel();
        workTel();
        otherTel();
        workMail();
        homeMail();
        otherMail();
        orgPosition();
        NBSAppInstrumentation.activityCreateEndIns();
    }
    /**
     * Adds one plain, non-phone row per home email address; a null or empty list adds nothing.
     */
    private void homeMail(){
        List<String> mails = mContactEntity.getHomeMail();
        if (mails!=null && mails.size()>0){
            for (String s: mails){
                CloudContactItemView item = new CloudContactItemView(this);
                item.setTitle("住宅邮箱");
                item.setContent(s);
                mContainer.addView(item);
            }
        }
    }
    private void workMail(){
        List<String> mails = mContactEntity.getworkMail();
        if (mails!=null && mails.size()>0){
            for (String s: mails){
                CloudContactItemView item = new CloudContactItemView(this);
                item.setTitle("工作邮箱");
                item.setContent(s);
                mContainer.addView(item);
            }
        }
    }
    /**
     * Uses the same per-address pattern as the other mail builders, for the other-mail list.
     */
    private void otherMail(){
        List<String> mails = mContactEntity.getotherMail();
        if (mails!=null && mails.size()>0){
            for (String s:mails){
                CloudContactItemView item = new CloudContactItemView(this);
                item.setTitle("其他邮箱");
                item.setContent(s);
                mContainer.addView(item);
            }
        }
    }
    /**
     * Styles the title bar grey with a bold black title, and caches the name view and row
     * container for the builders.
     */
    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(R.string.cloud_contact_detail_title);
        findViewById(R.id.top_bar).setBackgroundColor(getResources().getColor(R.color.background_grey));
        mTitle.setTextColor(getResources().getColor(R.color.black));
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTvName = (TextView) findViewById(R.id.tv_contact_name);
        mContainer = (LinearLayout) findViewById(R.id.ll_container);
        ImageButton imageButton = (ImageButton) findViewById(R.id.ib_back);
        // The back button may be absent from the layout, so it is only wired up when it is found.
        if (imageButton!= null){
            imageButton.setOnClickListener(view -> {
                finish();
            });
        }
    }

    /**
     * A null display name leaves the name view with whatever text the layout gave it.
     */
    private void setDisplayName() {
        String diplayName = mContactEntity.getDisplayName();
        if (diplayName!=null){
            mTvName.setText(diplayName);
        }
    }

    /**
     * Phone rows use the two-argument constructor with true and also receive the number through
     * setPhone, unlike mail rows; each mobile number yields one row.
     */
    private void friendMobile(){
        List<String> mobiles = mContactEntity.getFriendMobile();
        if (mobiles!=null && mobiles.size()>0){
            for (String s: mContactEntity.getFriendMobile()) {
                CloudContactItemView item = new CloudContactItemView(this, true);
                item.setPhone(s);
                item.setTitle("手机");
                item.setContent(s);
                mContainer.addView(item);
            }
        }
    }

    /**
     * Follows the same phone-row pattern as friendMobile, for home numbers.
     */
    private void homeTel() {
        List<String> tels = mContactEntity.getHomeTel();
        if (tels!=null && tels.size()>0){
            for (String s : tels) {
                CloudContactItemView item = new CloudContactItemView(this, true);
                item.setTitle("住宅号码");
                item.setPhone(s);
                item.setContent(s);
                mContainer.addView(item);
            }
        }
    }

    private void workTel() {
        List<String> tels = mContactEntity.getworkTel();
        if (tels!=null && tels.size()>0){
            for (String s : tels) {
                CloudContactItemView item = new CloudContactItemView(this, true);
                item.setTitle("工作号码");
                item.setPhone(s);
                item.setContent(s);
                mContainer.addView(item);
            }
        }
    }

    private void otherTel() {
        List<String> tels = mContactEntity.getotherTel();
        if (tels!=null && tels.size()>0){
            for (String s : tels) {
                CloudContactItemView item = new CloudContactItemView(this, true);
                item.setTitle("其他号码");
                item.setPhone(s);
                item.setContent(s);
                mContainer.addView(item);
            }
        }
    }
    /**
     * Joins all position strings with no separator into a single department row. For example,
     * ["Sales", "Lead"] gives "SalesLead". Nothing is added for a null or empty list.
     */
    private void orgPosition(){
        StringBuilder sb = new StringBuilder();
        List<String> list = mContactEntity.getOrgPosition();
        if (list!=null && list.size()>0){
            for (String s: list){
                sb.append(s);
            }
            CloudContactItemView item = new CloudContactItemView(this);
            item.setTitle("部门");
            item.setContent(sb.toString());
            mContainer.addView(item);
        }
    }

    /**
     * This and the lifecycle overrides below only bracket the superclass call with instrumentation
     * hooks; the behaviour is otherwise the base activity's.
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
}
