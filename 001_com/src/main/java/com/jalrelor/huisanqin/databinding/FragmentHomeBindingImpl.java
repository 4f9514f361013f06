/*
 * Binds the home layout: views are located once, click handlers are attached, and each rebind
 * pushes a city name, a label and a height value into views. Each setter stores its variable, sets
 * one bit in mDirtyFlags under a lock and requests a rebind. executeBindings then takes and clears
 * those bits and updates only the views whose bits are set. Clicks return through onModularClick
 * and _internalCallbackOnClick. Both read the fragment at click time and call one of its methods,
 * doing nothing while it is null.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.BindingVariables;
import app.res.ViewIds;
import app.util3.BindingAdapters;

import callback.BindingListener;
import callback.ClickListener;

public class FragmentHomeBindingImpl extends FragmentHomeBinding implements ClickListener.ClickCallback, BindingListener.ModularClickListener {

    /**
     * sViewsWithIds maps layout view ids to slots 8 through 15 of the bindings array. Slots 0
     * through 7 are found by their binding tags, which the constructor clears afterwards with
     * setTag(null).
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();;
    static {
        sViewsWithIds.put(ViewIds.smart_refresh, 8);
        sViewsWithIds.put(ViewIds.header, 9);
        sViewsWithIds.put(ViewIds.nest_scroll, 10);
        sViewsWithIds.put(ViewIds.view_placeholder, 11);
        sViewsWithIds.put(ViewIds.content, 12);
        sViewsWithIds.put(ViewIds.bar, 13);
        sViewsWithIds.put(ViewIds.top_video, 14);
        sViewsWithIds.put(ViewIds.img, 15);
    }

    /**
     * The root layout (slot 0) and a text view (slot 7) have no public field in the parent, so
     * they are kept privately here for executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;

    /**
     * The digit in each callback name does not match the id it is built with. Follow the id to its
     * switch case: for example, mCallback4 is built with id 3, which calls showMenuPopup.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final com.jalrelor.huisanqin.view.TextBannerView.ItemClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * Bits are 0x1 city, 0x2 label, 0x4 visibility, 0x8 fragment and 0x10 full rebind. The field
     * starts at -1 so every bit reads as pending until invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 16-slot array from root before the private constructor casts each
        // slot to its field's type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked (count 0), which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.scwang.smart.refresh.header.ClassicsHeader) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (com.jalrelor.huisanqin.view.TextBannerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.view.View) bindings[11]
            );
        // Each bound view has its layout tag cleared once its slot has been read. setRootTag
        // stores this binding on root so it can be looked up from the view.
        this.cityText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.cityPicker.setTag(null);
        this.bannerView.setTag(null);
        this.actionIcon.setTag(null);
        this.statusView.setTag(null);
        this.menuIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickListener(this, 3);
        mCallback1 = new BindingListener(this, 1);
        mCallback3 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 2);
        mCallback5 = new ClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use, so a bit set by another thread is
        // seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment replaces the flags rather than ORing into them. 0x10 alone matches
            // every mask in executeBindings (0x11, 0x12, 0x14 and 0x10), so one pass refreshes all
            // views and reattaches the listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.city == variableId) {
            setCity((com.jalrelor.huisanqin.bean.CityBean) variable);
        }
        else if (BindingVariables.label == variableId) {
            setLabel((java.lang.Integer) variable);
        }
        else if (BindingVariables.visibility == variableId) {
            setVisibility((java.lang.Integer) variable);
        }
        else if (BindingVariables.fragment == variableId) {
            setFragment((com.jalrelor.huisanqin.ui.main.home.HomeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisibility(@Nullable Integer Visibility) {
        this.visibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.visibility);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable com.jalrelor.huisanqin.ui.main.home.HomeFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable Integer Label) {
        this.label = Label;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.label);
        super.requestRebind();
    }
    @Override
    public void setCity(@Nullable com.jalrelor.huisanqin.bean.CityBean City) {
        this.city = City;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.city);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a setter that runs during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cityName = null;
        java.lang.Integer label = this.label;
        com.jalrelor.huisanqin.bean.CityBean city = this.city;
        int visibilityGet = 0;
        java.lang.Integer visibility = this.visibility;

        if ((dirtyFlags & 0x11L) != 0) {
            if(city != null) {
                cityName = city.getName();
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // safeUnbox turns a null visibility into 0, so setResetHeight receives an int.
            visibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(visibility);
        }
        // Listeners are attached only on a full rebind; they are final fields and never change
        // afterwards.
        if ((dirtyFlags & 0x10L) != 0) {
            this.cityText.setOnClickListener(mCallback3);
            this.cityPicker.setOnClickListener(mCallback5);
            // The banner takes an item listener through a binding adapter rather than through
            // setOnClickListener.
            BindingAdapters.setBannerClick(this.bannerView, mCallback1);
            this.actionIcon.setOnClickListener(mCallback4);
            this.menuIcon.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityText, cityName);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            BindingAdapters.setMarkShow(this.mboundView7, label);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            BindingAdapters.setResetHeight(this.statusView, visibilityGet);
        }
    }
    // callback impls
    @Override
    public final void onModularClick(int position, com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO data, int type) {
        // fragment
        com.jalrelor.huisanqin.ui.main.home.HomeFragment fragment = this.fragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {




            fragment.openSearchModular(data);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // fragment
                com.jalrelor.huisanqin.ui.main.home.HomeFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onSearchClick();
                }
                break;
            }
            case 3: {
                // fragment
                com.jalrelor.huisanqin.ui.main.home.HomeFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.showMenuPopup();
                }
                break;
            }
            case 4: {
                // fragment
                com.jalrelor.huisanqin.ui.main.home.HomeFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.openCitySelect();
                }
                break;
            }
            case 5: {
                // fragment
                com.jalrelor.huisanqin.ui.main.home.HomeFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.openSystemMessage();
                }
                break;
            }
        }
    }
}
