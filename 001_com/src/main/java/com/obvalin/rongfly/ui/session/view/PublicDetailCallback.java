package com.obvalin.rongfly.ui.session.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * CustomListView's own refresh callback: a pull from the start asks its refresh listener to
 * refresh, a pull from the end tells its last-item listener.
 */
class PublicDetailCallback implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final CustomListView listView;

    PublicDetailCallback(CustomListView listView) {
        this.listView = listView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (listView.refreshListener != null) {
            listView.refreshListener.onRefresh();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (listView.mScrollLastItemLinstener != null) {
            listView.mScrollLastItemLinstener.onScrollLastItem();
        }
    }
}
