/*
 * Supplies a paging data source that serves pages from a list held in memory. The list comes from
 * a LazyValue whose create method calls createList, so subclasses override createList to provide
 * the data; the default is an empty list. Both load methods answer with subList views of the list
 * returned by listSource.get().
 */
package com.cmic.cmlife.common.util;

import androidx.annotation.NonNull;
import androidx.paging.PositionalDataSource;

import com.cmic.common.tool.data.java.lazy.LazyValue;

import java.util.ArrayList;
import java.util.List;

public class ComponentArchitectureUtil {

    public static class ListDataSource<T> extends PositionalDataSource<T> {

        private LazyValue<List<T>> listSource = new LazyValue<List<T>>() {
            @Override
            public List<T> create() {
                return createList();
            }
        };

        protected List<T> createList() {
            return new ArrayList<>();
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<T> callback) {
            int totalCount = listSource.get().size();
            // computeInitialLoadPosition and computeInitialLoadSize are PositionalDataSource
            // helpers that keep position plus loadSize within totalCount, so the subList end stays
            // inside the list.
            int position = computeInitialLoadPosition(params, totalCount);
            int loadSize = computeInitialLoadSize(params, position, totalCount);
            callback.onResult(listSource.get().subList(position, position + loadSize), position, totalCount);
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<T> callback) {
            // The end of the range is limited to the list size, since the last page may be
            // shorter than loadSize.
            List<T> list = listSource.get();
            // Example: for a list of 45 items, startPosition 40 and loadSize 20 give end 45, and
            // five items are returned.
            int end = Math.min(params.startPosition + params.loadSize, list.size());
            callback.onResult(list.subList(params.startPosition, end));
        }
    }
}
