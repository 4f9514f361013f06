/*
 * Forwards UI events to static methods of the class named in PERFORMER_CLASS, found by reflection
 * on every call. The events cover clicks, long clicks, checks, list and group selections, rating
 * and seek changes, fragment lifecycle and visibility, and web view setup. Each method looks up
 * the class, fetches the method with the same name and exactly matching parameter types, and
 * invokes it with a null receiver, so the target methods have to be static. Overloads without an
 * instance argument pass null to their instance variants. Nothing is cached and no state is kept,
 * so calls may come in any order, and every exception is swallowed.
 */
package com.zendarel.uem.amberio;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

/**
 * When the class named by PERFORMER_CLASS is absent, Class.forName throws ClassNotFoundException,
 * which each catch absorbs. Every void method then does nothing, and the two boolean methods
 * return false.
 */
public class UEMAgent {

    // 通过反射调用，该类不存在或调用失败时静默忽略
    private static final String PERFORMER_CLASS = "com.zendarel.uem.amberio.UEMAgent_Performer";

    /**
     * getMethod matches declared parameter types exactly, so the target must take
     * RecyclerView.ViewHolder itself; a method taking Object would not be found.
     */
    public static void addRecyclerViewClick(RecyclerView.ViewHolder viewHolder) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("addRecyclerViewClick", RecyclerView.ViewHolder.class);
            // An exception thrown inside the target arrives wrapped in InvocationTargetException
            // and is dropped together with lookup failures.
            method.invoke(null, viewHolder);
        } catch (Exception e) {
        }
    }

    public static void onCheckedChanged(CompoundButton buttonView,
                                        boolean isChecked) {
        // Supplies a null instance; the CompoundButton and boolean argument types select the
        // three-argument overload.
        onCheckedChanged(null, buttonView, isChecked);
    }

    public static void onCheckedChanged(RadioGroup group, int checkedId) {
        onCheckedChanged(null, group, checkedId);
    }

    public static void onCheckedChanged(Object instance,
                                        CompoundButton buttonView, boolean isChecked) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            // Primitive parameters are looked up with boolean.class, not Boolean.class, so the
            // target must take a primitive; invoke boxes and unboxes isChecked on the way.
            Method method = clazz.getMethod("onCheckedChanged", Object.class, CompoundButton.class, boolean.class);
            method.invoke(null, instance, buttonView, isChecked);
        } catch (Exception e) {
        }
    }

    public static void onCheckedChanged(Object instance, RadioGroup group,
                                        int checkedId) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("onCheckedChanged", Object.class, RadioGroup.class, int.class);
            method.invoke(null, instance, group, checkedId);
        } catch (Exception e) {
        }
    }

    public static void onChildClick(Object instance, ExpandableListView parent,
                                    View v, int groupPosition, int childPosition, long id) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            // The target's parameters must match in count and order: Object, ExpandableListView,
            // View, int, int, long.
            Method method = clazz.getMethod("onChildClick", Object.class, ExpandableListView.class, View.class
                    , int.class, int.class, long.class);
            method.invoke(null, instance, parent, v, groupPosition, childPosition, id);
        } catch (Exception e) {
        }
    }

    public static void onClick(DialogInterface dialog, int which) {
        onClick(null, dialog, which);
    }

    public static void onClick(View view) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            // Unlike most hooks, this one passes no instance, so the target needs an onClick(View)
            // overload alongside onClick(Object, DialogInterface, int).
            Method method = clazz.getMethod("onClick", View.class);
            method.invoke(null, view);
        } catch (Exception e) {
        }
    }

    public static void onClick(Object instance, DialogInterface dialog,
                               int which) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("onClick", Object.class, DialogInterface.class, int.class);
            method.invoke(null, instance, dialog, which);
        } catch (Exception e) {
        }
    }

    public static void onContextItemSelected(Object instance, MenuItem item) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("onContextItemSelected", Object.class, MenuItem.class);
            method.invoke(null, instance, item);
        } catch (Exception e) {
        }
    }

    /**
     * The fragment arrives as a plain Object, so any fragment type fits the same lookup signature.
     */
    public static void onFragmentHiddenChanged(Object instance, boolean hidden) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("onFragmentHiddenChanged", Object.class, boolean.class);
            method.invoke(null, instance, hidden);
        } catch (Exception e) {
        }
    }

    public static void onFragmentPause(Object instance) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("onFragmentPause", Object.class);
            method.invoke(null, instance);
        } catch (Exception e) {
        }
    }

    public static void onFragmentResume(Object instance) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("onFragmentResume", Object.class);
            method.invoke(null, instance);
        } catch (Exception e) {
        }
    }

    public static void onGroupClick(Object instance,
                                    ExpandableListView parent, View v, int groupPosition, long id) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("onGroupClick", Object.class, ExpandableListView.class, View.class
                    , int.class, long.class);
            method.invoke(null, instance, parent, v, groupPosition, id);
        } catch (Exception e) {
        }
    }

    public static void onItemClick(AdapterView<?> parent, View v,
                                   int position, long id) {
        // Same null-instance forwarding as the other short overloads; position and id pass through
        // unchanged.
        onItemClick(null, parent, v, position, id);
    }

    public static void onItemClick(Object instance, AdapterView<?> parent,
                                   View v, int position, long id) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("onItemClick", Object.class, AdapterView.class, View.class, int.class, long.class);
            method.invoke(null, instance, parent, v, position, id);
        } catch (Exception e) {
        }
    }

    public static void onItemLongClick(AdapterView<?> parent, View v,
                                       int position, long id) {
        onItemLongClick(null, parent, v, position, id);
    }

    public static void onItemLongClick(Object instance, AdapterView<?> parent,
                                       View v, int position, long id) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("onItemLongClick", Object.class, AdapterView.class, View.class, int.class, long.class);
            method.invoke(null, instance, parent, v, position, id);
        } catch (Exception e) {
        }
    }

    public static void onItemSelected(Object instance, AdapterView<?> adpaterView,
                                      View v, int position, long id) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("onItemSelected", Object.class, AdapterView.class, View.class, int.class, long.class);
            method.invoke(null, instance, adpaterView, v, position, id);
        } catch (Exception e) {
        }
    }

    public static void onLongClick(View view) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("onLongClick", View.class);
            method.invoke(null, view);
        } catch (Exception e) {
        }
    }

    public static void onRatingChanged(RatingBar ratingBar, float rating,
                                       boolean fromUser) {
        onRatingChanged(null, ratingBar, rating, fromUser);
    }

    public static void onRatingChanged(Object instance, RatingBar ratingBar,
                                       float rating, boolean fromUser) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("onRatingChanged", Object.class, RatingBar.class, float.class, boolean.class);
            method.invoke(null, instance, ratingBar, rating, fromUser);
        } catch (Exception e) {
        }
    }

    public static void onStopTrackingTouch(Object instance, SeekBar seekBar) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("onStopTrackingTouch", Object.class, SeekBar.class);
            method.invoke(null, instance, seekBar);
        } catch (Exception e) {
        }
    }

    public static boolean performClick(View view) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("performClick", View.class);
            // The result is cast to Boolean and unboxed. A target returning null or a non-Boolean
            // throws inside the try and yields false, the same as a missing class.
            return (Boolean) method.invoke(null, view);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same contract as performClick: false whenever the target cannot be reached or its result is
     * not a Boolean.
     */
    public static boolean performLongClick(View view) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("performLongClick", View.class);
            return (Boolean) method.invoke(null, view);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setFragmentUserVisibleHint(Object instance,
                                                  boolean isVisibleToUser) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            Method method = clazz.getMethod("setFragmentUserVisibleHint", Object.class, boolean.class);
            method.invoke(null, instance, isVisibleToUser);
        } catch (Exception e) {
        }
    }

    public static void setupWebView(WebView webView, WebChromeClient chromeClient) {
        try {
            Class<?> clazz = Class.forName(PERFORMER_CLASS);
            // Only the declared types WebView and WebChromeClient are matched, so subclasses
            // passed as arguments still reach the target through invoke.
            Method method = clazz.getMethod("setupWebView", WebView.class, WebChromeClient.class);
            method.invoke(null, webView, chromeClient);
        } catch (Exception e) {
        }
    }
}
