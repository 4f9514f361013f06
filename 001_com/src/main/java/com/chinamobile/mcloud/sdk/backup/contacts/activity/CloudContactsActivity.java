/*
 * Lists the user's cloud contacts grouped by first pinyin letter, with a letter bar for jumping
 * between groups and a tap that opens CloudContactDetailActivity. onCreate builds the views, gets
 * the IContactsLogic from LogicBuilder, registers this activity's handler with MessageCenter, and
 * then asks the logic for contacts using a locally cached contact count. Results come back as
 * messages to handleMessage. Depending on the message, it rebuilds the grouped map and shows the
 * list, switches to a retry or empty state, stores a new count, or requests a sort. mContactsMap
 * and groupPositionList are shared by the adapter and the click listener, so they must stay in
 * step.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.adapter.CloudContactListAdapter;
import com.chinamobile.mcloud.sdk.backup.contacts.IContactsLogic;
import com.chinamobile.mcloud.sdk.backup.contacts.model.SysAccountMgr.ContactEntity;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.contacts.view.CommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.backup.contacts.view.ConfigurableLetterBar;
import com.chinamobile.mcloud.sdk.backup.contacts.view.MyExpandableListView;
import com.chinamobile.mcloud.sdk.backup.contacts.view.TouchView;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

@NBSInstrumented
public class CloudContactsActivity extends CloudSdkBaseActivity implements View.OnTouchListener{

    public NBSTraceUnit _nbs_trace;
    /**
     * Set in initLogic; it fetches and sorts contacts and returns the current list.
     */
    private IContactsLogic mContactsLogic;
    private MyExpandableListView mListView;
    private TextView mTitle;
    private ConfigurableLetterBar mLetterBar;
    private CloudContactListAdapter listAdapter;
    private LinearLayout mNoticeLayout;
    private CommonMultiStatusLayout mStatusLayout;
    /**
     * Last known number of cloud contacts; zero or less means nothing is fetched and the empty
     * state is shown.
     */
    private int mCloudContactCount;
    /**
     * Prefix of the per-user key under which the cloud contact count is cached.
     */
    private String phoneNumber = ConfigUtil.getPhoneNumber(this);
    private List<ContactEntity> mContactsList = new ArrayList<>();
    /**
     * Group keys in display order; entry i is the key in mContactsMap for list group position i.
     */
    private List<String> groupPositionList = new ArrayList<>();
    /**
     * Maps each group key to its contacts, kept in the order they appear in the source list.
     */
    private Map<String, List<ContactEntity>> mContactsMap = new HashMap<>();
    /**
     * Sorted, upper-cased letters used to fill the letter bar.
     */
    protected TreeSet<String> firstWords;//首字母

    /**
     * Rebuilds both group structures from scratch. Group 0 is always the empty key with an empty
     * list; after it, groups follow the order in which their letter first appears. Characters
     * above 'Z' in char order, such as '~' or a lowercase letter, share the '#' group. For
     * example, first letters B, A, B yield groups ["", "B", "A"], with B holding two contacts.
     * Null entries are skipped.
     */
    private void createContactsMap(List<ContactEntity> mContactsList1){
        groupPositionList.clear();
        mContactsMap.clear();
        groupPositionList.add("");
        mContactsMap.put("", new ArrayList<>());
        int size = mContactsList1.size();
        for(int i = 0; i < size; i++){
            if(mContactsList1.get(i) != null){
                char gName = mContactsList1.get(i).getFirstPinyin() > 'Z' ? '#' : mContactsList1.get(i).getFirstPinyin();
                // The first contact for a letter creates the group and registers its key, so
                // groupPositionList never holds a key twice.
                if(mContactsMap.get(String.valueOf(gName)) == null){
                    mContactsMap.put(String.valueOf(gName), new ArrayList<ContactEntity>());
                    groupPositionList.add(String.valueOf(gName));
                    mContactsMap.get(String.valueOf(gName)).add(mContactsList1.get(i));
                }else{
                    mContactsMap.get(String.valueOf(gName)).add(mContactsList1.get(i));
                }
            }
        }
    }

    /**
     * Switches to the retry state; its refresh button then repeats the fetch.
     */
    private void getContactFailed() {
        mStatusLayout.setStatus(CommonMultiStatusLayout.Status.REFRESH);
        mStatusLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mLetterBar.setVisibility(View.GONE);
        hideProgress();
    }

    /**
     * The cached count is read per phone number. When it is positive it is passed to the logic,
     * whose reply arrives later through handleMessage; otherwise the empty state shows at once.
     */
    private void initData(){
        mContactsList = new ArrayList<>();
        mCloudContactCount = ConfigUtil.LocalConfigUtil.getEncryptionInt(this, phoneNumber + "contacts_last_cloud_num");
        if (mCloudContactCount > 0) {
            mContactsLogic.getCloudContacts(mCloudContactCount);
        } else {
            showEmptey();
        }
    }

    private void initListener(){
        // Maps the clicked group position to its key, then the child position to the contact, so
        // this relies on groupPositionList and mContactsMap matching what the adapter shows. The
        // contact is passed as a Serializable under the key the detail screen reads.
        mListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            ContactEntity entity = mContactsMap.get(groupPositionList.get(groupPosition)).get(childPosition);
            Logger.d("","onChildClick: contact" + entity.toString());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cloud_contact", entity);
            intent.setClass(CloudContactsActivity.this, CloudContactDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        });
        mListView.setOnTouchListener(this);
        // Start, move and end of a touch on the letter bar all jump the list, so dragging along
        // the bar keeps the list following the finger.
        mLetterBar.setOnTouchLeterChangeListener(new TouchView.OnTouchLeterChangeListener() {
            @Override
            public void onTouchLeterStart( String letter) {
                jumpToSelected(letter);
            }

            @Override
            public void onTouchLeterMove( String letter) {
                jumpToSelected(letter);
            }

            @Override
            public void onTouchLeterEnd(String s) {
                jumpToSelected(s);
            }
        });
        // Retry applies the same rule as initData, using a count that a count message may have
        // updated since then.
        mStatusLayout.setRefreshBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mCloudContactCount > 0) {
                    mContactsLogic.getCloudContacts(mCloudContactCount);
                } else {
                    showEmptey();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Looks the logic up by its interface type in the shared builder.
     */
    private void initLogic(){
        mContactsLogic = (IContactsLogic) LogicBuilder.getInstance(this).getLogicByInterfaceClass(IContactsLogic.class);
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(R.string.cloud_contact_title);
        findViewById(R.id.top_bar).setBackgroundColor(getResources().getColor(R.color.background_grey));
        mTitle.setTextColor(getResources().getColor(R.color.black));
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);

        mNoticeLayout = (LinearLayout) findViewById(R.id.ll_cloud_contact_notice);
        mStatusLayout = (CommonMultiStatusLayout) findViewById(R.id.status_layout);
        // The status layout starts visible; showContactsList hides it once contacts exist.
        mStatusLayout.setVisibility(View.VISIBLE);
        mListView = (MyExpandableListView) findViewById(R.id.lv_cloud_contact);
        mListView.setVerticalScrollBarEnabled(false);
        mLetterBar = (ConfigurableLetterBar) findViewById(R.id.lb_cloud_contact);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1342177288: // contacts loaded
                showContactsList();
                break;
            case 1342177290: // loading contacts failed
                getContactFailed();
                break;
            case 1342177284: // cloud contact count received
                // Negative counts are ignored. A valid count is cached, encrypted, under the
                // per-user key, so that initData on the next visit and the refresh button use it.
                int newCount = msg.arg1;
                if (newCount >= 0) {
                    mCloudContactCount = newCount;
                    ConfigUtil.LocalConfigUtil.putEncryptionInt(CloudContactsActivity.this, phoneNumber + "contacts_last_cloud_num",mCloudContactCount);
                }
                break;
            case 1342177289: // contacts need sorting
                // Sorting is delegated to the logic and works on the logic's own current list, not
                // on mContactsList.
                mContactsLogic.sortContacts(mContactsLogic.getContactsList());
                break;
        }
    }

    /**
     * Takes the logic's list and, if it is non-empty, regroups it and creates the adapter on first
     * use only. It then hands the adapter the shared map and keys, expands every group, refills
     * the letter bar and reveals the list with its notice. An empty list falls back to the empty
     * state, and the progress overlay is hidden either way.
     */
    private void showContactsList() {
        mContactsList = mContactsLogic.getContactsList();
        if (mContactsList.size() > 0) {
            createContactsMap(mContactsList);
             if (listAdapter == null) {
                listAdapter = new CloudContactListAdapter(this, mListView);
                mListView.setAdapter(listAdapter);
            }
            // The pinned header view is inflated from the group item layout and replaced on every
            // load.
            mListView.setHeaderView(LayoutInflater.from(CloudContactsActivity.this)
                    .inflate(R.layout.adapter_cloud_contact_group_item_layout, mListView, false));
            listAdapter.setList(mContactsMap,groupPositionList);
            listAdapter.notifyDataSetChanged();

            mListView.expandAllGroups();

            // The TreeSet removes duplicate letters and sorts them; for example, first letters b,
            // A, B give [A, B].
            firstWords = new TreeSet<>();
            List<String> charList = new ArrayList<>();
            for (ContactEntity contact:mContactsList ){
                firstWords.add((contact.getFirstPinyin()+"").toUpperCase(Locale.ENGLISH));
            }
            charList.addAll(firstWords);
            mLetterBar.setWords(charList);

            mListView.setVisibility(View.VISIBLE);
            mLetterBar.setVisibility(View.VISIBLE);
            mStatusLayout.setVisibility(View.GONE);
            mNoticeLayout.setVisibility(View.VISIBLE);
        } else {
            showEmptey();
        }
        hideProgress();
    }

    /**
     * Shows the empty image and prompt, hides the list, letter bar and notice, and ends the
     * progress overlay.
     */
    private void showEmptey() {
        mStatusLayout.setStatus(CommonMultiStatusLayout.Status.EMPTY);
        mStatusLayout.setEmptyImageResource(R.drawable.groupempty_img);
        mStatusLayout.setEmptyText(getString(R.string.cloud_contact_without_contact_prompt));
        mStatusLayout.setEmptyTextVisible(View.VISIBLE);
        mStatusLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mLetterBar.setVisibility(View.GONE);
        mNoticeLayout.setVisibility(View.GONE);
        hideProgress();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_contacts_layout);
        initView();
        initLogic();
        initListener();
        ImageButton imageButton = (ImageButton) findViewById(R.id.ib_back);
        if (imageButton!= null){
            imageButton.setOnClickListener(view -> {
                finish();
            });
        }
        // The handler is registered before initData, so replies to the fetch it triggers reach
        // handleMessage.
        MessageCenter.getInstance().addHandler(mHandler);
        initTranslucenceProgress();
        // Progress is shown before loading; showContactsList, showEmptey and getContactFailed each
        // hide it again.
        showProgress();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * A null letter is ignored. getIndexPos returns -1 when the adapter has no group for the
     * letter, and then the list stays where it is.
     */
    private void jumpToSelected(String letter) {
        if (letter == null) {
            return;
        }
        int section = listAdapter.getIndexPos(letter);
        if (section != -1) {
            mListView.setSelectedGroup(listAdapter.getIndexPos(letter));
        }
    }

    /**
     * This and the lifecycle overrides below only wrap the superclass call with instrumentation
     * hooks.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
