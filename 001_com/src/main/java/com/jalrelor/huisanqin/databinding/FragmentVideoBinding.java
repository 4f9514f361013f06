/*
 * Abstract binding for a tabbed video screen. The subclass constructor passes in seven views,
 * which are kept in final fields, and three bindable values are held for the subclass. setFragment
 * and setPosition are abstract, so the subclass decides how each one marks the layout dirty.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrelor.huisanqin.ui.main.video.VideoFragment;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentVideoBinding extends ViewDataBinding {

    @NonNull
    public final View statusBar;
    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final AppCompatImageView rightIcon;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * In the subclass, the fragment receives the search and personal-center icon clicks.
     */
    @Bindable
    protected VideoFragment fragment;
    /**
     * title has no abstract setter here, and the subclass stores it without scheduling a rebind.
     */
    @Bindable
    protected String title;
    /**
     * tabIndex is written through setPosition rather than a setter of its own name, and it drives
     * the status bar height.
     */
    @Bindable
    protected Integer tabIndex;

    public abstract void setFragment(@Nullable VideoFragment fragment);
    public abstract void setPosition(@Nullable Integer position);
    protected FragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View statusBar
            , AppCompatImageView leftIcon
            , AppCompatImageView rightIcon
            , LinearLayout mainLayout
            , ConstraintLayout topLayout
            , TabLayout tabLayout
            , ViewPager2 viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusBar = statusBar;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.mainLayout = mainLayout;
        this.topLayout = topLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
