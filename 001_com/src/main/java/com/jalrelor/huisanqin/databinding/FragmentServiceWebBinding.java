/*
 * Abstract binding for a layout whose only exposed view is an OwnWeb, which the subclass
 * constructor stores once in a final field.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.view.OwnWeb;

public abstract class FragmentServiceWebBinding extends ViewDataBinding {

    @NonNull
    public final OwnWeb webView;

    protected FragmentServiceWebBinding(Object _bindingComponent, View _root, int _localFieldCount
            , OwnWeb webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
}
