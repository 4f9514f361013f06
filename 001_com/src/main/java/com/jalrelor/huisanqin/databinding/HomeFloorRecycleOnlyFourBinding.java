/*
 * Holds the title text view and RecyclerView of a floor layout, plus two bindable values, text and
 * visible. A concrete subclass implements the setters, which store each value and schedule it to
 * be written into titleText.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HomeFloorRecycleOnlyFourBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Read once per binding pass by the subclass and handed to the platform text adapter for
   * titleText.
   */
  @Bindable
  protected String text;

  /**
   * Kept boxed so it can be null; the subclass unboxes null to false before it uses the value.
   */
  @Bindable
  protected Boolean visible;

  protected HomeFloorRecycleOnlyFourBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  public abstract void setText(@Nullable String text);

  public abstract void setVisible(@Nullable Boolean visible);
}
