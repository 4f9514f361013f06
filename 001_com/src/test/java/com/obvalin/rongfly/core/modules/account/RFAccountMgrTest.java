package com.obvalin.rongfly.core.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;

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

    @Test
    public void thePasswordIsStoredEncryptedAndStillRestored() {
        android.app.Application app = ImCoreStart.start();
        RFAccountMgr mgr = RFAccountMgr.getInstance();
        RFAccount account = new RFAccount();
        account.setUserid(43);
        account.setMobilenum(13800000004L);
        account.setPassword("pw-123");
        mgr.setAccount(account);

        SharedPreferenceUtils store = SharedPreferenceUtils.getAccountSharedPreference(app, "13800000004_rfaccount");
        assertFalse(store.getValue("password", "").contains("pw-123"));
        assertEquals("pw-123", mgr.judgeAccount(13800000004L).getPassword());

        // a password that an earlier version stored as it was still reads
        store.setValue("password", "pw-456");
        assertEquals("pw-456", mgr.judgeAccount(13800000004L).getPassword());
    }
}
