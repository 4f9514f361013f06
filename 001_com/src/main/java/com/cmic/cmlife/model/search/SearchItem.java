/*
 * List entry pairing an int type tag with an arbitrary payload, which the one-argument constructor
 * leaves null.
 */
package com.cmic.cmlife.model.search;

public class SearchItem {
    public int type;
    public Object data;

    public SearchItem(int type) {
        this(type, null);
    }

    public SearchItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
