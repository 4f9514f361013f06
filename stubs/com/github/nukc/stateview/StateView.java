/*
 * Stand-in for the StateView library (com.github.nukc.stateview), which no registry serves: a view
 * put over another view (wrapping it when it can't hold one) that shows a loading, empty or retry
 * layout in its place, with the members
 * the app calls, under the names it calls them by (some under the short names of the build it was
 * made against: a, b, c, d).
 */
package com.github.nukc.stateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StateView extends FrameLayout {

    /** The state whose layout is inflated: 1 empty, 2 loading, 3 retry. */
    public static final int EMPTY = 1;
    public static final int LOADING = 2;
    public static final int RETRY = 3;

    private int emptyResource;
    private int loadingResource;
    private int retryResource;
    private View shown;
    private a inflateListener;
    private OnRetryClickListener retryListener;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Puts a StateView over target. A frame layout takes it as it is; a list, scroll view or linear
     * layout (which can't hold an overlay) or a plain view is first wrapped, in its parent, in a
     * frame layout that holds both.
     */
    public static StateView a(View target) {
        StateView stateView = new StateView(target.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (target instanceof FrameLayout && !(target instanceof android.widget.ScrollView)
                && !(target instanceof androidx.core.widget.NestedScrollView)) {
            ((ViewGroup) target).addView(stateView, params);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            FrameLayout wrapper = new FrameLayout(target.getContext());
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeViewAt(index);
            wrapper.addView(target, params);
            wrapper.addView(stateView, params);
            parent.addView(wrapper, index, targetParams);
        } else if (target instanceof ViewGroup) {
            ((ViewGroup) target).addView(stateView, params);
        }
        return stateView;
    }

    public void setEmptyResource(int layout) {
        emptyResource = layout;
    }

    public void setLoadingResource(int layout) {
        loadingResource = layout;
    }

    public void setRetryResource(int layout) {
        retryResource = layout;
    }

    public void setOnInflateListener(a listener) {
        inflateListener = listener;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryListener = listener;
    }

    /** Hides the state layouts and shows the content. */
    public void a() {
        showContent();
    }

    /** Shows the loading layout. */
    public void b() {
        showLoading();
    }

    public View showLoading() {
        return show(LOADING, loadingResource);
    }

    /** Shows the retry layout; a tap on it retries. */
    public void c() {
        showRetry();
    }

    /** Shows the empty layout. */
    public void d() {
        showEmpty();
    }

    public void showContent() {
        removeAllViews();
        shown = null;
        setVisibility(GONE);
    }

    public View showEmpty() {
        return show(EMPTY, emptyResource);
    }

    public View showRetry() {
        View view = show(RETRY, retryResource);
        if (view != null) {
            view.setOnClickListener(v -> {
                if (retryListener != null) {
                    retryListener.onRetryClick();
                }
            });
        }
        return view;
    }

    private View show(int state, int layout) {
        removeAllViews();
        shown = layout == 0 ? null : LayoutInflater.from(getContext()).inflate(layout, this, false);
        if (shown != null) {
            addView(shown);
            if (inflateListener != null) {
                inflateListener.a(state, shown);
            }
        }
        setVisibility(VISIBLE);
        bringToFront();
        return shown;
    }

    /** Hears that a state layout was inflated. */
    public interface a {
        void a(int state, View view);
    }

    /** Hears a tap on the retry layout. */
    public interface OnRetryClickListener {
        void onRetryClick();
    }

    /** Hears a tap on the retry layout (the short name). */
    public interface b extends OnRetryClickListener {
        void a();

        @Override
        default void onRetryClick() {
            a();
        }
    }
}
