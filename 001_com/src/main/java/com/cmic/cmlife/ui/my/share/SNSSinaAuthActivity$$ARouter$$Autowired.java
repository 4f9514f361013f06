/*
 * Copies four string extras from the launching Intent of a SNSSinaAuthActivity into its fields
 * when ARouter.getInstance().inject is called on that activity.
 */
package com.cmic.cmlife.ui.my.share;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SNSSinaAuthActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * The target must be a SNSSinaAuthActivity, or the cast throws ClassCastException; an extra
   * absent from the Intent leaves its field null.
   */
  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SNSSinaAuthActivity substitute = (SNSSinaAuthActivity)target;

    substitute.shareText = ((SNSSinaAuthActivity)target).getIntent().getStringExtra("android.intent.extra.TEXT");
    substitute.resCode = ((SNSSinaAuthActivity)target).getIntent().getStringExtra("FLAG_RES_CODE");
    substitute.resName = ((SNSSinaAuthActivity)target).getIntent().getStringExtra("FLAG_RES_NAME");
    substitute.shareUrl = ((SNSSinaAuthActivity)target).getIntent().getStringExtra("SHARE_UR");
  }
}
