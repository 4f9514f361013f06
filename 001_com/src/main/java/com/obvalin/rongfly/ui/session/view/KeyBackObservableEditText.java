/*
 * Lets a screen catch the Back key while this text field has focus, before the input method
 * handles it, and decide whether to consume it.
 */
package com.obvalin.rongfly.ui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class KeyBackObservableEditText extends EditText {

  private OnBackPressedListener mListener;

  public KeyBackObservableEditText(final Context context) {
    super(context);
  }

  public KeyBackObservableEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public KeyBackObservableEditText(final Context context, final AttributeSet attrs,
      final int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setOnBackPressedListener(final OnBackPressedListener listener) {
    mListener = listener;
  }

  @Override
  public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {

    // Only the key-up half of Back is offered to the listener; key-down always goes to the default
    // handling.
    if (keyCode == KeyEvent.KEYCODE_BACK &&
        event.getAction() == KeyEvent.ACTION_UP) {

      if (mListener != null) {

        // A true result consumes Back. A false result, or no listener at all, passes the key on to
        // super.
        if (mListener.onBackPressed()) {
          return true;
        }
      }
    }
    return super.onKeyPreIme(keyCode, event);
  }

  public interface OnBackPressedListener {
    boolean onBackPressed();
  }

}
