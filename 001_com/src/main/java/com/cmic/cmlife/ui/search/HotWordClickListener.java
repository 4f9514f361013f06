/*
 * Handles a tap on a keyword item. It writes the keyword into the activity's search input with the
 * cursor at the end and hands it to the current result page, if there is one. It then starts a
 * search through the view model and clears inResultMode. The work sits between the NBS enter and
 * exit instrumentation calls.
 */
package com.cmic.cmlife.ui.search;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import search.SearchResultHolder;

@NBSInstrumented
class HotWordClickListener implements View.OnClickListener {
    final HotWordAdapter adapter;
    /**
     * The position is fixed at bind time, and the keyword is looked up only when the click
     * happens.
     */
    final int position;

    HotWordClickListener(HotWordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        String keyword = adapter.keywords[position];
        adapter.activity.searchInput.setText(keyword);
        // Passing the length puts the cursor after the last character, so "tea" gives index 3.
        adapter.activity.searchInput.setSelection(keyword.length());
        SearchResultHolder holder = adapter.activity.currentResultPage();
        // When currentResultPage returns null, only the input text and the search call are
        // updated.
        if (holder != null) {
            holder.setSearchText(keyword);
        }
        adapter.activity.searchViewModel.search(adapter.activity.activity, "", 0);
        adapter.activity.inResultMode = false;
        // Closes the instrumentation span opened at the start of onClick.
        NBSActionInstrumentation.onClickEventExit();
    }
}
