/*
 * Copies the launch Intent's extras straight into the public fields of an AppReportActivity when
 * ARouter injection runs for it, so the activity must call inject before it reads those fields.
 */
package com.cmic.cmlife.ui.appdetail;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class AppReportActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AppReportActivity substitute = (AppReportActivity)target;
        substitute.contentId = substitute.getIntent().getStringExtra("contentid");
        substitute.appName = substitute.getIntent().getStringExtra("appName");
        substitute.iconUrl = substitute.getIntent().getStringExtra("iconUrl");
        substitute.provider = substitute.getIntent().getStringExtra("provider");
        // When the Intent has no appSize extra, the field's current value is the default, so the
        // field stays unchanged.
        substitute.appSize = substitute.getIntent().getIntExtra("appSize", substitute.appSize);
    }
}
