package com.zendarel.vrbt.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.helper.CommonUtils;
import imageconfig.ImageLoaderConfig;

/**
 * The base of the ring module's page views: made, it sets up the module's image loading and lays
 * out its content (onCreateContentView, onBaseInit); it shows in the activity or fragment that it
 * is bound to.
 */
public abstract class MGVrbtBaseView extends FrameLayout {
    private Activity boundActivity;

    public MGVrbtBaseView(Context context) {
        super(context);
        onBaseInit();
    }

    public MGVrbtBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onBaseInit();
    }

    public MGVrbtBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onBaseInit();
    }

    /** The layout of the page's content. */
    public abstract int onCreateContentView();

    public void onBaseInit() {
        if (CommonUtils.imageLoaderConfig == null) {
            CommonUtils.imageLoaderConfig = new ImageLoaderConfig(getContext());
        }
        inflate(getContext(), onCreateContentView(), this);
    }

    public void bindLifecycleByActivity(@NonNull FragmentActivity activity) {
        boundActivity = activity;
    }

    public void bindLifecycleByFragment(@NonNull Fragment fragment) {
        boundActivity = fragment.getActivity();
    }

    /** The activity the page shows in: the bound one, else the one its context belongs to. */
    public Activity getActivity() {
        if (boundActivity != null) {
            return boundActivity;
        }
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
