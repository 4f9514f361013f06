/*
 * Wraps the platform WebView with app-specific behaviour. It pulls focus on touch, lets back
 * presses step through page history first, and reports its visible rectangle by clipping its own
 * bounds against each ancestor in turn. Setting a chrome client forces JavaScript on and file
 * access off, and keeps a typed reference when the client is a WapWebChromeClient. Each of the
 * four load methods marks the view as loaded before delegating.
 */
package com.cmic.cmlife.ui.web;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cmic.cmlife.ui.web.client.WapWebChromeClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WapWebView extends WebView {

    public WapWebView(Context context) {
        super(context);
    }

    public WapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WapWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts false and becomes true on the first call to any load method; it never goes back to
     * false.
     */
    private boolean loaded = false;

    /**
     * Holds the last WapWebChromeClient passed to setWebChromeClient. It stays null until one is
     * set, and a client of another type leaves the previous value in place.
     */
    private WapWebChromeClient webChromeClient;

    @Override
    public WapWebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    /** 未获取焦点时先请求焦点 **/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is requested before the event is dispatched, so the page can already react to the
        // touch as focused. A failure is only printed, and the event is still dispatched.
        if (!hasFocus()) {
            try {
                requestFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Both settings are applied again on every call, whatever type the client has.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(false);
        if (client instanceof WapWebChromeClient) {
            webChromeClient = (WapWebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode ==  KeyEvent.KEYCODE_BACK) {
            // WebJsUtil.notifyBeforeBack is called on every back press, even when there is no
            // history. The key is consumed only when the view can go back; otherwise the
            // superclass and the host get it.
            WebJsUtil.notifyBeforeBack(this);
            if (canGoBack()) {
                goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean showContextMenu (){
        // This override returns false for editable text and true for anything else, and it never
        // calls the superclass, so this call opens no menu itself.
        HitTestResult hitTestResult = getHitTestResult();
        if (hitTestResult != null) {
            if (hitTestResult.getType() == HitTestResult.EDIT_TEXT_TYPE){
                return  false;
            }
        }
        return true;
    }

    /**
     * 计算WebView自身的可见区域，并逐层按父视图裁剪
     */
    @Override
    public boolean getGlobalVisibleRect(final Rect r, final Point globalOffset) {
        // The rectangle starts as the view's own size at the origin, and the offset starts at the
        // negated scroll. With no parent it counts as fully visible; a zero or negative width or
        // height returns false.
        final boolean visible = false;
        final int width = getRight() - getLeft();
        final int height = getBottom() - getTop();
        if (width <= 0 || height <= 0) {
            return visible;
        }
        r.set(0, 0, width, height);
        if (globalOffset != null) {
            globalOffset.set(-getScrollX(), -getScrollY());
        }
        return getParent() == null ? true : isRectVisibleInParents(this, r, globalOffset);
    }

    /**
     * The method collects the view and each View ancestor, then walks them upward. At each step it
     * moves r into the parent's coordinates, subtracting the parent's scroll, and clips it to the
     * parent's width and height. Example: a 100x50 view at (10,20) in an unscrolled 80x60 parent
     * becomes (10,20,110,70) and is clipped to (10,20,80,60).
     */
    private static boolean isRectVisibleInParents(final View view, final Rect r, final Point globalOffset) {
        final List<View> list = new ArrayList<>();
        list.add(view);
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            list.add((View) parent);
            parent = parent.getParent();
        }
        boolean visible = true;
        for (View v : list) {
            if (!(v.getParent() instanceof View)) {
                // The walk stops at the first ancestor whose parent is not a View, so r ends up in
                // that topmost View's coordinates.
                break;
            }
            View parentView = (View) v.getParent();
            int left = v.getLeft() - parentView.getScrollX();
            int top = v.getTop() - parentView.getScrollY();
            if (null != globalOffset) {
                // The offset gathers each level's position minus scroll, on top of the negated
                // scroll set by the caller.
                globalOffset.x += left;
                globalOffset.y += top;
            }
            final int right = parentView.getRight();
            final int bottom = parentView.getBottom();
            final int parentLeft = parentView.getLeft();
            final int parentTop = parentView.getTop();
            r.offset(left, top);
            // Rect.intersect changes r only when the rectangles overlap, so an early false return
            // leaves r at its last offset position.
            visible = r.intersect(0, 0, right - parentLeft, bottom - parentTop);
            if (!visible) {
                return false;
            }
        }
        return visible;
    }

    private void markLoaded() {
        if (!loaded) {
            loaded = true;
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        markLoaded();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        markLoaded();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        markLoaded();
        super.loadUrl(url);
    }
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        markLoaded();
        super.loadUrl(url, additionalHttpHeaders);
    }
}
