/*
 * Copies every history record row into the detail history table and stamps each one with FMID.
 * FMID is the largest id among the rows that share its own date, person and version. Unlike the
 * base copies, every row in a group is inserted, not only the latest. The join matches on the
 * three grouping columns. Ids already present in the target are skipped. The work runs in a new
 * transaction, and errors are logged and rethrown as a business exception.
 */
package kd.wtc.wtdtd.mservice.upgrade;

import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;

/**
 * <p>
 * 考勤记录表 --> 考勤日历版本表，
 * 跟考勤数据表 --> 考勤日历表升级操作一致，只取历史最大版本号。
 */
public class AttRecordDetailHisUpgrade extends WTCUpgradeService {
    private static final Log logger = LogFactory.getLog(AttRecordDetailHisUpgrade.class);

    /**
     * Example: a group with ids 5, 7 and 9 inserts three rows, each with FMID 9, linking every
     * detail row to the group's latest record.
     */
    private static final String sql = "INSERT INTO  t_wtdtd_attrecorddehis ( FID , FOWNDATE , FATTITEMTYPE , FATTITEMVID , FATTITEMID , FVALUE , FVALUESECOND , FVALUESTRING "
        + ",  FSOURCEATTITEMIDS , FMID ) "
        + "select   t.fid , t.fowndate , t.fattitemtype , t.fattitemvid , t.fattitemid , t.fvalue "
        + ", t.fvaluesecond , t.fvaluestring ,  t.fsourceattitemids , a.fmid "
        + "from t_wtdtd_attrecordhis t inner join   (select fowndate ,fpersonid ,fversionid, max(fid) FMID "
        + "  from t_wtdtd_attrecordhis group by fowndate , fpersonid ,fversionid  ) a "
        + "on t.fowndate =a.fowndate and t.fpersonid =a.fpersonid and t.fversionid = a.fversionid "
        + "left join t_wtdtd_attrecorddehis cc on cc.fid = t.fid where cc.fid is null ;";

    @Override
    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        try (TXHandle required = TX.requiresNew()) {
            try {
                DBRoute dbRoute = new DBRoute(dbKey);
                HRDBUtil.execute(dbRoute, sql, null);
            } catch (Exception io) {
                String msg = "AttRecordDetailHisUpgrade_exception_" + sqlFileName;
                logger.error(msg, io);
                throw new KDBizException(io, new ErrorCode("AttRecordDetailHisUpgrade", msg));
            }
        }
    }
}
