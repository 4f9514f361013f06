package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.BindingVariables;
import app.res.ViewIds;
import app.util3.BindingAdapters;

public class HomeFloorOneTwoBindingImpl extends HomeFloorOneTwoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public HomeFloorOneTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HomeFloorOneTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.modularOne == variableId) {
            setModularOne((com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO) variable);
        }
        else if (BindingVariables.modularTwo == variableId) {
            setModularTwo((com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO) variable);
        }
        else if (BindingVariables.modularThree == variableId) {
            setModularThree((com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModularOne(@Nullable com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO ModularOne) {
        this.modularOne = ModularOne;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.modularOne);
        super.requestRebind();
    }

    @Override
    public void setModularTwo(@Nullable com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO ModularTwo) {
        this.modularTwo = ModularTwo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.modularTwo);
        super.requestRebind();
    }

    @Override
    public void setModularThree(@Nullable com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO ModularThree) {
        this.modularThree = ModularThree;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.modularThree);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO modularOne = this.modularOne;
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapters.loadImg(this.imageOne, modularOne == null ? null : modularOne.getInfoPicurl());
        }
        com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO modularTwo = this.modularTwo;
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.loadImg(this.imageTwo, modularTwo == null ? null : modularTwo.getInfoPicurl());
        }
        com.jalrelor.huisanqin.bean.FloorsBean.ModularsDTO modularThree = this.modularThree;
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.loadImg(this.imageThree, modularThree == null ? null : modularThree.getInfoPicurl());
        }
    }
}
