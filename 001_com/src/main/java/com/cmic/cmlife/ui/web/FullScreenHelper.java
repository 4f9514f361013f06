/*
 * Makes one view fill the screen in landscape and then puts it back, using one of two ways
 * depending on whether the view sits inside an AdapterView. Outside one, the view stays in place:
 * each ancestor on its path is stretched to match parent with margins and padding zeroed, and each
 * sibling along the way is hidden, with the old values kept in four maps keyed by view and
 * restored on exit. Inside one, the view is moved into a black container added to the window's
 * decor view, and the decor view's other children are hidden. Both ways set the fullscreen window
 * flag and request landscape. A true tag under R.id.viewdata marks an entry made without an
 * orientation change, so the next toggle exits.
 */
package com.cmic.cmlife.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.cmic.common.app.ActivityStack;
import com.cmic.common.tool.data.java.ReflectUtil;
import com.cylalix.wicity.china.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FullScreenHelper {

    /**
     * The view being made full screen; it is fixed at construction.
     */
    private View targetView;
    private Activity activity;
    /**
     * Visibility of each view hidden on entry, so exit can put back the exact earlier value,
     * including INVISIBLE or GONE.
     */
    private Map<View, Integer> savedVisibilities = new HashMap<View, Integer>();
    /**
     * Copies of each path view's layout params, taken before width and height were set to match
     * parent; only width and height are read back from them.
     */
    private Map<View, ViewGroup.LayoutParams> savedLayoutParams = new HashMap<View, ViewGroup.LayoutParams>();
    /**
     * Padding and margins of the stretched path, each held as left, top, right, bottom in a Rect.
     */
    private Map<View, Rect> savedPaddings = new HashMap<View, Rect>();
    /**
     * Filled only for path views whose layout params carry margins.
     */
    private Map<View, Rect> savedMargins = new HashMap<View, Rect>();
    /**
     * Black container used by the AdapterView path; it is non-null while that path is in full
     * screen and is dropped on exit or before a new one is built.
     */
    private BlackFrameLayout fullScreenContainer;
    /**
     * Parent and params captured once in the constructor. The container path re-adds the view to
     * them on exit, and isNotInAdapterView checks from this parent rather than the current one,
     * which is the container during full screen.
     */
    private ViewGroup originalParent;
    private ViewGroup.LayoutParams originalLayoutParams;

    public FullScreenHelper(Activity activity, View targetView) {
        this.targetView = targetView;
        // Read before any move, so the helper must be built while the view is in its normal place;
        // a view with no parent leaves this null and then always takes the container path.
        originalParent = (ViewGroup) targetView.getParent();
        originalLayoutParams = targetView.getLayoutParams();
        // Window flags and orientation requests go to the root activity returned by ActivityStack,
        // which need not be the one passed in.
        this.activity = ActivityStack.getInstance().getRootActivity(activity);
    }

    public View getTargetView() {
        return targetView;
    }

    /**
     * Walks up from the parent and returns false at the first AdapterView; a view with no parent
     * also gives false. Example: a target in a LinearLayout inside a ListView gives false, so the
     * container path is used.
     */
    private boolean isNotInAdapterView(View child) {
        ViewParent parent = child.getParent();
        if (child == targetView) {
            parent = originalParent;
        }
        if (parent == null) {
            return false;
        }
        while (parent != null) {
            if (parent instanceof AdapterView<?>) {
                return false;
            }
            parent = parent.getParent();
        }
        return true;
    }

    /**
     * Each call flips between entering and leaving full screen; the direction comes from the
     * requested orientation and the tag, not from a field here.
     */
    public void toggleFullScreen() {
        if (isNotInAdapterView(targetView)) {
            switchOrientationInPlace();
        } else {
            switchOrientationWithContainer();
        }
    }

    /**
     * The requested orientation, not the actual one, picks the direction. Portrait or reverse
     * portrait enters full screen unless a true tag under R.id.viewdata marks it as already
     * entered; any other value, including unspecified, exits.
     */
    private void switchOrientationInPlace() {
        int current = activity.getRequestedOrientation();
        WindowManager.LayoutParams attr;
        attr = activity.getWindow().getAttributes();
        ViewParent viewParent = targetView.getParent();
        if ((current == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || current == SensorOrientationHelper.reversePortrait)
                && !Boolean.TRUE.equals(targetView.getTag(R.id.viewdata))) {
            //进入全屏

            try {
                // Failures setting flags or orientation are printed and marked by the tag; the
                // layout changes below still happen.
                attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attr);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } catch (Exception e) {
                e.printStackTrace();
                // Lets the next toggle take the exit branch even though the requested orientation
                // stayed portrait.
                targetView.setTag(R.id.viewdata, true);
            }

            ViewParent curParent = viewParent;
            View curView = targetView;
            //隐藏其他
            savedVisibilities.clear();
            savedLayoutParams.clear();
            savedMargins.clear();
            savedPaddings.clear();
            if (curParent != null) {
                // At each level curView is the child on the path: it is stretched and its siblings
                // hidden, then the walk moves one level up until the parent is no longer a
                // ViewGroup. Example: target in A in B first handles A's children keeping target,
                // then B's children keeping A.
                while (curParent instanceof ViewGroup) {
                    hideSiblingViews((ViewGroup) curParent, curView);
                    curView = (View) curParent;
                    curParent = curParent.getParent();
                }
            }
        } else {
            try {
                //退出全屏
                targetView.setTag(R.id.viewdata, false);
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attr);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //恢复布局
            restoreViews();
            // Cleared after restoring so the next entry starts from empty maps.
            savedVisibilities.clear();
            savedLayoutParams.clear();
            savedMargins.clear();
            savedPaddings.clear();
        }
    }

    /**
     * Handles one level of the path: shownChild is stretched to fill parent with margins and
     * padding zeroed, and each other child has its visibility saved and is set to GONE only if it
     * was VISIBLE.
     */
    private void hideSiblingViews(ViewGroup parent, View shownChild) {
        int num = parent.getChildCount();
        for (int i = 0; i < num; i++) {
            View child = parent.getChildAt(i);
            if (child == shownChild) {
                //全屏处理
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp != null) {
                    // A copy, because lp itself is changed next and stays attached to the view.
                    savedLayoutParams.put(child, new ViewGroup.LayoutParams(lp));
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                        Rect rect = new Rect(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                        savedMargins.put(child, rect);
                        mlp.setMargins(0, 0, 0, 0);
                    }
                }
                // Padding is saved and zeroed even when the view has no layout params.
                Rect rect = new Rect(child.getPaddingLeft(), child.getPaddingTop(),
                        child.getPaddingRight(), child.getPaddingBottom());
                savedPaddings.put(child, rect);
                child.setPadding(0, 0, 0, 0);
            } else {
                savedVisibilities.put(child, child.getVisibility());
                // INVISIBLE and GONE children keep their state, but their value is still saved and
                // re-applied on exit.
                if (child.getVisibility() == View.VISIBLE) {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Restores width and height first, then visibility, margins and padding, from the four maps;
     * views missing from a map keep their current values. Width and height are written into the
     * params the view holds now, not by swapping in the saved copy.
     */
    private void restoreViews() {
        Set<Map.Entry<View, ViewGroup.LayoutParams>> saveLPEntries = savedLayoutParams.entrySet();
        Set<Map.Entry<View, Integer>> saveVisibilityEntries = savedVisibilities.entrySet();

        //恢复布局宽高
        if (saveLPEntries != null) {
            for (Map.Entry<View, ViewGroup.LayoutParams> entries : saveLPEntries) {
                ViewGroup.LayoutParams sLp = entries.getValue();
                View view = entries.getKey();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null && sLp != null) {
                    lp.height = sLp.height;
                    lp.width = sLp.width;
                }
            }
        }
        //恢复可见性
        if (saveVisibilityEntries != null) {
            for (Map.Entry<View, Integer> entries : saveVisibilityEntries) {
                View key = entries.getKey();
                Integer sVisibility = entries.getValue();
                if (sVisibility != null) {
                    key.setVisibility(sVisibility);
                }
            }
        }
        //恢复Margin
        Set<Map.Entry<View, Rect>> saveMarginRectEntries = savedMargins.entrySet();
        if (saveMarginRectEntries != null) {
            for (Map.Entry<View, Rect> entries : saveMarginRectEntries) {
                View key = entries.getKey();
                Rect rect = entries.getValue();

                ViewGroup.LayoutParams lp = key.getLayoutParams();
                if (rect != null && lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    mlp.setMargins(rect.left, rect.top, rect.right, rect.bottom);
                }
            }
        }
        //恢复Padding
        Set<Map.Entry<View, Rect>> savePaddingEntries = savedPaddings.entrySet();
        if (savePaddingEntries != null) {
            for (Map.Entry<View, Rect> entries : savePaddingEntries) {
                View key = entries.getKey();
                Rect rect = entries.getValue();
                if (rect != null) {
                    key.setPadding(rect.left, rect.top, rect.right, rect.bottom);
                }
            }
        }
    }

    /**
     * Moves the view between its original parent and a black container on the decor view. It exits
     * when the tag is true or when the requested orientation is anything other than portrait or
     * reverse portrait; otherwise it enters.
     */
    private void switchOrientationWithContainer() {
        int current = activity.getRequestedOrientation();
        WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // During full screen this is the container; otherwise it is the original parent.
        ViewGroup parent = (ViewGroup) targetView.getParent();
        Object isLandscape = targetView.getTag(R.id.viewdata);
        if ((isLandscape instanceof Boolean && ((Boolean) isLandscape) == true) || !(current == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || current == SensorOrientationHelper.reversePortrait)) {
            //目前是横屏，切换到竖屏

            if (parent != null) {
                // Detached first, since addView needs a view with no parent.
                parent.removeView(targetView);
            }

            // Tag and flag are reset outside the try, so they change even if the orientation
            // request throws.
            targetView.setTag(R.id.viewdata, false);
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
            try {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (originalParent != null) {
                // Reusing the original params gives back the size and margins the view had when
                // the helper was built.
                originalParent.addView(targetView, originalLayoutParams);
            }
            // Only the decor view's direct children are restored; children with no saved entry,
            // such as the container, are skipped.
            for (int i = 0; i < rootView.getChildCount(); i++) {
                View child = rootView.getChildAt(i);
                Integer visible = savedVisibilities.get(child);
                if (visible != null) {
                    child.setVisibility(visible);
                }
            }
            // The container is dropped only while it still has a parent.
            if (fullScreenContainer != null) {
                ViewGroup gParent = (ViewGroup) fullScreenContainer.getParent();
                if (gParent != null) {
                    gParent.removeView(fullScreenContainer);
                    fullScreenContainer = null;
                }
            }
        } else {
            //目前是竖屏，切换到横屏

            if (parent != null) {
                parent.removeView(targetView);
            }
            // Any container left from an earlier entry is removed before a new one is built.
            if (fullScreenContainer != null) {
                ViewGroup gParent = (ViewGroup) fullScreenContainer.getParent();
                if (gParent != null) {
                    gParent.removeView(fullScreenContainer);
                    fullScreenContainer = null;
                }
            }

            fullScreenContainer = new BlackFrameLayout(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            fullScreenContainer.addView(targetView, params);
            //隐藏其他
            for (int i = 0; i < rootView.getChildCount(); i++) {
                // Hiding runs before the container is added, so the container itself is neither
                // hidden nor saved.
                View child = rootView.getChildAt(i);
                savedVisibilities.put(child, child.getVisibility());
                if (child.getVisibility() == View.VISIBLE) {
                    child.setVisibility(View.GONE);
                }
            }
            rootView.addView(fullScreenContainer, params);
            try {
                attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attr);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // False here means the system took the orientation request, so the next exit is
                // chosen by the requested orientation.
                targetView.setTag(R.id.viewdata, false);
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback rotates the container by hand: its size is swapped from the decor
                // view's measured size, it is turned 90 degrees about its top-left corner, and
                // then it is shifted right. Example: a decor of 1080 by 1920 gives a container
                // 1920 wide and 1080 tall; the rotation places it from x -1080 to 0, and
                // translationX 1080 moves it to 0 to 1080.
                params.height = rootView.getMeasuredWidth();
                params.width = rootView.getMeasuredHeight();
                fullScreenContainer.setPivotX(0);
                fullScreenContainer.setPivotY(0);
                fullScreenContainer.setRotation(90f);
                fullScreenContainer.setTranslationX(rootView.getMeasuredWidth());
                // Marks the manual rotation so the next toggle exits even though the requested
                // orientation is still portrait.
                targetView.setTag(R.id.viewdata, true);
            }
        }
    }

    /**
     * Turns sensor readings into one of four requested-orientation values and reports each change
     * to a callback on the handler's thread.
     */
    private static class SensorOrientationHelper implements SensorEventListener, Runnable {

        public static int reversePortrait = 1;//SCREEN_ORIENTATION_REVERSE_PORTRAIT
        public static int reverseLandscape;//SCREEN_ORIENTATION_REVERSE_LANDSCAPE

        static {
            // Read by reflection; if the lookup does not yield an Integer, the value from the
            // field declaration stays.
            Object screenOrientationReversePortrait = ReflectUtil.getStaticFieldValue(ActivityInfo.class, "SCREEN_ORIENTATION_REVERSE_PORTRAIT");
            if (screenOrientationReversePortrait instanceof Integer) {
                reversePortrait = (int) screenOrientationReversePortrait;
            }
            Object screenOrientationReverseLandscape = ReflectUtil.getStaticFieldValue(ActivityInfo.class, "SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
            if (screenOrientationReverseLandscape instanceof Integer) {
                reverseLandscape = (int) screenOrientationReverseLandscape;
            }
        }

        /**
         * Must be non-null whenever callback is set, because each reported change reads its
         * looper.
         */
        Handler handler;
        /**
         * Last computed orientation; only a different new value reaches the callback.
         */
        int lastOrientation;
        OrientationCallback callback;

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent == null || sensorEvent.values == null) {
                return;
            }
            float sensorX = -sensorEvent.values[0];
            float sensorY = -sensorEvent.values[1];
            float sensorZ = -sensorEvent.values[2];
            int orientation;
            // Requires the x-y part of the vector to be at least half the z part in length; when
            // the device lies flatter than that, the last orientation is kept.
            if ((sensorX * sensorX + sensorY * sensorY) * 4 >= sensorZ * sensorZ) {
                // Example: values[0]=0 and values[1]=9.8 give atan2(9.8, 0)=π/2, which is 90
                // degrees, so degree is 0, and that maps to portrait.
                float atan2 = (float) Math.atan2(-sensorY, sensorX);
                int degree = 90 - Math.round(atan2 * 57.29578f);

                // normalize to [0, 360)
                while (degree >= 360) {
                    degree -= 360;
                }
                while (degree < 0) {
                    degree += 360;
                }
                // Adding 45 and then rounding down to a multiple of 90 snaps to the nearest
                // quarter turn. Example: 350 becomes 395, then 360, then 0 after the modulo,
                // giving portrait; 300 becomes 345, then 270, giving landscape.
                degree += 45;
                degree = ((degree) / 90 * 90) % 360;
                switch (degree) {
                    case 0:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                    case 90:
                        orientation = reverseLandscape;//SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        break;
                    case 180:
                        orientation = reversePortrait;//SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        break;
                    case 270:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                    default:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                }
            } else {
                orientation = lastOrientation;
            }
            if (lastOrientation != orientation) {
                lastOrientation = orientation;
                if (callback != null) {
                    // Called directly on the handler's thread; otherwise run() is posted, and it
                    // reads lastOrientation only when it runs, so a later change can replace the
                    // value first.
                    if (isOnLooperThread()) {
                        callback.onOrientationChanged(orientation);
                    } else {
                        handler.post(this);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }

        @Override
        public void run() {
            callback.onOrientationChanged(lastOrientation);
        }

        /**
         * Compares the thread id of the handler's looper with that of the calling thread.
         */
        private boolean isOnLooperThread() {
            long looperThreadId = handler.getLooper().getThread().getId();
            long currentThreadId = Thread.currentThread().getId();
            return looperThreadId == currentThreadId;
        }

        public interface OrientationCallback {
            void onOrientationChanged(int orientation);
        }
    }

    /**
     * Black full-size backing used by the container path.
     */
    static class BlackFrameLayout extends FrameLayout {
        public BlackFrameLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        /**
         * Returning true stops any touch that its children leave unhandled, so it does not reach
         * views behind it.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
