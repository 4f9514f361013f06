/*
 * ARouter injector for MainActivity that copies the launching intent's "columnData" serializable
 * extra and "columnId" string extra into the fields of the same names. It casts its argument to
 * MainActivity, so it must be given that activity.
 */
package com.cmic.cmlife.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.model.main.column.bean.ColumnData;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.columnData = (ColumnData)substitute.getIntent().getSerializableExtra("columnData");
    substitute.columnId = substitute.getIntent().getStringExtra("columnId");
  }
}
