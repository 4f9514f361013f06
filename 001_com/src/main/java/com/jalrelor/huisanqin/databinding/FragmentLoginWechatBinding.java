/*
 * Abstract binding base with no views or variables, which only forwards its constructor arguments
 * to ViewDataBinding.
 */
package com.jalrelor.huisanqin.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentLoginWechatBinding extends ViewDataBinding {

    protected FragmentLoginWechatBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
