/*
 * Lists the file messages of one chat session and lets the user open a file or delete several. The
 * session is chosen from the launching intent, and the first page of file messages is read from
 * the database. The scroll listener appends older pages to the same fileList the adapter was built
 * over. The title-bar right button switches between select and delete. selectMode, fileList and
 * selectedList are shared by the click handlers, the back handling and the nested listeners. Every
 * deletion path ends in exitSelectMode, which clears the checks and the selection.
 */
package com.obvalin.rongfly.ui.select.file.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.select.file.adapter.FileMessageAdapter;
import com.obvalin.rongfly.ui.session.activity.RFUpDownloadFileActiivty;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 文件列表
 */
public class RFChatFileActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /* 列表显示条数 */
    private final int pageSize = 15;

    RFSessionBase session;
    boolean selectMode = false;

    List<RFFileMessage> fileList = new ArrayList<RFFileMessage>();
    List<RFFileMessage> selectedList = new ArrayList<RFFileMessage>();
    FileMessageAdapter adapter;
    ListView listView;

    /**
     * The first page query passes Long.MAX_VALUE; the scroll listener later replaces it with the
     * time of the last listed file before each further query.
     */
    private long queryOffset = Long.MAX_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_chat_file_layout);
        initViews();
        loadInitialFiles();
    }

    private void initViews() {
        showWindowMiddleTitle(getString(R.string.chat_msg_files));
        showWindowRightTextView(R.string.rf_str_file_select);
        listView = (ListView) findViewById(R.id.listview_chat_file);
        listView.setOnScrollListener(new ScrollListener(this));
        listView.setOnItemClickListener(this);
        mTitleViewLeft.setOnClickListener(this);
        mTitleRightTextView.setOnClickListener(this);
    }

    private void loadInitialFiles() {
        showBaseLoadingDialog(R.string.loading);
        // A contact extra takes priority if both extras are present. With neither extra, the
        // device session is opened.
        RFContactInfo contactInfo = (RFContactInfo) this.getIntent().getSerializableExtra("contact_session");
        RFGroupInfo groupInfo = (RFGroupInfo) this.getIntent().getSerializableExtra("cluster_session");
        if (contactInfo != null) {
            RFUriInfo uriInfo = new RFUriInfo();
            uriInfo.setUid(contactInfo.getContactUserId());
            uriInfo.setTel(contactInfo.getPhone());
            // The sid is turned into a String by concatenation because RFUriInfo takes it as text.
            uriInfo.setSid(""+contactInfo.getSid());
            session = RFSessionMgr.getInstance().openSessionContact(uriInfo);
        } else if (groupInfo != null) {
            session = RFSessionMgr.getInstance().openSessiononCluster(groupInfo.getUri());
        } else {
            session = RFSessionMgr.getInstance().openSessionDevice();
        }
        // The page is appended to fileList before the adapter is created, so the first draw
        // already shows it.
        List<RFBaseMessage> listInDb = RFSessionMgr.getInstance().getFileMsgFromDB(session, queryOffset, pageSize);
        addFileMessages(listInDb);
        adapter = new FileMessageAdapter(this, fileList);
        listView.setAdapter(adapter);
    }

    /**
     * Every entry is cast to RFFileMessage, so a non-file message here throws ClassCastException.
     * A null or empty page hides the select button when no files are listed, and the loading
     * dialog is dismissed either way.
     */
    final void addFileMessages(List<RFBaseMessage> listInDb) {
        // Every entry starts unchecked, because the flag lives on the message object that the
        // adapter draws.
        if (listInDb != null && listInDb.size() > 0) {
            for (RFBaseMessage rfMsg : listInDb) {
                ((RFFileMessage) rfMsg).isChecked = false;
                fileList.add((RFFileMessage) rfMsg);
            }
        } else if (fileList.isEmpty()) {
            // The select button is hidden only when nothing was ever listed. An empty later page
            // leaves it visible.
            mTitleRightTextView.setVisibility(View.GONE);
        }
        dismissBaseLoadingDialog();
    }

    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        // The right title toggles its role. The first tap enters select mode and renames it to
        // delete. Later taps confirm the deletion, or show a toast when nothing is checked.
        if (id == R.id.tv_base_titlebar_right_title) {
            if (selectMode) {
                if (selectedList.size() > 0) {
                    confirmDelete();
                } else {
                    ToastUtil.show(this, R.string.rf_str_file_delete_toast);
                }
            } else {
                /* 进入到删除模式 */
                selectMode = true;
                mTitleRightTextView.setText(getString(R.string.rf_str_file_delete));
                adapter.setSelectMode(selectMode);
                adapter.notifyDataSetChanged();
            }
        } else if (id == R.id.layout_base_titlebar_left) {
            // In select mode the back arrow only leaves select mode; otherwise it closes the
            // screen.
            if (selectMode) {
                exitSelectMode();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count in the list position, so they are subtracted to index fileList. With
        // one header, position 3 maps to fileList.get(2).
        RFFileMessage file = fileList.get(position - listView.getHeaderViewsCount());
        if (selectMode) {
            // Tapping a checked file unchecks it and removes its entry from selectedList by
            // matching msgid. Tapping an unchecked file adds it and checks it.
            if (file.isChecked) {
                for (Iterator<RFFileMessage> it = selectedList.iterator(); it.hasNext(); ) {
                    RFFileMessage selected = it.next();
                    if (file.msgid == selected.msgid) {
                        file.isChecked = false;
                        it.remove();
                        break;
                    }
                }
            } else {
                selectedList.add(file);
                file.isChecked = true;
            }
            String sRightText = getString(R.string.rf_str_file_delete);
            if (selectedList.size() > 0) {
                // The count is appended to the delete label; for example, three checked files show
                // the label followed by "(3)".
                mTitleRightTextView.setText(sRightText + "(" + selectedList.size() + ")");
            } else {
                mTitleRightTextView.setText(sRightText);
            }

            adapter.notifyDataSetChanged();
        } else {
            Intent fileIntent = new Intent(this, RFUpDownloadFileActiivty.class);
            Map fileInfoMap = session.getFileMsgList();
            /* 会话的文件消息表中没有该文件时将其加入 */
            if (fileInfoMap.containsKey(file.uuid + "") == false) {
                fileInfoMap.put(file.uuid + "", file);
            }
            fileIntent.putExtra("file_info", file.uuid);
            startActivity(fileIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the left title arrow, leaving select mode before it leaves the screen.
        if (selectMode) {
            exitSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    /* 退出删除模式 */
    public void exitSelectMode() {
        selectMode = false;
        adapter.setSelectMode(selectMode);
        // Checks are cleared on every listed file and selectedList is emptied, so a later return
        // to select mode starts with nothing chosen.
        for (RFFileMessage rfFileMsg : fileList) {
            rfFileMsg.isChecked = false;
        }
        mTitleRightTextView.setText(getString(R.string.rf_str_file_select));
        adapter.notifyDataSetChanged();
        selectedList.clear();
    }


    /* 删除消息提示框 */
    private void confirmDelete() {
        // OK runs DeleteConfirmListener and Cancel only dismisses.
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
        builder.setMessage(getString(R.string.rf_str_file_delete_msg_content));
        builder.setTitle(R.string.rf_str_file_delete_msg_title);
        builder.setPositiveButton(R.string.rf_ok, new DeleteConfirmListener(this));
        builder.setNegativeButton(R.string.rf_cancel, new DeleteCancelListener(this));
        builder.create().show();
    }

    /** Reaching the end of the list loads the next page, older than the last file shown. */
    static class ScrollListener implements android.widget.AbsListView.OnScrollListener {
        private final RFChatFileActivity activity;

        ScrollListener(RFChatFileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            // It fires only once scrolling stops with the final row visible. A non-empty list is
            // required because the offset comes from the last file's time.
            if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                    && activity.fileList.size() > 0) {
                activity.queryOffset = activity.fileList.get(activity.fileList.size() - 1).time;
                int before = activity.fileList.size();
                activity.addFileMessages(RFSessionMgr.getInstance().getFileMsgFromDB(activity.session,
                        activity.queryOffset, activity.pageSize));
                // The adapter is refreshed only when the page added files.
                if (activity.fileList.size() > before) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /** Deleting removes the chosen files' messages from the chat and the list. */
    static class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
        private final RFChatFileActivity activity;

        DeleteConfirmListener(RFChatFileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
            // The database delete gets a copy of the selection. removeAll must run before
            // exitSelectMode, which clears selectedList; otherwise nothing would be removed from
            // the list.
            RFSessionMgr.getInstance().deleteMultiMsgFromDB(activity.session, new ArrayList<RFBaseMessage>(activity.selectedList));
            activity.fileList.removeAll(activity.selectedList);
            activity.exitSelectMode();
        }
    }

    static class DeleteCancelListener implements android.content.DialogInterface.OnClickListener {
        /**
         * The activity argument is ignored; cancelling only closes the dialog.
         */
        DeleteCancelListener(RFChatFileActivity activity) {
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
