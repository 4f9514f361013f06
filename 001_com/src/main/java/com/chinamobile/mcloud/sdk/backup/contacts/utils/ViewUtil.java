package com.chinamobile.mcloud.sdk.backup.contacts.utils;

import android.view.View;

/** Views looked up by id, typed as the caller needs. */
public class ViewUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T $(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public static View findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
