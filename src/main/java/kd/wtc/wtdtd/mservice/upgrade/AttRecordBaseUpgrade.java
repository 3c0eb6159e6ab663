/*
 * Copies current attendance rows into the base table with one INSERT ... SELECT, run in a new
 * transaction opened for this call. Rows are grouped by own date and person only, with no version,
 * and the largest id in each group is taken. Unlike the history copy, period dates and the
 * attendance period id come from the source row, and only date attribute and date type are fixed
 * at 0. A failure is logged and rethrown as a business exception naming the SQL file.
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
 * 考勤数据表 --> 考勤日历表 升级服务
 */
public class AttRecordBaseUpgrade extends WTCUpgradeService {
    private static final Log logger = LogFactory.getLog(AttRecordBaseUpgrade.class);

    /**
     * The left join with the condition cc.fid is null keeps only ids not yet in the target, so the
     * statement can be rerun safely. Example: ids 4 and 6 share a date and person, and 6 is
     * already in the base table, so nothing is inserted for that pair.
     */
    private static final String sql = "insert into t_wtdtd_attrecordbase ( FID , FCALCULATEDATE , FRECKONERID , FPERSONID , FORGID , FOWNDATE "
        + ", FSHIFTVID , FSHFITID , FDEPARTMENTVID , FCOMPANYVID , FPOSITIONVID , FJOBVID, FMODE , FVERSIONID , FPERATTPERIODID , FPERPERIODENDDATE "
        + ", FPERPERIODBEGINDATE , FATTPERATTPERIODID ,  FMANAGESCOPEVID ,  FAFFILIATEADMINORGVID ,  FATTFILEID , FATTFILEVID , FDATEATTR "
        + ", FCREATETIME , FDATETYPE ) "
        + "select t.fid , t.fcalculatedate , t.freckonerid , t.fpersonid , t.forgid , t.fowndate , t.fshiftvid , t.fshfitid , t.fdepartmentvid "
        + ", t.fcompanyvid , t.fpositionvid , t.fjobvid , t.fmode , t.fversionid , t.fperattperiodid , t.fperperiodenddate,t.fperperiodbegindate , t.fattperattperiodid "
        + ",  t.fmanagescopevid , t.faffiliateadminorgvid , t.fattfileid , t.fattfilevid "
        + ", 0 fdateattr , t.fcreatetime , 0 fdatetype "
        + "from t_wtdtd_attrecord t inner join ( select fowndate , fpersonid , max(fid) fid from t_wtdtd_attrecord group by fowndate , fpersonid ) a "
        + "on t.fid = a.fid left join t_wtdtd_attrecordbase cc on cc.fid = t.fid where cc.fid is null ;";

    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        try (TXHandle required = TX.requiresNew()) {
            try {
                DBRoute dbRoute = new DBRoute(dbKey);
                HRDBUtil.execute(dbRoute, sql, null);
            } catch (Exception io) {
                String msg = "AttRecordBaseUpgrade_exception_" + sqlFileName;
                logger.error(msg, io);
                throw new KDBizException(io, new ErrorCode("AttRecordBaseUpgrade", msg));
            }
        }
    }
}
