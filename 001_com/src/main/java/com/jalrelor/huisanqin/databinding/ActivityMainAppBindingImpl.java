/*
 * Concrete binding for the main activity layout, which declares no variables. The public
 * constructor maps the view tree, and the private one assigns the views and calls invalidateAll to
 * schedule a first pass. executeBindings then binds nothing and only clears the dirty flag.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.res.ViewIds;

public class ActivityMainAppBindingImpl extends ActivityMainAppBinding {

  @Nullable private static final IncludedLayouts includedLayouts  = null;
  /**
   * Sends the app_nav view to slot 1 of the bindings array, while slot 0 holds the root
   * FrameLayout. That is why a size of 2 is passed to mapBindings.
   */
  @Nullable private static final SparseIntArray viewIds = new SparseIntArray();
  static { viewIds.put(ViewIds.app_nav, 1); }

  /**
   * Starts at -1 (all bits set), so hasPendingBindings is true until the first executeBindings
   * resets it to 0.
   */
  private long dirtyFlags = -1L;

  public ActivityMainAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1L;
    }
    requestRebind();
  }

  private ActivityMainAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FragmentContainerView) bindings[1]
        , (FrameLayout) bindings[0]
        );
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Reports every variable id as set, even though nothing is stored and no rebind happens.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
