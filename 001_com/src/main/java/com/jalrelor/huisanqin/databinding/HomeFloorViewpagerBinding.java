/*
 * Holds the banner pager and title view of a floor layout, plus one bindable visible flag. A
 * concrete subclass implements setVisible, which stores the flag and schedules it to be handed to
 * the title view.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zhpan.bannerview.BannerViewPager;

public abstract class HomeFloorViewpagerBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Stored boxed, so null is allowed; the subclass unboxes null to false.
   */
  @Bindable
  protected Boolean visible;

  protected HomeFloorViewpagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager banner, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.titleText = titleText;
  }

  public abstract void setVisible(@Nullable Boolean visible);
}
