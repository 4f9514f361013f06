/*
 * Abstract data-binding base for the main activity layout, exposing its fragment host and root
 * frame as non-null fields. The generated Impl class takes both views from the mapped bindings
 * array and passes the other arguments on to ViewDataBinding.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

abstract public class ActivityMainAppBinding extends ViewDataBinding {

  // views
  @NonNull
  public final FragmentContainerView navHost;
  @NonNull
  public final FrameLayout container;

  protected ActivityMainAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView navHost, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navHost = navHost;
    this.container = container;
  }
}
