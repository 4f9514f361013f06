/*
 * Copies the launching intent's "SearchHotWord" string extra into SearchMainActivity.hotWordHint
 * when ARouter injects that activity, after first fetching ARouter's SerializationService into a
 * field.
 */
package com.cmic.cmlife.ui.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchMainActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SearchMainActivity substitute = (SearchMainActivity)target;
        substitute.hotWordHint = substitute.getIntent().getStringExtra("SearchHotWord");
    }
}
