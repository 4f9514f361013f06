/*
 * Single-method callback interface whose refresh() takes no arguments and returns nothing.
 */
package com.cmic.cmlife.model.my.bean;

public interface RefreshListener {
    void refresh();
}
