/*
 * When ARouter injects AppPermissionsActivity, this copies the intent's "contentid" string extra
 * into its contentId and looks up ARouter's SerializationService.
 */
package com.cmic.cmlife.ui.appdetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppPermissionsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppPermissionsActivity substitute = (AppPermissionsActivity)target;
    // If the extra is absent, getStringExtra returns null, so contentId stays null.
    substitute.contentId = substitute.getIntent().getStringExtra("contentid");
  }
}
