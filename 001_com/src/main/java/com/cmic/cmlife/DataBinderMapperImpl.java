/*
 * Maps data-binding ids for this module. A layout tag or layout id goes in, and a binding, a
 * layout id or a BR field name comes out. Lookups go to three static tables. tagRequiredIds and
 * LayoutIdHolder.idsByName are created empty here, so layout lookups find nothing and both
 * getDataBinder overloads return null. BR names come from BrIdHolder, and collectDependencies
 * lists two further mappers.
 */
package com.cmic.cmlife;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout id to a positive value when its root view must carry a tag; SparseIntArray.get
     * yields 0 for an absent key, which both getDataBinder overloads read as no tag needed.
     */
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.jalrelor.huisanqin.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id outside 0..31, so 32 gives null rather than a
        // name.
        return BrIdHolder.namesById.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = tagRequiredIds.get(layoutId);
        // Throws only for a layout that needs a tag and whose view has none; every other case
        // returns null.
        if (localizedLayoutId > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag gives 0, the same value as an unknown tag, so callers cannot tell the two
            // apart.
            return 0;
        } else {
            Integer id = LayoutIdHolder.idsByName.get(tag);
            // Unboxing a null Integer would throw NullPointerException, hence the check; an
            // unknown tag returns 0.
            return id != null ? id : 0;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        int localizedLayoutId = tagRequiredIds.get(layoutId);
        // Only the first view's tag is checked; a null or empty array returns null before view[0]
        // is read.
        if (view == null || view.length == 0 || localizedLayoutId <= 0 || view[0].getTag() != null) {
            return null;
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    private static class BrIdHolder {
        /**
         * The table is built on first use of BrIdHolder, not when the outer class loads; its ids
         * run without gaps from 0 to 31.
         */
        static final SparseArray<String> namesById = new SparseArray(32);

        static {
            namesById.put(0, "_all");
            namesById.put(1, "barHeight");
            namesById.put(2, "barheight");
            namesById.put(3, "bean");
            namesById.put(4, "bean1");
            namesById.put(5, "bean2");
            namesById.put(6, "bean3");
            namesById.put(7, "btn");
            namesById.put(8, "city");
            namesById.put(9, "content");
            namesById.put(10, "data");
            namesById.put(11, "download");
            namesById.put(12, "event");
            namesById.put(13, "height");
            namesById.put(14, "imgUrl");
            namesById.put(15, "info");
            namesById.put(16, "locCity");
            namesById.put(17, "mark");
            namesById.put(18, "menuShow");
            namesById.put(19, "mgImgUrl");
            namesById.put(20, "mgSubTitle");
            namesById.put(21, "mgTitle");
            namesById.put(22, "mobile");
            namesById.put(23, "nowCity");
            namesById.put(24, "phoneCity");
            namesById.put(25, "popImgUrl");
            namesById.put(26, "postion");
            namesById.put(27, "progress");
            namesById.put(28, "show");
            namesById.put(29, "showTitle");
            namesById.put(30, "showbar");
            namesById.put(31, "title");
        }
    }

    private static class LayoutIdHolder {
        static final HashMap<String, Integer> idsByName = new HashMap(0);
    }
}
