/*
 * ARouter calls inject with the target activity; the method casts it to CommonCardActivity and
 * copies the Intent's "columnId" string extra into its columnId field, which is null when the
 * extra is absent.
 */
package com.cmic.cmlife.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// ARouter 参数注入：从 Intent 读取 columnId
public class CommonCardActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CommonCardActivity substitute = (CommonCardActivity)target;
        substitute.columnId = substitute.getIntent().getStringExtra("columnId");
    }
}
