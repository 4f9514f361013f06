package com.zendarel.base.view;

public final class R {
    public static final class id {
        public static final int bottom = com.zendarel.vrbt.R.id.bottom;
        public static final int top = com.zendarel.vrbt.R.id.top;

        public id() {
        }
    }
}
