package com.obvalin.rongfly.core.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.obvalin.rongfly.core.modules.ImCoreStart;

/**
 * A successful login saves the account (setAccount, setLastAccount); the next start reads it back
 * (judgeAccount of the last mobile number) from the same per-mobile store.
 */
@RunWith(RobolectricTestRunner.class)
public class RFAccountMgrTest {

    @Test
    public void accountSavedAtLoginIsRestoredAtTheNextStart() {
        ImCoreStart.start();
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
