package com.cmic.cmlife.ui.appdetail;

import com.alibaba.android.arouter.facade.c.f;
import com.alibaba.android.arouter.facade.d.h;
import com.cmic.filedownloader.been.MmItem;

/**
 * Fills the routed fields of AppDetailActivity from its intent extras.
 */
public class AppDetailActivity$$ARouter$$Autowired implements h {
  private f serializationService;

  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.b.a.a().a(f.class);
    AppDetailActivity substitute = (AppDetailActivity)target;
    // The extra keys must match the names senders use. When both are present, detailUrl takes
    // priority over item.
    substitute.detailUrl = substitute.getIntent().getStringExtra("detailUrl");
    substitute.item = (MmItem) substitute.getIntent().getSerializableExtra("item");
  }
}
