package com.chinamobile.mcloud.sdk.common.itemdecoration;

/** A list divider's look: its thickness in pixels and its colour. */
public class Divider {
    public final int sizeInPx;
    public final int color;

    private Divider(Builder builder) {
        sizeInPx = builder.sizeInPx;
        color = builder.color;
    }

    public static class Builder {
        private int sizeInPx = 1;
        private int color;

        public Builder sizeInPx(int sizeInPx) {
            this.sizeInPx = sizeInPx;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Divider build() {
            return new Divider(this);
        }
    }
}
