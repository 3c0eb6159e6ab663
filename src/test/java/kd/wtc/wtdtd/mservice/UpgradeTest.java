/*
 * Tests the upgrade services that move data from the old t_wtdtd_attrecord and
 * t_wtdtd_attrecordhis tables into the base and detail tables, and the one that fills the
 * per-attendance-period key of the base rows. Each migration pair runs twice, and the results are
 * compared with those of a single run, so a second run must add nothing. After the migration, the
 * micro-service reads the moved values back.
 */
package kd.wtc.wtdtd.mservice;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import kd.bos.host.CosmicHost;

public class UpgradeTest {
    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        // person 9003: two items on 2024-02-01 and one on 02-02; in the his table two versions of 02-01
        CosmicHost.sql("insert into t_wtdtd_attrecord (fid, fpersonid, fowndate, fattfileid, fperattperiodid, fperperiodbegindate, "
            + "fperperiodenddate, fattitemid, fvaluestring) values (201, 9003, '2024-02-01', 1003, 42, '2024-02-01', '2024-02-29', 501, '8.00'),"
            + "(202, 9003, '2024-02-01', 1003, 42, '2024-02-01', '2024-02-29', 502, '2'),"
            + "(203, 9003, '2024-02-02', 1003, 42, '2024-02-01', '2024-02-29', 501, '4.00');"
            + "insert into t_wtdtd_attrecordhis (fid, fpersonid, fowndate, fversionid, fattfileid, fattitemid, fvaluestring) values"
            + "(301, 9003, '2024-02-01', 'v1', 1003, 501, '7.00'), (302, 9003, '2024-02-01', 'v1', 1003, 502, '1'),"
            + "(303, 9003, '2024-02-01', 'v2', 1003, 501, '8.00');");
    }

    @Test
    public void baseAndDetailUpgradesMigrateTheOldTableOnce() throws Exception {
        CosmicHost.upgrade("AttRecordBaseUpgrade", "AttRecordDetailUpgrade");
        // If the second run added rows, the counts below would double.
        CosmicHost.upgrade("AttRecordBaseUpgrade", "AttRecordDetailUpgrade");
        // The old rows become one base row for each person and date: the two 02-01 rows give base
        // 202 and the one 02-02 row gives base 203.
        assertEquals("202\t2024-02-01 00:00:00\n203\t2024-02-02 00:00:00\n",
            TestDatabase.rows("select fid, fowndate from t_wtdtd_attrecordbase order by fid"));
        // Each old row becomes a detail row with the same id, linked through fmid to the base row
        // of its date.
        assertEquals("201\t202\n202\t202\n203\t203\n", TestDatabase.rows("select fid, fmid from t_wtdtd_attrecorddetail order by fid"));
        // listDetailAttItems reads both 02-01 items from the migrated tables, with the same string
        // values as the old rows.
        assertEquals("{\"1003\":{\"2024-02-01\":{\"501\":\"8.00\",\"502\":\"2\"}}}",
            CosmicHost.call("IAttRecordService", "listDetailAttItems", "[{\"1003\":[\"2024-02-01\"]},[501,502]]"));
    }

    @Test
    public void hisUpgradesMigrateEachVersion() throws Exception {
        CosmicHost.upgrade("AttRecordBaseHisUpgrade", "AttRecordDetailHisUpgrade");
        CosmicHost.upgrade("AttRecordBaseHisUpgrade", "AttRecordDetailHisUpgrade");
        // In the history table, each version of a date gets its own base row: v1 (301 and 302)
        // becomes 302, and v2 (303) becomes 303.
        assertEquals("302\tv1\n303\tv2\n", TestDatabase.rows("select fid, fversionid from t_wtdtd_attrecordbasehis order by fid"));
        // Both v1 details point to base 302, and the v2 detail points to 303.
        assertEquals("301\t302\n302\t302\n303\t303\n", TestDatabase.rows("select fid, fmid from t_wtdtd_attrecorddehis order by fid"));
    }

    @Test
    public void perAttPeriodIdUpgradeFillsTheShortKeys() throws Exception {
        // This key is 61 characters long and is already filled, so the upgrade must keep it
        // unchanged.
        String longKey = "9004_43_2024-03-01_2024-03-31_0123456789012345678901234567890";
        // Row 1 has a blank key, and row 2 has a null key and null period dates.
        CosmicHost.sql("insert into t_wtdtd_attrecordbase (fid, fpersonid, fperattperiodid, fperperiodbegindate, fperperiodenddate, "
            + "fattperattperiodid) values (1, 9003, 42, '2024-02-01', '2024-02-29', ' '), (2, 9004, 43, null, null, null),"
            + "(3, 9004, 43, '2024-03-01', '2024-03-31', '" + longKey + "');");
        CosmicHost.upgrade("AttRecordPerAttPeriodIdUpgrade");
        // Blank and null keys are rebuilt as personId_periodId_begin_end, with dates written as
        // yyyy-MM-dd and null dates as "null"; row 3's existing key is kept.
        assertEquals("9003_42_2024-02-01_2024-02-29\n9004_43_null_null\n" + longKey + "\n",
            TestDatabase.rows("select fattperattperiodid from t_wtdtd_attrecordbase order by fid"));
    }
}
