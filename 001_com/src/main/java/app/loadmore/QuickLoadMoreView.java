/*
 * Plugs the footer layout and its loading, load-failed and load-ended child view ids, taken from
 * the LayoutIds and ResourceIds classes, into LoadMoreView, which switches those views by status.
 */
package app.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import res.LayoutIds;
import res.ResourceIds;

public final class QuickLoadMoreView extends LoadMoreView {

    @Override
    public int getLoadMoreLayoutId() {
        return LayoutIds.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return ResourceIds.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return ResourceIds.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return ResourceIds.load_more_load_end_view;
    }
}
