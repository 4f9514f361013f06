/*
 * Receives the position of a double-tapped tab; DoubleTapTabListener calls it.
 */
package com.cmic.cmlife.common.tab;

public interface TabDoubleTapListener {
    void onTabDoubleTapped(int position);
}
