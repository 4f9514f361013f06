/*
 * Dialog fragment base that takes its theme from the "theme" argument in onCreate and offers two
 * show paths. The first commits a caller's transaction even after state is saved. The second
 * swallows the IllegalStateException that the framework's show can throw.
 */
package com.zendarel.bizz_v2.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * dialog基类
 *
 */
public class BaseDialogFragment extends DialogFragment {
    public BaseDialogFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // When "theme" is 0 or the key is absent, the dialog falls back to the platform
        // Theme_Dialog.
        int theme = getArguments().getInt("theme", 0);
        if (theme == 0) {
            theme = android.R.style.Theme_Dialog;
        }
        setStyle(0, theme);
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int show(FragmentTransaction fragmentTransaction, String str) {
        fragmentTransaction.setTransition(4097);
        fragmentTransaction.add(this, str).addToBackStack(null);
        return fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        try {
            super.show(fragmentManager, str);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
