/*
 * Copies the "columnId" string and "headstyle" int from a CommonTabFragment's argument bundle into
 * its fields, after fetching the SerializationService through ARouter.
 */
package com.cmic.cmlife.ui.tab;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonTabFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonTabFragment substitute = (CommonTabFragment)target;
    substitute.columnId = substitute.getArguments().getString("columnId");
    substitute.headStyle = substitute.getArguments().getInt("headstyle");
  }
}
