/*
 * When ARouter injects an AppDetailActivity, this copies the "detailUrl" string extra and the
 * serializable "item" extra from the activity's launching Intent into its public fields, leaving
 * either one null when the extra is absent, and it also looks up ARouter's SerializationService.
 */
package com.cmic.cmlife.ui.appdetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.filedownloader.been.MmItem;

public class AppDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppDetailActivity substitute = (AppDetailActivity)target;
    substitute.detailUrl = substitute.getIntent().getStringExtra("detailUrl");
    substitute.item = (MmItem) substitute.getIntent().getSerializableExtra("item");
  }
}
