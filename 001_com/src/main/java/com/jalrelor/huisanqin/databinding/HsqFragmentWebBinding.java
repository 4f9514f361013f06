/*
 * Holds the views of a web screen layout: header bars, a pull-to-refresh layout, a web view and a
 * bottom bar, plus five bindable values. The values are a title, the owning WebFragment, a visible
 * flag and two heights. A concrete subclass implements the setters, which store each value and
 * schedule it to be applied to titleText, contentLayout, navBar and statusBar. The fragment is
 * kept so that clicks can reach it.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.ui.web.WebFragment;
import com.jalrelor.huisanqin.view.OwnWeb;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class HsqFragmentWebBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ClassicsHeader header;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * A plain View whose height is set from navHeight by the subclass.
   */
  @NonNull
  public final View navBar;

  @NonNull
  public final AppCompatImageView menuIcon;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A plain View whose height is set from barHeight by the subclass.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final OwnWeb webView;

  @Bindable
  protected String title;

  /**
   * Target of the back and action clicks in the subclass. It is read at click time, so it can be
   * set after the listeners are attached.
   */
  @Bindable
  protected WebFragment fragment;

  /**
   * When null, the subclass unboxes it to false before it applies it to contentLayout.
   */
  @Bindable
  protected Boolean visible;

  /**
   * A null value becomes 0 before it is applied to navBar.
   */
  @Bindable
  protected Integer navHeight;

  /**
   * A null value becomes 0 before it is applied to statusBar.
   */
  @Bindable
  protected Integer barHeight;

  protected HsqFragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, LinearLayout contentLayout, ClassicsHeader header,
      LinearLayout bottomBar, View navBar, AppCompatImageView menuIcon,
      SmartRefreshLayout refreshLayout, View statusBar, AppCompatTextView titleText, OwnWeb webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.header = header;
    this.bottomBar = bottomBar;
    this.navBar = navBar;
    this.menuIcon = menuIcon;
    this.refreshLayout = refreshLayout;
    this.statusBar = statusBar;
    this.titleText = titleText;
    this.webView = webView;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setFragment(@Nullable WebFragment fragment);

  public abstract void setVisible(@Nullable Boolean visible);

  public abstract void setNavHeight(@Nullable Integer navHeight);

  public abstract void setBarHeight(@Nullable Integer barHeight);
}
