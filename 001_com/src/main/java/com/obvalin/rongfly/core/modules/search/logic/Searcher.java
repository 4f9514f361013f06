/*
 * Contract each searcher fulfils: identity, label, type code, keyed search.
 */
package com.obvalin.rongfly.core.modules.search.logic;

import java.util.List;

public interface Searcher<T> {
    String name();

    String desc();

    int type();

    List<T> search(String key, int limit);
}
