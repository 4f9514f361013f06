/*
 * Copies a WebFragment's arguments into its fields: the "columnId" string, the serialized
 * "columnRes" column resource and the "mWebShowTitle" flag, using the same keys that
 * WebFragment.newInstance writes.
 */
package com.cmic.cmlife.ui.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a WebFragment, or this cast throws ClassCastException.
    WebFragment substitute = (WebFragment)target;
    substitute.columnId = substitute.getArguments().getString("columnId");
    substitute.columnResource = (com.cmic.cmlife.model.main.column.bean.ColumnResourceData)substitute.getArguments().getSerializable("columnRes");
    // Bundle.getBoolean returns false when the key is absent, so the field's default of true is
    // overwritten either way.
    substitute.showTitle = substitute.getArguments().getBoolean("mWebShowTitle");
  }
}
