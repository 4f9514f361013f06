/*
 * Copies columnId and globalApplyUrl from a MeFragment's arguments Bundle into its fields.
 * MeFragment triggers this through ARouter's inject in initView.
 */
package com.cmic.cmlife.ui.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MeFragment substitute = (MeFragment)target;
    // Throws if the fragment has no arguments; a missing key yields null.
    substitute.columnId = substitute.getArguments().getString("columnId");
    substitute.globalApplyUrl = substitute.getArguments().getString("globalApplyUrl");
  }
}
