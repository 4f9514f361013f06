package com.obvalin.rongfly.ui.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.search.model.Searchable;

import java.util.ArrayList;
import java.util.List;

/**
 * The global search's results, kind after kind: the first of a kind shows the kind's head, the
 * last its "more" row (hasMore) and, for a number, the lookup on the network (searchFromNet). A
 * result row carries its item as its tag; every tappable part goes to the presenter.
 */
public class SearchResultAdapter extends BaseAdapter {

    private static final String[] HEADS = {"好友", "通讯录", "群聊", "聊天记录", "通话记录", "公众号", "最近联系"};

    private final SearchPresenter presenter;
    private final List<Searchable> mList = new ArrayList<Searchable>();
    private String keyword;

    public SearchResultAdapter(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void addData(List<? extends Searchable> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(presenter.context).inflate(R.layout.rf_search_list_item_layout, parent, false);
        }
        Searchable item = mList.get(position);
        int type = item.getSearchType();
        TextView head = (TextView) view.findViewById(R.id.tv_search_item_head);
        head.setVisibility(item.isHeadVisiable() ? View.VISIBLE : View.GONE);
        head.setText(type >= 0 && type < HEADS.length ? HEADS[type] : "");

        View row = view.findViewById(R.id.layout_search_item);
        boolean placeholder = item.getSearchByType() == Searchable.SearchByType.SearchByNull;
        row.setVisibility(placeholder ? View.GONE : View.VISIBLE);
        if (!placeholder) {
            ContactListAdapter.bindRow(row, item);
        }
        row.setTag(item);
        bind(row, type);

        View more = view.findViewById(R.id.tv_search_more);
        more.setVisibility(item.isHasMore() ? View.VISIBLE : View.GONE);
        bind(more, type);

        View net = view.findViewById(R.id.layout_search_from_net);
        net.setVisibility(item.isSearchFromNet() ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tv_search_from_net)).setText("网络查找手机号：" + keyword);
        bind(net, type);
        return view;
    }

    private void bind(View view, int type) {
        view.setTag(R.id.tv_search_more, type);
        view.setOnClickListener(presenter);
    }
}
