package com.zendarel.video.components.refresh.interfaces;

/** Stand-in for the LRecyclerView library's listener of the same name (renamed copy bundled by the SDK). */
public interface OnLoadMoreListener {
    void onLoadMore();
}
