/*
 * Read-only view over a FilterState; while state is null, getTags and getItems return null and
 * isValid returns false.
 */
package com.cmic.filedownloader;

import com.cmic.filedownloader.been.Item;

import java.util.List;
import java.util.Set;

public class FilterSnapshot {
    private FilterState state;

    public Set<String> getTags() {
        if (state == null) return null;
        return state.tags;
    }

    public List<Item> getItems() {
        if (state == null) return null;
        return state.items;
    }

    public boolean isValid() {
        if (state == null) return false;
        return state.valid;
    }

    public static class FilterState {
        private Set<String> tags;
        private List<Item> items;
        private boolean valid;
    }

}
