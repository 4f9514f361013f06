/*
 * Copies the launching Intent's string extras into the four protected fields of
 * SNSSinaAuthActivity when ARouter injection runs for it. A missing extra leaves its field null.
 * The serialization service is fetched on each call but no field here needs it.
 */
package com.cmic.cmlife.ui.me.share;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SNSSinaAuthActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SNSSinaAuthActivity substitute = (SNSSinaAuthActivity)target;
    substitute.shareText = substitute.getIntent().getStringExtra("android.intent.extra.TEXT");
    substitute.resCode = substitute.getIntent().getStringExtra("FLAG_RES_CODE");
    substitute.resName = substitute.getIntent().getStringExtra("FLAG_RES_NAME");
    substitute.shareUrl = substitute.getIntent().getStringExtra("SHARE_UR");
  }
}
