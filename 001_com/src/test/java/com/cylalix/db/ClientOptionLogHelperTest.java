package com.cylalix.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.WicityApplication;
import com.cylalix.bean.LogAppvisit;
import com.cylalix.bean.LogShareinfos;
import com.cylalix.bean.LogVisitUpdateinfos;
import com.cylalix.bean.LogVisitinfos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * The client option logs of whty_wriecity.db: each log starts a process id it is kept under; a log
 * database of an older version gets the current app visit table.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientOptionLogHelperTest {

    @Test
    public void aShareLogIsKeptUnderItsProcessUntilThatIsDeleted() {
        ClientOptionLogHelper logs = new ClientOptionLogHelper(RuntimeEnvironment.getApplication());
        LogShareinfos share = new LogShareinfos();
        share.setUserid("u1");
        share.setResname("weather");
        share.setSharetype("wx");
        logs.insertShareinfos(share);
        int proc = WicityApplication.LOG_CURRENT_PROCID;
        assertTrue(proc > 0);
        assertTrue(logs.getSendProcId().contains(proc));

        List<LogShareinfos> kept = logs.getShareinfolist(proc);
        assertEquals(1, kept.size());
        assertEquals("weather", kept.get(0).getResname());
        // a field that was never set is stored as the text "null"
        assertEquals("null", kept.get(0).getRescode());

        logs.deleteLogByProc(proc);
        assertNull(logs.getShareinfolist(proc));
    }

    @Test
    public void leavingAScreenStampsItsVisitWithTheLeaveTimeAndTheStay() {
        ClientOptionLogHelper logs = new ClientOptionLogHelper(RuntimeEnvironment.getApplication());
        LogVisitinfos visit = new LogVisitinfos();
        visit.setReqobjectcode("home");
        visit.setEntertime("20261217100000");
        logs.insertVisit(visit);
        int proc = WicityApplication.LOG_CURRENT_PROCID;

        LogVisitUpdateinfos left = new LogVisitUpdateinfos();
        left.setReqobjectcode("home");
        left.setLeavetime("20261217100030");
        left.setSkiptime("20261217100030");
        logs.updateVisitByList(Collections.singletonList(left));

        LogVisitinfos kept = logs.getVisitLoglist(proc).get(0);
        assertEquals("20261217100030", kept.getLeavetime());
        assertEquals("30", kept.getVisittime());
    }

    @Test
    public void anOlderLogDatabaseTakesTheAppVisitsWithTheirType() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = new SQLiteHelper(app).getWritableDatabase();
        old.execSQL("DROP TABLE IF EXISTS tbl_logappvisit");
        old.execSQL("CREATE TABLE tbl_logappvisit(_id INTEGER PRIMARY KEY AUTOINCREMENT, procid INTEGER, page NVARCHAR)");
        old.setVersion(SQLiteHelper.mNewVersion - 1);
        old.close();

        ClientOptionLogHelper logs = new ClientOptionLogHelper(app);
        LogAppvisit visit = new LogAppvisit();
        visit.setPage("home");
        visit.setRestype("widget");
        logs.insertLogAppVisit(visit);

        List<LogAppvisit> kept = logs.getAppvisit(WicityApplication.LOG_CURRENT_PROCID);
        assertEquals("home", kept.get(0).getPage());
        assertEquals("widget", kept.get(0).getRestype());
    }
}
