/*
 * Fills a LoginActivity's fields from its launch intent extras, after fetching a serialization
 * service from the router.
 */
package com.cmic.cmlife.ui.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = Router.getInstance().navigation(SerializationService.class);
        LoginActivity substitute = (LoginActivity) target;
        // A missing "loginType" extra sets this field to null.
        substitute.loginType = substitute.getIntent().getStringExtra("loginType");
        // The current value is the default, so a missing extra leaves expiredToken unchanged.
        substitute.expiredToken = substitute.getIntent().getBooleanExtra("isExpiredToken", substitute.expiredToken);
    }
}
