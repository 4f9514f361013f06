/*
 * Holds the list view, layout manager, adapter and paging state for one search result list, handed
 * between callers through plain getters and setters. reset returns a list to its empty first-page
 * state so it can be reused for a new search.
 */
package search;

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

public class SearchResultHolder {

    private View rootView;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private BaseQuickAdapter adapter;

    private TextView emptyHint;

    private LinearLayout footer;

    private List<ColumnResourceData> resources;

    /**
     * page and pageCount are only changed by their setters and by reset, which puts both back to
     * 0.
     */
    private int page;

    private int pageCount;

    private String searchText;

    private String keyword;

    private int type;

    /**
     * Requires recyclerView and emptyHint to be set first or it throws a NullPointerException;
     * clears searchText but keeps keyword and type, and an adapter of neither known class keeps
     * its data.
     */
    public void reset() {
        searchText = "";
        page = 0;
        pageCount = 0;
        recyclerView.scrollToPosition(0);
        // A new list replaces the old one instead of clearing it, so a list obtained earlier from
        // getResources keeps its items.
        resources = new ArrayList<>();
        // Each adapter class gets its own fresh empty list, so the adapter and resources do not
        // share one list object.
        if (adapter instanceof SearchMainResultAdapter) {
            ((SearchMainResultAdapter) adapter).setData(new ArrayList<ColumnResourceData>());
        } else if (adapter instanceof SearchResultAdapter) {
            ((SearchResultAdapter) adapter).setData(new ArrayList<ColumnResourceData>());
        }
        // Only the hint text is cleared; its visibility is left unchanged.
        emptyHint.setText("");
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public String getSearchText() {
        return searchText;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public List<ColumnResourceData> getResources() {
        return resources;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getType() {
        return type;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LinearLayout getFooter() {
        return footer;
    }

    public int getPage() {
        return page;
    }

    public TextView getEmptyHint() {
        return emptyHint;
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setResources(List<ColumnResourceData> resources) {
        this.resources = resources;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setFooter(LinearLayout footer) {
        this.footer = footer;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setEmptyHint(TextView emptyHint) {
        this.emptyHint = emptyHint;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

}
