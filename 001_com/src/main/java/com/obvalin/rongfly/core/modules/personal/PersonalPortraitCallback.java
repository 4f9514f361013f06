package com.obvalin.rongfly.core.modules.personal;

import com.obvalin.rongfly.core.event.EBPersonal;
import com.obvalin.rongfly.core.modules.portrait.IPortraitCallBack;

import de.greenrobot.event.EventBus;

/** The user's own portrait, once fetched: the screens that show it are told to show it again. */
class PersonalPortraitCallback implements IPortraitCallBack {
    PersonalPortraitCallback(RFPersonalMgr personalMgr) {
    }

    @Override
    public void onGetPortraitSuccess(String path) {
        EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.UpdatePortraitNotice));
    }

    @Override
    public void onGetPortraitFailure(int errorCode) {
    }
}
