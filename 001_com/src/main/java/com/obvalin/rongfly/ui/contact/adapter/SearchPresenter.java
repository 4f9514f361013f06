package com.obvalin.rongfly.ui.contact.adapter;

import android.content.Context;
import android.view.View;

/**
 * The global search's rows hand their taps (a result, "more" of a kind, the number lookup) to
 * the screen, with the kind (RFSearchConstant) they belong to, kept as the view's tag
 * R.id.tv_search_more.
 */
public class SearchPresenter implements View.OnClickListener {

    public interface SearchItemListener {
        void onSearchItemClick(int searchType, View view);
    }

    final Context context;
    private SearchItemListener listener;
    /** No local result: the number lookup stands alone, without a head of found contacts. */
    boolean noLocalResult;

    public SearchPresenter(Context context) {
        this.context = context;
    }

    public void setSearchItemListener(SearchItemListener listener) {
        this.listener = listener;
    }

    public void setNoLocalResult(boolean noLocalResult) {
        this.noLocalResult = noLocalResult;
    }

    @Override
    public void onClick(View v) {
        Object type = v.getTag(com.obvalin.rongfly.R.id.tv_search_more);
        if (listener != null && type instanceof Integer) {
            listener.onSearchItemClick((Integer) type, v);
        }
    }
}
