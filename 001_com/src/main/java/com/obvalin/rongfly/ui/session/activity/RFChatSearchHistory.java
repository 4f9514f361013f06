/*
 * Lets the user search the messages of the chat registered in RFSessionMgr and open a result in
 * the chat screen. A submitted query runs against that session's loaded message list, and the
 * results replace the contents of the list shared with ChatSearchListAdapter. Tapping a row starts
 * RFChatMainActivity with entry type 2 and the chosen message, so that screen can jump to it.
 * Closing the search field or pressing back finishes the screen and hides the keyboard.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.ui.contact.view.ObservableScrollView;
import com.obvalin.rongfly.ui.session.adapter.ChatSearchListAdapter;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索聊天记录
 */
public class RFChatSearchHistory extends BaseActivity implements AdapterView.OnItemClickListener {
    protected static final String TAG = "RF_Session_" + RFChatSearchHistory.class.getSimpleName();
    ListView listView;
    RFSessionMgr sessionMgr;
    /**
     * Shared with the adapter and refilled in place, never replaced, so the adapter keeps showing
     * its contents.
     */
    List<RFBaseMessage> messages=new ArrayList<>();
    ChatSearchListAdapter adapter;
    private InputMethodManager inputMethodManager;
    private ObservableScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so these calls come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowNoTitle(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_chat_search_history_layout);
        sessionMgr = RFSessionMgr.getInstance();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_search_back).setOnClickListener(RFChatSearchHistory.this);
        showOrHideTitleBar(View.GONE);
        listView = (ListView) findViewById(R.id.lv_chat_history);
        adapter = new ChatSearchListAdapter(RFChatSearchHistory.this,
                messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        scrollView = (ObservableScrollView) findViewById(R.id.scroll_search);

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView v, final int l, final int t, final int oldl, final int oldt) {
            }
        });
        searchView = (SearchView) findViewById(R.id.search_view);
        // The search field opens expanded and focused, so typing can start at once.
        searchView.onActionViewExpanded();
        searchView.requestFocus();
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                RFChatSearchHistory.this.finish();
                hideKeyboard();
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Searches only the messages already in the UI session's list, so a UI session
                // must be registered. Returning false keeps SearchView's default submit handling.
                List<RFBaseMessage> list = sessionMgr.searchSessionMsgs(sessionMgr.getUISession(), query, sessionMgr.getUISession().getMsgList(), false);
                messages.clear();
                messages.addAll(list);
                adapter.notifyDataSetChanged();
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // No search runs while typing; the results change only on submit.
                return false;
            }
        });

    }

    final void clearSearchFocus() {
        if (searchView != null && searchView.hasFocus()) {
            searchView.clearFocus();
        }
    }
    private SearchView searchView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    /**
     * Hides the keyboard only when some view holds focus, then clears the search field's focus as
     * well.
     */
    private void hideKeyboard() {
        if (inputMethodManager != null) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                searchView.clearFocus();
            }
        }
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                finish();
                hideKeyboard();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RFBaseMessage msg = messages.get(position);
        // Every result is sent with session type 10. Entry type 2 makes RFChatMainActivity reuse
        // the UI session and jump to this message's dbid.
        Intent intentChat = new Intent(RFChatSearchHistory.this, RFChatMainActivity.class);
        intentChat.putExtra("session_current_type", 10);
        intentChat.putExtra("session_chat_entry", 2);
        intentChat.putExtra("SearchMsg", msg);
        startActivity(intentChat);
    }
}
