package com.zendarel.video.components.refresh.view;

/**
 * Stand-in for the LRecyclerView library's list footer (renamed copy bundled by the SDK): keeps whether
 * the host's own loading views are used.
 */
public class LoadingFooter {
    private static boolean customLoadingViewState;

    public static void setCustomLoadingViewState(boolean state) {
        customLoadingViewState = state;
    }

    public static boolean isCustomLoadingViewState() {
        return customLoadingViewState;
    }
}
