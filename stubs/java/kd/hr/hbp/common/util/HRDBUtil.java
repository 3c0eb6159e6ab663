/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.hr.hbp.common.util;

import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/** Runs SQL on a route's database: the stand-in's one database. */
public final class HRDBUtil {
    private HRDBUtil() {
    }

    public static void execute(DBRoute dbRoute, String sql, Object[] params) {
        DB.execute(sql, params);
    }

    public static void executeBatch(DBRoute dbRoute, String sql, List<Object[]> paramsList) {
        DB.executeBatch(sql, paramsList);
    }

    public static DataSet queryDataSet(String algoKey, DBRoute dbRoute, String sql, Object[] params) {
        return DB.query(sql, params);
    }
}
