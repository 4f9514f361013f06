/*
 * Shows the chat search history layout, and during onCreate calls getmSessionList on the session
 * manager singleton without keeping its return value.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.os.Bundle;
import android.view.View;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;

public class RFReportLocalChatActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_chat_search_history_layout);
		loadSessionList();
	}

	@Override
	public void onNoDoubleClick(View v) {

	}

	private void loadSessionList() {
		RFSessionMgr.getInstance().getmSessionList();
	}
}
