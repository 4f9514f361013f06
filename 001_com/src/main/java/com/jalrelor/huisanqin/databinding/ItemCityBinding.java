/*
 * Holds a bindable CityBean for a city list item and inflates that item layout. Both inflate
 * methods reach inflateInternal with the item_city layout. The three-argument form uses the
 * default binding component. The concrete subclass implements setCity, and getCity returns the
 * stored bean.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.bean.CityBean;

import app.res.LayoutIds;

public abstract class ItemCityBinding extends ViewDataBinding {
  @Bindable
  protected CityBean city;

  protected ItemCityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil. The parent and attach flag
    // are passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only for layout parameters and the view is not added
    // to it. That suits adapters that attach item views themselves.
    return (ItemCityBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.item_city, root, attachToRoot, component);
  }

  public abstract void setCity(@Nullable CityBean City);

  @Nullable
  public CityBean getCity() {
    return city;
  }
}
