/*
 * Loads successive pages of one column's resources through the inherited ColumnApi proxy. The
 * current page number is kept as state between calls, and each page is delivered on the Android
 * main thread.
 */
package com.cmic.cmlife.model.main.column;

import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.cmlife.model.main.column.bean.ColumnResponseData;
import com.cmic.common.tool.data.android.LogsUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

/**
 * 栏目资源分页加载类
 */
public class ColumnPager extends ColumnRepository {
    private String columnId;
    /**
     * Starting page taken from the constructor; loadMorePage increments it before each request, so
     * the first request asks for pageIndex + 1.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private int maxPages = Integer.MAX_VALUE;

    public ColumnPager(String columnId, int pageIndex) {
        this.columnId = columnId;
        this.pageIndex = pageIndex;
    }

    public Observable<ColumnResponseData> loadMorePage() {
        // A negative index is reset first, so an index of -1 still makes the first request ask for
        // page 1.
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        pageIndex++;
        // 加载失败时回退页码
        return loadPage().doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogsUtil.e("accept，mPageIndex = " + pageIndex, "loadMorePage error:" + throwable);
                // Undoing the increment on failure means the next loadMorePage call asks for the
                // same page again instead of skipping it.
                pageIndex--;
            }
        });
    }

    private Observable<ColumnResponseData> loadPage() {
        // columnId is used both for the request header and for the query parameter.
        return service.queryColumnResources(RequestHeaders.createSingleParam(columnId), columnId, pageIndex, pageSize)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
