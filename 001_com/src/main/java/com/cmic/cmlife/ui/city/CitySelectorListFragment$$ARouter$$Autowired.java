/*
 * Injection step for CitySelectorListFragment: inject looks up a SerializationService through
 * Router, then copies the "provinceName" string from the fragment's arguments Bundle into its
 * public provinceName field.
 */
package com.cmic.cmlife.ui.city;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CitySelectorListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    CitySelectorListFragment substitute = (CitySelectorListFragment)target;
    substitute.provinceName = substitute.getArguments().getString("provinceName");
  }
}
