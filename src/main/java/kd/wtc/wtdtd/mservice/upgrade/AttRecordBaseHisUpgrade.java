/*
 * Copies attendance history rows into the base history table with a single INSERT ... SELECT, run
 * in a new transaction opened for this call. For each group of rows sharing own date, person and
 * version, only the row with the largest id is copied. Rows whose id already exists in the target
 * are skipped by the left join, so running it again adds no duplicates. Any database error is
 * logged and rethrown as a business exception whose message carries the SQL file name.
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
 * 考勤数据表 --> 考勤日历版本表 升级服务，升级同 AttRecordBaseUpgrade
 */
public class AttRecordBaseHisUpgrade extends WTCUpgradeService {
    private static final Log logger = LogFactory.getLog(AttRecordBaseHisUpgrade.class);

    /**
     * Not all columns are copied from the source. The period end and begin dates are written as
     * null, the attendance period id as a single space, and date attribute and date type as 0.
     * Example: three rows sharing date, person and version with ids 5, 7 and 9 produce one
     * inserted row, id 9.
     */
    private static final String sql = "insert into t_wtdtd_attrecordbasehis ( FID , FCALCULATEDATE , FRECKONERID , FPERSONID , FORGID , FOWNDATE , FSHIFTVID , FSHFITID , "
        + "FDEPARTMENTVID , FCOMPANYVID , FPOSITIONVID , FJOBVID , FMODE , FVERSIONID , FPERATTPERIODID "
        + ", FPERPERIODENDDATE , FPERPERIODBEGINDATE, FATTPERATTPERIODID , FMANAGESCOPEVID , FAFFILIATEADMINORGVID , FATTFILEID , FATTFILEVID "
        + ", FDATEATTR , FCREATETIME , FDATETYPE )" + " select t.fid , t.fcalculatedate , t.freckonerid , t.fpersonid , t.forgid , t.fowndate"
        + " , t.fshiftvid , t.fshfitid , t.fdepartmentvid , t.fcompanyvid , t.fpositionvid , t.fjobvid , t.fmode , t.fversionid , t.fperattperiodid "
        + ", null fperperiodenddate , null fperperiodbegindate , ' ' fattperattperiodid , t.fmanagescopevid , t.faffiliateadminorgvid , t.fattfileid "
        + ", t.fattfilevid , 0 fdateattr , t.fcreatetime , 0 fdatetype "
        + "from t_wtdtd_attrecordhis t inner join ( select fowndate , fpersonid , fversionid , max(fid) fid from t_wtdtd_attrecordhis group by fowndate , fpersonid , fversionid ) a "
        + "on t.fid = a.fid left join t_wtdtd_attrecordbasehis cc on cc.fid = t.fid where cc.fid is null ;";

    @Override
    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        try (TXHandle required = TX.requiresNew()) {
            try {
                DBRoute dbRoute = new DBRoute(dbKey);
                HRDBUtil.execute(dbRoute, sql, null);
            } catch (Exception io) {
                String msg = "AttRecordBaseHisUpgrade_exception_" + sqlFileName;
                logger.error(msg, io);
                throw new KDBizException(io, new ErrorCode("AttRecordBaseHisUpgrade", msg));
            }
        }
    }
}
