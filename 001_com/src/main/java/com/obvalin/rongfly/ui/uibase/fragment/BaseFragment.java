package com.obvalin.rongfly.ui.uibase.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The IM screens' fragment: it shows the layout that the fragment set (setLayoutId, in onCreate),
 * then lets it bind its views (initViews) and fill them (initData).
 */
public abstract class BaseFragment extends Fragment {

    private int layoutId;
    protected View rootView;

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId, container, false);
        initViews();
        initData();
        return rootView;
    }

    protected abstract void initViews();

    protected abstract void initData();
}
