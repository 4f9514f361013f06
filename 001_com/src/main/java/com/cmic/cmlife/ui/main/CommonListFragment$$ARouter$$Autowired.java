/*
 * Copies the "columnId" string and "headstyle" int from a CommonListFragment's arguments into its
 * fields when ARouter injects it; a missing headstyle becomes 0 through Bundle.getInt.
 */
package com.cmic.cmlife.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonListFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CommonListFragment substitute = (CommonListFragment) target;
        substitute.columnId = substitute.getArguments().getString("columnId");
        substitute.headStyle = substitute.getArguments().getInt("headstyle");
    }
}
