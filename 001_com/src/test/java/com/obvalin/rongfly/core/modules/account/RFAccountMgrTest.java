package com.obvalin.rongfly.core.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A successful login saves the account (setAccount, setLastAccount); the next start reads it back
 * (judgeAccount of the last mobile number) from the same per-mobile store.
 */
@RunWith(RobolectricTestRunner.class)
public class RFAccountMgrTest {

    @Test
    public void accountSavedAtLoginIsRestoredAtTheNextStart() {
        com.obvalin.rongfly.core.modules.ImCoreStart.reset(); // another test's core
        RFAccountMgr.createInstance(RuntimeEnvironment.getApplication());
        RFAccountMgr mgr = RFAccountMgr.getInstance();
        RFAccount account = new RFAccount();
        account.setUserid(42);
        account.setMobilenum(13800000001L);
        account.setNickname("Lin");
        account.setMasterKey("master-key");
        mgr.setAccount(account);
        mgr.setLastAccount(account);

        // What loadAccount restores at the next start.
        RFAccount restored = mgr.judgeAccount(mgr.getLastAccountMobilenum());
        assertNotNull(restored);
        assertEquals(42, restored.getUserid());
        assertEquals("Lin", restored.getNickname());
        assertEquals("master-key", restored.getMasterKey());
    }
}
