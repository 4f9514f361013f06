/*
 * Concrete binding for the floor card that loads the current modulars' picture URL into the image
 * view through BindingAdapters.loadImg. setModulars sets bit 0x1 and requests a rebind, and
 * invalidateAll sets 0x4. executeBindings copies and clears the flags under the lock, then reads
 * modulars only if a relevant bit was set.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.bean.FloorsBean;

import app.res.BindingVariables;
import app.util3.BindingAdapters;

public class ChildFloorCardImgBindingImpl extends ChildFloorCardImgBinding {

  @Nullable private static final IncludedLayouts includedLayouts  = null;
  @Nullable private static final SparseIntArray viewIds = null;

  @NonNull private final CardView card;

  /**
   * Starts at -1 (all bits set), so hasPendingBindings reports true even before the constructor's
   * invalidateAll replaces the value with 0x4.
   */
  private long dirtyFlags = -1L;

  public ChildFloorCardImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
  }

  @Override
  protected void executeBindings() {
    // Working on a local copy means a setter that runs during the image load marks a fresh flag
    // for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    java.lang.String modularsInfoPicurl = null;
    FloorsBean.ModularsDTO modulars = this.modulars;

    // Mask 0x5 covers a modulars change (0x1) and a full invalidate (0x4). After invalidateAll
    // then setModulars the flags are 0x4 | 0x1 = 0x5, so the image loads once. If modulars is
    // null, loadImg still runs with a null URL.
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
  /**
   * Only stores the value. No flag is set and no rebind is requested, so position changes alone
   * never reach executeBindings.
   */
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
    // Returns false for ids this layout does not declare, so callers can tell the value was
    // ignored. A value of the wrong type makes the cast throw.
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

  /**
   * The image takes slot 1 and the root CardView slot 0, matching the array size 2 passed to
   * mapBindings.
   */
  private ChildFloorCardImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        );
    this.image.setTag(null);
    this.card = (CardView) bindings[0];
    this.card.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
