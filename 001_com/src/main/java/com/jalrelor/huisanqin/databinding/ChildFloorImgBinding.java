/*
 * Abstract data-binding base for a floor module's image row, exposing the image view and the
 * bindable variables position and modulars. Both setters are abstract here, and only position has
 * a getter. The inflate overloads inflate LayoutIds.child_floor_img with the caller's parent and
 * attach choice.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.bean.FloorsBean;

import app.res.LayoutIds;

abstract public class ChildFloorImgBinding extends ViewDataBinding {

  // views
  @NonNull
  public final AppCompatImageView image;

  // variables
  @Bindable
  protected Integer position;
  @Bindable
  protected FloorsBean.ModularsDTO modulars;

  protected ChildFloorImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setModulars(@Nullable FloorsBean.ModularsDTO modulars);

  /**
   * The Impl only stores position, so calling this causes no rebind.
   */
  public abstract void setPosition(@Nullable Integer position);
  @Nullable
  public Integer getPosition() {
    return this.position;
  }

  /**
   * Inflate view binding from inflater.
   */
  @NonNull
  public static ChildFloorImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component, so a component registered there applies
    // here too.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil
   */
  @Deprecated
  @NonNull
  public static ChildFloorImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // With attachToParent false the row is returned unattached, and parent, if given, only
    // supplies layout params.
    return (ChildFloorImgBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.child_floor_img, parent, attachToParent, component);
  }
}
