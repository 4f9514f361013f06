/*
 * Holds the banner pager and title view of a single-banner floor layout, together with a bindable
 * visible flag. The concrete subclass implements setVisible, which stores the flag and schedules
 * it for the title view.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zhpan.bannerview.BannerViewPager;

public abstract class HomeFloorViewpagerOnlyOneBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Boxed so it may be null; the subclass turns null into false when it binds.
   */
  @Bindable
  protected Boolean visible;

  protected HomeFloorViewpagerOnlyOneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BannerViewPager banner, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.titleText = titleText;
  }

  public abstract void setVisible(@Nullable Boolean visible);
}
