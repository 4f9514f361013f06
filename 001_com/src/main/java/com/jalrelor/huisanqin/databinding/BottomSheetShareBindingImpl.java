/*
 * Concrete binding for the share sheet layout. It has no variables, so executeBindings only clears
 * the dirty flag. mapBindings fills a three-slot array: slot 0 is the root ConstraintLayout, slot
 * 1 the wechat view and slot 2 the circle view. The private constructor passes those views to the
 * base as wechatButton and circleButton.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class BottomSheetShareBindingImpl extends BottomSheetShareBinding {

  @Nullable private static final IncludedLayouts includedLayouts  = null;
  @Nullable private static final SparseIntArray viewIds = new SparseIntArray();
  static { viewIds.put(ViewIds.wechat, 1); viewIds.put(ViewIds.circle, 2); }

  @NonNull private final ConstraintLayout rootLayout;

  /**
   * Starts at -1 (all bits set) so a rebind counts as pending before the constructor's
   * invalidateAll sets it to 1.
   */
  private long dirtyFlags = -1L;

  public BottomSheetShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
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

  private BottomSheetShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag the root carried for mapping; setRootTag then stores this binding on the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Accepts any id and returns true even though this layout stores no variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
