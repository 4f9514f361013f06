/*
 * Holds the home screen layout's data binding as an abstract class. It keeps fourteen final view
 * references, which a subclass supplies once through the constructor. It also declares four
 * bindable variables: visibility, fragment, label and city. Callers reach views through the public
 * fields and push state through the setters. The subclass turns each setter call into view updates
 * and click routing.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelor.huisanqin.bean.CityBean;
import com.jalrelor.huisanqin.ui.main.home.HomeFragment;
import com.jalrelor.huisanqin.view.TextBannerView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentHomeBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout bar;

    @NonNull
    public final AppCompatTextView cityText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ClassicsHeader header;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final ConstraintLayout cityPicker;

    @NonNull
    public final NestedScrollView nestScroll;

    @NonNull
    public final TextBannerView bannerView;

    @NonNull
    public final AppCompatImageView actionIcon;

    @NonNull
    public final SmartRefreshLayout smartRefresh;

    @NonNull
    public final View statusView;

    @NonNull
    public final AppCompatImageView menuIcon;

    @NonNull
    public final AppCompatImageView topVideo;

    @NonNull
    public final View placeholderView;

    /**
     * The bindable values are held as nullable boxed types. In the subclass, a null visibility is
     * unboxed to 0 and a null city yields a null name, so null never needs special handling by
     * callers.
     */
    @Bindable
    protected Integer visibility;
    @Bindable
    protected HomeFragment fragment;
    @Bindable
    protected Integer label;
    @Bindable
    protected CityBean city;

    /**
     * localFieldCount is handed straight to the base class. Every view argument is stored exactly
     * as passed, so the caller must pass the views already found under root, each of the declared
     * type. Swapping two same-typed arguments, such as the four AppCompatImageView ones, still
     * compiles but wires the wrong view to a field.
     */
    protected FragmentHomeBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout bar, AppCompatTextView cityText, RecyclerView recyclerView, ClassicsHeader header, AppCompatImageView imageView, ConstraintLayout cityPicker, NestedScrollView nestScroll, TextBannerView bannerView, AppCompatImageView actionIcon, SmartRefreshLayout smartRefresh, View statusView, AppCompatImageView menuIcon, AppCompatImageView topVideo, View placeholderView) {
        super(bindingComponent, root, localFieldCount);
        this.bar = bar;
        this.cityText = cityText;
        this.recyclerView = recyclerView;
        this.header = header;
        this.imageView = imageView;
        this.cityPicker = cityPicker;
        this.nestScroll = nestScroll;
        this.bannerView = bannerView;
        this.actionIcon = actionIcon;
        this.smartRefresh = smartRefresh;
        this.statusView = statusView;
        this.menuIcon = menuIcon;
        this.topVideo = topVideo;
        this.placeholderView = placeholderView;
    }

    /**
     * All four setters accept null, as their annotations allow; the subclass decides how each
     * value reaches the views.
     */
    public abstract void setVisibility(@Nullable Integer visibility);
    public abstract void setFragment(@Nullable HomeFragment fragment);
    public abstract void setLabel(@Nullable Integer label);
    public abstract void setCity(@Nullable CityBean city);

    /**
     * City is the only variable with a public getter. It returns the stored reference as is, which
     * stays null until setCity is called with a value.
     */
    @Nullable
    public CityBean getCity() {
        return city;
    }
}
