/*
 * Base for column items that can be bound either through the adapter holder or directly onto a
 * view, as ViewBinder requires, and that remember the view they were last bound to. refreshView
 * lets an item re-point that stored view at the matching page inside a BannerLayout pager, so
 * later getView calls return the page now shown.
 */
package app.column.card3;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.column.card2.ViewBinder;

import com.cmic.cmlife.common.widget.BannerLayout;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.ViewUtils;

public abstract class BannerItem extends BaseColumnItem implements ViewBinder {
    private View view;
    private BannerLayout bannerLayout;
    public BannerItem(ColumnData columnData, int position) {
        super(columnData, position);
    }


    @Override
    public void bindView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * The four lifecycle hooks are empty here; subclasses override the ones they need.
     */
    public void onCreate(Bundle savedInstanceState) {

    }

    public void onRestore(Bundle savedInstanceState) {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void setBannerLayout(BannerLayout bannerLayout) {
        this.bannerLayout = bannerLayout;
    }

    // Picks the visible pager page whose tag starts with this item's position
    public void refreshView() {
        if (bannerLayout != null) {
            ViewGroup pager = bannerLayout.getPager();
            if (pager != null) {
                // Each child tag is a comma list such as "3,4", and only its first value is
                // compared with getPosition(). If several visible children match, the last one in
                // child order wins; with no match the stored view is left unchanged.
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View view = pager.getChildAt(i);
                    Object tag = view.getTag();
                    if (tag instanceof String) {
                        String positions = (String) tag;
                        int[] p = StringUtils2.splitToInts(positions, ",");
                        if (p != null) {
                            if (p.length >= 1) {
                                int firstPosition = p[0];
                                if (firstPosition == getPosition() && ViewUtils.isGlobalVisible(view)) {
                                    this.view = view;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
