/*
 * Frame layout that inflates one layout holding an empty panel and a refresh panel, and switches
 * between them by Status. EMPTY shows only the empty panel, REFRESH shows only the refresh panel,
 * and LOADING and NONE hide both. The setters adjust the icons, texts, buttons and listeners of
 * those panels, and each one checks its child view for null first, so a layout without that id
 * makes the call a no-op. getStatus returns the last value passed to setStatus, or null before the
 * first call.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ViewUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;

/**
 * 多状态view.包括加载中、空、刷新中、none
 *
 */
public class CommonMultiStatusLayout extends FrameLayout {
  private static final String TAG = CommonMultiStatusLayout.class.getSimpleName();
  /**
   * ImageView
   */
  private ImageView emptyIv;
  private ImageView refreshIv;

  /**
   * 第一行TextView
   */
  private TextView emptyTv;
  private TextView refreshTv;

  /**
   * 空布局第二行TextView
   */
  private TextView emptySecondTv;

  /**
   * 空布局第三行TextView
   */
  private TextView emptyTv1;
  /**
   * Button
   */
  private Button createBtn;
  private Button refreshBtn;

  private View emptyView;
  private View refreshView;

  /**
   * Null until setStatus is first called.
   */
  private Status status;

  private Context context;
  public enum Status {
    LOADING,EMPTY,REFRESH,NONE
  }

  public CommonMultiStatusLayout(@NonNull Context context) {
    // Chains to the three-argument constructor with null attrs and a default style of 0.
    this(context, null);
  }

  public CommonMultiStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommonMultiStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.context = context;
    initView();
  }

  private void initView() {
    // With attachToRoot set to true, inflate returns this layout itself, so every lookup below
    // searches its new children.
    View view = LayoutInflater.from(context).inflate(R.layout.comm_multi_status_view, this, true);
    emptyView = ViewUtil.$(view, R.id.empty_layout);
    refreshView = ViewUtil.$(view, R.id.refresh_layout);

    emptyIv = ViewUtil.$(view,R.id.empty_iv);
    emptyTv = ViewUtil.$(view,R.id.empty_tv);
    emptyTv1 = ViewUtil.$(view,R.id.empty_tv_1);
    createBtn = ViewUtil.$(view,R.id.create_btn);

    refreshIv = ViewUtil.$(view,R.id.refresh_iv);
    refreshTv = ViewUtil.$(view,R.id.refresh_tv);
    refreshBtn = ViewUtil.$(view,R.id.refresh_btn);

    emptySecondTv = ViewUtil.$(view,R.id.second_tips);
  }

  public Status getStatus() {
    return status;
  }

  public void setCreateBtnBtnVisible(boolean visible) {
    if (createBtn != null) {
      if (visible) {
        createBtn.setVisibility(VISIBLE);
      } else {
        createBtn.setVisibility(GONE);
      }
    }
  }

  public void setCreateBtnClickListener(OnClickListener onClickListener) {
    if (createBtn != null) {
      createBtn.setOnClickListener(onClickListener);
    }
  }

  public void setCreateBtnText(String content) {
    if (createBtn != null) {
      createBtn.setText(content);
    }
  }

  public void setEmptyImageResource(int res) {
    if (emptyIv != null) {
      emptyIv.setImageResource(res);
    }
  }

  /**
   * Empty or null text hides the second line, and the text is still set so old text does not
   * linger.
   */
  public void setEmptySecondText(String content) {
    if (emptySecondTv != null) {
      if(!TextUtils.isEmpty(content)) {
        emptySecondTv.setVisibility(VISIBLE);
        emptySecondTv.setText(content);
      } else {
        emptySecondTv.setVisibility(GONE);
        emptySecondTv.setText(content);
      }
    }
  }

  public void setEmptySecondTextColor(int color) {
    if (emptySecondTv != null) {
      emptySecondTv.setTextColor(color);
    }
  }

  public void setEmptySecondTextListener(OnClickListener onClickListener) {
    if (emptySecondTv != null) {
      emptySecondTv.setOnClickListener(onClickListener);
    }
  }

  public void setEmptySecondTextSize(float size) {
    if (emptySecondTv != null) {
      // The single-argument setTextSize reads the size in sp, unlike setEmptyTextSize(float),
      // which uses pixels.
      emptySecondTv.setTextSize(size);
    }
  }

  public void setEmptyText(String content) {
    if (emptyTv != null) {
      emptyTv.setText(content);
    }
  }

  public void setEmptyTextColor(int color) {
    if (emptyTv != null) {
      emptyTv.setTextColor(color);
    }
  }

  /**
   * Uses pixel units, so 28 gives a 28-pixel font whatever the screen density.
   */
  public void setEmptyTextSize(float size) {
    if (emptyTv != null) {
      emptyTv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
    }
  }
  /**
   * The parameter named TypedValue is the unit constant passed on to TextView.setTextSize.
   */
  public void setEmptyTextSize(int TypedValue, float size) {
    if (emptyTv != null) {
      emptyTv.setTextSize(TypedValue, size);
    }
  }
  public void setEmptyTextVisible(int visibility) {
    if (emptyTv != null) {
      emptyTv.setVisibility(visibility);
    }
  }

  /**
   * The line is shown only for non-empty text; empty input leaves its text and visibility as they
   * were, so this method cannot hide it.
   */
  public void setEmptyTv1Text(String content) {
    if (emptyTv1 != null) {
      if(!TextUtils.isEmpty(content)){
        emptyTv1.setText(content);
        emptyTv1.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Overloads View.setLayoutParams with a child id; if ViewUtil.findView returns null, nothing
   * changes.
   */
  public void setLayoutParams(@IdRes int id, ViewGroup.LayoutParams params) {
    View view = ViewUtil.findView(this, id);
    if (view == null) {
      return;
    }

    view.setLayoutParams(params);
  }

  public void setRefreshBtnClickListener(OnClickListener onClickListener) {
    if (refreshBtn != null) {
      refreshBtn.setOnClickListener(onClickListener);
    }
  }

  public void setRefreshBtnText(String content) {
    if (refreshBtn != null) {
      refreshBtn.setText(content);
    }
  }

  public void setRefreshBtnVisible(boolean visible) {
    if (refreshBtn != null) {
      if (visible) {
        refreshBtn.setVisibility(VISIBLE);
      } else {
        refreshBtn.setVisibility(GONE);
      }
    }
  }

  public void setRefreshImageResource(int res) {
    if (refreshIv != null) {
      refreshIv.setImageResource(res);
    }
  }

  public void setRefreshText(String content) {
    if (refreshTv != null) {
      refreshTv.setText(content);
    }
  }

  /**
   * The status must not be null, because a switch on a null enum throws NullPointerException; it
   * is stored before the panels change.
   */
  public void setStatus(Status status) {
    this.status = status;
    switch (status) {
      // LOADING shows neither panel.
      case LOADING:
        emptyView.setVisibility(GONE);
        refreshView.setVisibility(GONE);
        break;
      case EMPTY:
        emptyView.setVisibility(VISIBLE);
        refreshView.setVisibility(GONE);
        break;
      case REFRESH:
        emptyView.setVisibility(GONE);
        refreshView.setVisibility(VISIBLE);
        break;
      case NONE:
        emptyView.setVisibility(GONE);
        refreshView.setVisibility(GONE);
      default:
        Logger.d(TAG,"setStatus");
        break;
    }
  }

}
