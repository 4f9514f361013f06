/*
 * Fills a CitySelectActivity's userInfo and action fields from its launching intent's extras under
 * the same keys; ARouter calls inject when the activity runs ARouter.getInstance().inject(this).
 */
package com.cmic.cmlife.ui.city;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.model.user.UserInfo;

public class CitySelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target other than a CitySelectActivity fails this cast with a ClassCastException.
    CitySelectActivity substitute = (CitySelectActivity)target;
    substitute.userInfo = (com.cmic.cmlife.model.user.UserInfo) substitute.getIntent().getSerializableExtra("userInfo");
    
    substitute.action = substitute.getIntent().getStringExtra("action");
    
  }




}
