package com.jalrelor.huisanqin.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jalrelor.huisanqin.base.BaseFragment;

/**
 * A dialog of the local-life module over its bound layout; a link it opens goes through the page
 * that showed it.
 */
public abstract class BaseBindingDialog<T extends ViewDataBinding> extends DialogFragment {
    protected T binding;

    protected abstract int layoutId();

    protected abstract void init();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, layoutId(), container, false);
        init();
        return binding.getRoot();
    }

    /** Opens a page of the module in its web page, through the fragment that showed this dialog. */
    protected void openPage(String url) {
        Fragment parent = getParentFragment();
        if (url != null && !url.isEmpty() && parent instanceof BaseFragment) {
            ((BaseFragment<?>) parent).jumpWebWithType(url, true);
        }
    }
}
