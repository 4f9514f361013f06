/*
 * Abstract data-binding base for a card showing one floor module's picture. It exposes the image
 * view and the bindable variables modulars and position. Subclasses must implement setModulars,
 * and the inflate overloads inflate LayoutIds.child_floor_card_img with the caller's parent and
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

abstract public class ChildFloorCardImgBinding extends ViewDataBinding {

  // views
  @NonNull
  public final AppCompatImageView image;

  // variables
  @Bindable
  protected FloorsBean.ModularsDTO modulars;
  /**
   * Declared here but with no setter or getter on this type; the Impl adds setPosition, which only
   * stores the value.
   */
  @Bindable
  protected Integer position;

  protected ChildFloorCardImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setModulars(@Nullable FloorsBean.ModularsDTO modulars);

  @Nullable
  public FloorsBean.ModularsDTO getModulars() {
    return this.modulars;
  }

  /**
   * Inflate view binding from inflater.
   */
  @NonNull
  public static ChildFloorCardImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component, so a component registered there applies here too.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil
   */
  @Deprecated
  @NonNull
  public static ChildFloorCardImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated root is added to parent; with false, parent only
    // supplies layout params.
    return (ChildFloorCardImgBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.child_floor_card_img, parent, attachToParent, component);
  }
}
