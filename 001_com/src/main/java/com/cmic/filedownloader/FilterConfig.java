/*
 * Collects URL tags through a Builder and wraps that same Builder in the FilterConfig, so tags
 * added after build() still show through getTags. The Builder has no way to set items or valid, so
 * those read as null and false.
 */
package com.cmic.filedownloader;

import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.util.UrlUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterConfig {
    private Builder builder;

    private FilterConfig(Builder builder) {
        this.builder = builder;
    }

    public Set<String> getTags() {
        if (builder == null) return null;
        return builder.tags;
    }

    public List<Item> getItems() {
        if (builder == null) return null;
        return builder.items;
    }

    public boolean isValid() {
        if (builder == null) return false;
        return builder.valid;
    }

    public static class Builder {
        private Set<String> tags;
        private List<Item> items;
        private boolean valid;

        /**
         * Tags that UrlUtil.isValidUrl rejects are dropped silently. The HashSet is created on the
         * first accepted tag and ignores duplicates, so getTags stays null until a tag passes.
         */
        public Builder addTag(String tag) {
            if (UrlUtil.isValidUrl(tag)) {
                if (tags == null) {
                    tags = new HashSet<>();
                }
                tags.add(tag);
            }
            return this;
        }

        public FilterConfig build() {
            return new FilterConfig(this);
        }
    }
}
