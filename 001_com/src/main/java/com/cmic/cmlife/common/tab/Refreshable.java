/*
 * Lets a caller ask the implementer to refresh through one method.
 */
package com.cmic.cmlife.common.tab;

public interface Refreshable {
    void refresh();
}
