/*
 * Holds the mutable state of one search results page: its views (tip text, empty layout, list and
 * layout manager), its adapter, the current and last keyword, the loaded results and paging
 * counters. Callers fill it through setters; reset then clears the paging and result state and
 * empties whichever known adapter is attached. The class sets no field itself outside reset, so
 * the views must be injected before reset is called.
 */
package com.cmic.cmlife.model.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.search.SearchMainResultAdapter;
import com.cmic.cmlife.ui.search.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchPageState {
    private View view;
    private BaseQuickAdapter adapter;
    private int selectedIndex;
    private String keyword;
    private List<ColumnResourceData> results;
    private int pageNo;
    private int pageCount;
    private String lastKeyword;
    private TextView tipView;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    public void setView(View view) {
        this.view = view;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<ColumnResourceData> getResults() {
        return results;
    }

    public void setResults(List<ColumnResourceData> results) {
        this.results = results;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getLastKeyword() {
        return lastKeyword;
    }

    public void setLastKeyword(String lastKeyword) {
        this.lastKeyword = lastKeyword;
    }

    public TextView getTipView() {
        return tipView;
    }

    public void setTipView(TextView tipView) {
        this.tipView = tipView;
    }

    public LinearLayout getEmptyLayout() {
        return emptyLayout;
    }

    public void setEmptyLayout(LinearLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * recyclerView and tipView are dereferenced without checks, so both setters must have run
     * first; keyword and selectedIndex are left untouched. results gets a new list, so a list
     * returned earlier by getResults keeps its old contents.
     */
    public void reset() {
        lastKeyword = "";
        // Paging restarts at pageNo 0 with no known page count.
        pageNo = 0;
        pageCount = 0;
        recyclerView.scrollToPosition(0);
        results = new ArrayList<>();
        // Only the two known adapter types are cleared, SearchMainResultAdapter through
        // refreshData and SearchResultAdapter through replaceData; any other adapter, or null,
        // keeps its items on screen.
        if (adapter instanceof SearchMainResultAdapter) {
            ((SearchMainResultAdapter) adapter).refreshData(new ArrayList());
        } else if (adapter instanceof SearchResultAdapter) {
            ((SearchResultAdapter) adapter).replaceData(new ArrayList());
        }
        tipView.setText("");
    }
}
