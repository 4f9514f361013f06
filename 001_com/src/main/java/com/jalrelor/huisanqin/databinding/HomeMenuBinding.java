/*
 * Holds a menu layout's top icon and its scan and share texts, and inflates that layout. Both
 * inflate methods reach inflateInternal with the home_menu layout. The single-argument form passes
 * the default binding component.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class HomeMenuBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView topIcon;

  @NonNull
  public final AppCompatTextView scanText;

  @NonNull
  public final AppCompatTextView shareText;

  protected HomeMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView scanText, AppCompatTextView shareText, AppCompatImageView topIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scanText = scanText;
    this.shareText = shareText;
    this.topIcon = topIcon;
  }

  @NonNull
  public static HomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component set through DataBindingUtil. It may be null if none
    // was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the inflated view is not attached anywhere.
    // The caller adds the root view to its own hierarchy.
    return (HomeMenuBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.home_menu, null, false, component);
  }
}
