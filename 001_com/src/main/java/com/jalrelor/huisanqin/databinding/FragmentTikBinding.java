/*
 * Abstract binding for a refreshable list screen. The subclass constructor hands in nine views,
 * which are kept in final fields, and four bindable values drive how some of them look. Each value
 * has an abstract setter that the subclass implements to store the value and schedule a rebind.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentTikBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView backView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ClassicsHeader header;
    @NonNull
    public final LinearLayout linearRoot;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final AppCompatImageView coverImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final View bottomView;

    /**
     * In the subclass, enabled is unboxed (null becomes false) and passed to
     * BindingAdapters.setShowView for contentLayout.
     */
    @Bindable
    protected Boolean enabled;
    /**
     * position is passed as an int, with null becoming 0, to BindingAdapters.setResetHeight for
     * bottomView.
     */
    @Bindable
    protected Integer position;
    /**
     * selected follows the same path to statusBarView.
     */
    @Bindable
    protected Integer selected;
    /**
     * imageUrl is passed unchanged, null included, to BindingAdapters.loadImg for coverImage.
     */
    @Bindable
    protected String imageUrl;

    public abstract void setSelected(@Nullable Integer selected);
    public abstract void setPosition(@Nullable Integer position);
    public abstract void setImageUrl(@Nullable String imageUrl);
    public abstract void setEnabled(@Nullable Boolean enabled);
    protected FragmentTikBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView backView
            , LinearLayout contentLayout
            , ClassicsHeader header
            , LinearLayout linearRoot
            , View statusBarView
            , AppCompatImageView coverImage
            , RecyclerView recyclerView
            , SmartRefreshLayout refreshLayout
            , View bottomView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.contentLayout = contentLayout;
        this.header = header;
        this.linearRoot = linearRoot;
        this.statusBarView = statusBarView;
        this.coverImage = coverImage;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.bottomView = bottomView;
    }
}
