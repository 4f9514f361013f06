/*
 * Turns the user-visible hint into two callbacks. onFirstVisible fires once per view lifetime, the
 * first time the view exists while the hint is true, and onVisibilityChanged reports changes
 * between visible and hidden. Either setUserVisibleHint or onViewCreated can trigger the first
 * call, depending on which runs last. Destroying the view or the fragment resets the state, so the
 * cycle starts over.
 */
package com.cmic.cmlife.common.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cmic.common.tool.data.android.LogsUtil;

public abstract class LazyLoadFragment extends Fragment {
    /**
     * Non-null only between onViewCreated and onDestroyView; it serves as the flag that a view
     * exists.
     */
    private View cachedView;
    private boolean firstLoad = true;
    private boolean useCachedView = true;
    private boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.cachedView == null) {
            // A hint set before the view exists is not lost, because onViewCreated reads it back
            // through getUserVisibleHint.
            return;
        }

        if (isVisibleToUser && this.firstLoad) {
            this.onFirstVisible();
            this.firstLoad = false;
        }

        if (isVisibleToUser) {
            userVisible = true;
            onVisibilityChanged(userVisible);
        } else if (userVisible) {
            userVisible = false;
            onVisibilityChanged(userVisible);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogsUtil.d("LazyLoadFragment", "onViewCreated ============");

        if (this.cachedView == null) {
            this.cachedView = view;
            if (getUserVisibleHint()) {
                if (firstLoad) {
                    onFirstVisible();
                    firstLoad = false;
                }
                onVisibilityChanged(true);
                userVisible = true;
            }
        }
        super.onViewCreated(useCachedView ? this.cachedView : view, savedInstanceState);
    }

    protected void onFirstVisible() {
        LogsUtil.d("LazyLoadFragment", "onFragmentFirstVisible,just do load data here============");
    }

    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    private void resetState() {
        LogsUtil.d("LazyLoadFragment", "resetVariable============");
        this.firstLoad = true;
        this.useCachedView = true;
        this.userVisible = false;
        this.cachedView = null;
    }

    @Override
    public void onDestroyView() {
        LogsUtil.d("LazyLoadFragment", "onDestroyView============");
        // Resetting firstLoad here means a recreated view triggers onFirstVisible, and with it
        // data loading, again.
        resetState();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }
}
