package com.zendarel.utils;

import android.content.Context;

/**
 * A resource of the app by its type and name (0 when the app has none).
 */
public class FindResource {

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
