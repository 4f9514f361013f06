/*
 * ARouter calls inject on an UpdateActivity to fill its updateInfo field from the launching
 * Intent.
 */
package com.cmic.cmlife.ui.update;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.model.update.CheckUpdateResponse;

//这是Arouter自动生成的类
public class UpdateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpdateActivity substitute = (UpdateActivity) target;
    // An absent "data" extra leaves updateInfo null, which UpdateActivity.checkUpdate treats as
    // nothing to show.
    substitute.updateInfo = (CheckUpdateResponse.Body)substitute.getIntent().getSerializableExtra("data");
  }
}
