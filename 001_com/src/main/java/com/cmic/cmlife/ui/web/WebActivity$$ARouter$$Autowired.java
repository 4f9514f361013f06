/*
 * Copies four values from the WebActivity's launch intent into its fields: URL, title, resource
 * object and extra headers. It runs when ARouter injects the activity, and any extra that is
 * missing leaves its field null.
 */
package com.cmic.cmlife.ui.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;

import java.util.HashMap;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebActivity substitute = (WebActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("mWebUrl");
    substitute.webTitle = substitute.getIntent().getStringExtra("mWebTitle");
    substitute.resourceData = (ColumnResourceData)substitute.getIntent().getSerializableExtra("mWebResource");
    // The headers extra is cast to a raw HashMap, so the key and value types are not checked here.
    substitute.headers = (HashMap)substitute.getIntent().getSerializableExtra("mWebHeaders");
  }
}
