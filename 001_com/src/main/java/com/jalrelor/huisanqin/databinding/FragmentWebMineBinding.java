/*
 * Abstract binding for a pull-to-refresh web page. The subclass constructor passes in five views,
 * which are kept in final fields, and no bindable values are declared.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.view.OwnWeb;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentWebMineBinding extends ViewDataBinding {

    /**
     * header is a ClassicsHeader from the same refresh library as refreshLayout.
     */
    @NonNull
    public final ClassicsHeader header;
    @NonNull
    public final OwnWeb webView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    protected FragmentWebMineBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ClassicsHeader header
            , OwnWeb webView
            , RelativeLayout container
            , NestedScrollView scrollView
            , SmartRefreshLayout refreshLayout
    ) {
        // _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from
        // it. The views are then stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.webView = webView;
        this.container = container;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
    }
}
