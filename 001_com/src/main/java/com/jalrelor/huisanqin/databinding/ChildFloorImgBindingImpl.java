/*
 * Concrete binding for the floor image row that loads the current modulars' picture URL into the
 * image view through BindingAdapters.loadImg. setModulars sets bit 0x1, notifies observers and
 * requests a rebind, while invalidateAll sets 0x4. executeBindings takes and clears the flags
 * under the lock, then reads modulars outside it.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.bean.FloorsBean;

import app.res.BindingVariables;
import app.util3.BindingAdapters;

public class ChildFloorImgBindingImpl extends ChildFloorImgBinding {

  @Nullable private static final IncludedLayouts includedLayouts  = null;
  @Nullable private static final SparseIntArray viewIds = null;

  @NonNull private final LinearLayout root;

  /**
   * Starts at -1 (all bits set), so a rebind counts as pending before the constructor's
   * invalidateAll narrows it to 0x4.
   */
  private long dirtyFlags = -1L;

  public ChildFloorImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    java.lang.String modularsInfoPicurl = null;
    FloorsBean.ModularsDTO modulars = this.modulars;

    // Mask 0x5 matches a modulars change (0x1) or a full invalidate (0x4). A flag value of 0x2
    // alone would skip the load, since position has no bit here. A null modulars leaves the URL
    // null, and loadImg still runs with it.
    if ((dirtyFlags & 0x5L) != 0) {
        if (modulars != null) {
            // read modulars.infoPicurl
            modularsInfoPicurl = modulars.getInfoPicurl();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        BindingAdapters.loadImg(this.image, modularsInfoPicurl);
    }
  }

  @Override
  public void setModulars(@Nullable FloorsBean.ModularsDTO modulars) {
    this.modulars = modulars;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.modulars);
    super.requestRebind();
  }
  @Override
  public void setPosition(@Nullable Integer position) {
    this.position = position;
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
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for unknown ids. A value of the wrong type for modulars or position makes the
    // cast throw.
    boolean variableSet = true;
      if (BindingVariables.modulars == variableId) {
        setModulars((FloorsBean.ModularsDTO) variable);
      }
      else if (BindingVariables.position == variableId) {
        setPosition((Integer) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  private ChildFloorImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        );
    this.image.setTag(null);
    // The field this.root is the LinearLayout from slot 0; setRootTag below receives the
    // constructor's root parameter, which shadows the field.
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
