/*
 * Dispatches lifecycle events to the observer's ON_RESUME and ON_DESTROY methods. The Lifecycle
 * library uses this adapter instead of reflection. Any other event does nothing.
 */
package com.cmic.cmlife.common.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class EditTextInputHelperLifeCycle_LifecycleAdapter implements GeneratedAdapter {
  final EditTextInputHelperLifeCycle target;

  EditTextInputHelperLifeCycle_LifecycleAdapter(EditTextInputHelperLifeCycle target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The target has no ON_ANY handler, so the pass made for onAny returns at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // When a logger is present, approveCall lets each method run at most once for the same
      // event.
      if (!hasLogger || logger.approveCall("onActivityResume", 1)) {
        target.onActivityResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onActivityDestroy", 1)) {
        target.onActivityDestroy();
      }
      return;
    }
  }
}
