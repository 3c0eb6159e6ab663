/*
 * Tests the upgrade command's scheduler step for the AttIncrDecrRecordUpgrade task, using
 * increase/decrease rules added on top of attrecords.sql. The task runs only after
 * ActiveJobTaskUpgrade has been run. It copies the detail rows of the rule's serial-limit item
 * into t_wtdtd_attincrdecr, a later run adds nothing, and a failed insert leaves the table empty.
 */
package kd.wtc.wtdtd.mservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Before;
import org.junit.Test;

import kd.bos.exception.KDBizException;
import kd.bos.host.CosmicHost;

public class ScheduledTaskTest {
    private static final String COPIED = "select fid, fattfileid, fattfilevid, fpersonid, fowndate, fattitemid, fvalue, fvaluestring "
        + "from t_wtdtd_attincrdecr order by fid";

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset("attrecords.sql");
        // only rule 61 is current, not suit type 2 and triggered by A: its serial-limit item is 501
        CosmicHost.sql("insert into t_wtp_incdecconf values (61, '1', 'A', '1'), (62, '2', 'A', '1'), (63, '1', 'B', '1'), (64, '1', 'A', '0');"
            + "insert into t_wtp_incdecconfentry values (61, 501, '1'), (61, 502, '0'), (62, 502, '1'), (63, 502, '1'), (64, 502, '1');");
    }

    @Test
    public void enabledScheduleRunsTheTaskThatCopiesTheSerialLimitItems() throws Exception {
        // With no class names, upgrade runs only the scheduler step; the empty output means the
        // task did not run yet.
        assertEquals("", CosmicHost.upgrade());
        assertEquals("", TestDatabase.rows(COPIED));
        // A single call runs the named upgrade and then, in the same call, the task it made
        // runnable.
        assertEquals("upgraded ActiveJobTaskUpgrade\nran task AttIncrDecrRecordUpgrade\n", CosmicHost.upgrade("ActiveJobTaskUpgrade"));
        // Only item 501 rows are copied: 101, 103 and 104 of January and 105 of 2024-02-01. Each
        // has the numeric value at scale 10 next to its string value, and the file version and
        // person come from the base record. Row 102 (item 502) is not copied.
        assertEquals("101\t1001\t1101\t9001\t2024-01-05 00:00:00\t501\t8.0000000000\t8.00\n"
                + "103\t1001\t1101\t9001\t2024-01-06 00:00:00\t501\t7.5000000000\t7.50\n"
                + "104\t1002\t1102\t9002\t2024-01-05 00:00:00\t501\t6.0000000000\t6.00\n"
                + "105\t1001\t1101\t9001\t2024-02-01 00:00:00\t501\t5.0000000000\t5.00\n",
            TestDatabase.rows(COPIED));
    }

    @Test
    public void secondRunCopiesNothing() throws Exception {
        CosmicHost.upgrade("ActiveJobTaskUpgrade");
        String copied = TestDatabase.rows(COPIED);
        // A new item-501 detail is added after the first copy; the task still reports that it ran,
        // but the copied rows stay the same.
        CosmicHost.sql("insert into t_wtdtd_attrecorddetail (fid, fmid, fowndate, fattitemid, fvaluestring) values (106, 2, '2024-01-06', 501, '1.00')");
        assertEquals("ran task AttIncrDecrRecordUpgrade\n", CosmicHost.upgrade());
        assertEquals(copied, TestDatabase.rows(COPIED));
    }

    @Test
    public void failureRollsTheCopyBack() throws Exception {
        // The constraint makes only the insert of row 105 fail, the last of the four rows to be
        // copied.
        CosmicHost.sql("alter table t_wtdtd_attincrdecr add constraint no_105 check (fid <> 105)");
        KDBizException e = assertThrows(KDBizException.class, () -> CosmicHost.upgrade("ActiveJobTaskUpgrade"));
        assertEquals("AttIncrDecrRecordUpgrade exception", e.getMessage());
        // Rows 101, 103 and 104, which pass the constraint, are gone too, so the whole copy is
        // undone together with the failure.
        assertEquals("", TestDatabase.rows(COPIED));
    }
}
