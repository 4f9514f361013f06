/*
 * Abstract data-binding base for the share bottom sheet, exposing its two text buttons as non-null
 * fields. Both inflate overloads build the sheet from LayoutIds.bottom_sheet_share through
 * ViewDataBinding.inflateInternal.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

abstract public class BottomSheetShareBinding extends ViewDataBinding {

  // views
  @NonNull
  public final AppCompatTextView circleButton;
  @NonNull
  public final AppCompatTextView wechatButton;

  protected BottomSheetShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView circleButton, AppCompatTextView wechatButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleButton = circleButton;
    this.wechatButton = wechatButton;
  }

  /**
   * Inflate view binding from inflater.
   */
  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component, so a component registered there applies
    // to this sheet too.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil
   */
  @Deprecated
  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToParent false mean the root view comes back unattached, without
    // parent layout params. The caller must add it to a container itself.
    return (BottomSheetShareBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.bottom_sheet_share, null, false, component);
  }
}
