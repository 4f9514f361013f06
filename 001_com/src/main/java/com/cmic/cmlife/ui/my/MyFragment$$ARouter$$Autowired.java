/*
 * Copies the "columnId" and "globalApplyUrl" strings from a MyFragment's arguments Bundle into its
 * fields of the same names. The target is cast to MyFragment, and its getArguments() must be
 * non-null, or inject throws.
 */
package com.cmic.cmlife.ui.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyFragment substitute = (MyFragment)target;
    substitute.columnId = substitute.getArguments().getString("columnId");
    substitute.globalApplyUrl = substitute.getArguments().getString("globalApplyUrl");
  }
}
