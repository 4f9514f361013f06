/*
 * Holds padding rectangles in process-wide static state: one shared "all" padding, a page padding,
 * and a map of per-component paddings. Map keys are either a component type alone or the type plus
 * "$" plus an id. A lookup with an id falls back to the type-only entry when the specific key has
 * no value. Clearing sets every stored value to null but keeps the keys.
 */
package com.zendarel.video.components.widgets;

import android.graphics.Rect;
import android.text.TextUtils;

import com.zendarel.video.components.constants.MGSVDisplayKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MGPaddingConfig {

    /**
     * Keys are compId, or compId + "$" + id. The map is created once and never replaced, so it is
     * shared by every caller for the life of the process.
     */
    private static HashMap<String, Rect> mCompPaddings = new HashMap<>();
    private static Rect mPagePadding;
    private static Rect mALlPadding;

    private MGPaddingConfig() {
    }

    /**
     * 设置单个组件的padding值
     * @param compId 组件类型
     * @param id 组件ID
     * @param padding 组件边距
     */
    public static void addCompPadding(String compId, String id, Rect padding) {
        if (TextUtils.isEmpty(compId) || padding == null) {
            return;
        }
        // This matches when compId is a suffix of TYPE_ALL, including TYPE_ALL itself. Such a
        // padding goes into the single shared slot and is not put in the map.
        if (MGSVDisplayKey.TYPE_ALL.endsWith(compId)) {
            mALlPadding = padding;
        } else if (TextUtils.isEmpty(id)) {
            mCompPaddings.put(compId, padding);
        } else {
            mCompPaddings.put(compId + "$" + id, padding);
        }
    }

    public static void clearCompPadding() {
        if (mCompPaddings != null) {
            Set<Map.Entry<String, Rect>> set = mCompPaddings.entrySet();
            for (Map.Entry<String, Rect> entry : set) {
                // Replacing the value of an existing key is not a structural change, so writing
                // null during the entry-set loop does not throw. The keys stay, and getCompPadding
                // returns null for them.
                mCompPaddings.put(entry.getKey(), null);
            }
        }
    }

    /**
     * 统一所有组件的边距
     */
    public static Rect getAllPadding() {
        return mALlPadding;
    }


    /**
     * 获取单个组件的padding值
     * @param compId 组件类型
     * @param id 组件ID
     */
    public static Rect getCompPadding(String compId, String id) {
        if (TextUtils.isEmpty(compId)) {
            return null;
        }
        Rect rect;
        if (TextUtils.isEmpty(id)) {
            rect =mCompPaddings.get(compId);
        } else {
            // Example: after ("text", null, r1) and ("text", "7", r2), a lookup of ("text", "8")
            // misses "text$8" and returns r1.
            rect =mCompPaddings.get(compId + "$" + id);
            if (rect == null) {
                rect = mCompPaddings.get(compId);
            }
        }
        return rect;
    }

    static Rect getPagePadding() {
        return mPagePadding;
    }

    static void setPagePadding(Rect pagePadding) {
        mPagePadding = pagePadding;
    }
}
